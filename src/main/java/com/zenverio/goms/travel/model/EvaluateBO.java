/*
 * Immutable pair of evaluation text and grade, and the constructor throws through Kotlin's
 * Intrinsics check when either argument is null.
 */
package com.zenverio.goms.travel.model;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluateBO {

    private final String content;
    private final String grade;

    public EvaluateBO(String content, String grade) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(grade, "grade");
        this.content = content;
        this.grade = grade;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getGrade() {
        return this.grade;
    }
}
