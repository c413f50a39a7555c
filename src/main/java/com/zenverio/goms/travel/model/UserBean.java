/*
 * Wraps a single grade string kept non-null, since both the constructor and setGrade throw through
 * Kotlin's Intrinsics check on null.
 */
package com.zenverio.goms.travel.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserBean {
    private String grade;

    public UserBean(String grade) {
        Intrinsics.checkParameterIsNotNull(grade, "grade");
        this.grade = grade;
    }

    public final String getGrade() {
        return this.grade;
    }

    public final void setGrade(String grade) {
        Intrinsics.checkParameterIsNotNull(grade, "<set-?>");
        this.grade = grade;
    }
}
