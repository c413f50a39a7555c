/*
 * Evaluation list entry whose id, grade, content, order id and name are all strings kept non-null.
 * The constructor and each setter pass the value through Kotlin's Intrinsics check, which throws
 * on null. ReceiptRankModel declares its own nested ListsBean, so inside that class the simple
 * name means the nested type.
 */
package com.zenverio.goms.travel.model;

import kotlin.jvm.internal.Intrinsics;

public final class ListsBean {
    private String id;
    private String grade;
    private String content;
    private String oid;
    private String truename;

    /**
     * Empty strings pass, and only null is rejected.
     */
    public ListsBean(String id, String grade, String content, String oid, String truename) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(grade, "grade");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(oid, "oid");
        Intrinsics.checkParameterIsNotNull(truename, "truename");

        this.id = id;
        this.grade = grade;
        this.content = content;
        this.oid = oid;
        this.truename = truename;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getGrade() {
        return this.grade;
    }

    public final String getId() {
        return this.id;
    }

    public final String getOid() {
        return this.oid;
    }

    public final String getTruename() {
        return this.truename;
    }

    public final void setContent(String content) {
        // "<set-?>" is the parameter name reported in the null-check error.
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final void setGrade(String grade) {
        Intrinsics.checkParameterIsNotNull(grade, "<set-?>");
        this.grade = grade;
    }

    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    public final void setOid(String oid) {
        Intrinsics.checkParameterIsNotNull(oid, "<set-?>");
        this.oid = oid;
    }

    public final void setTruename(String truename) {
        Intrinsics.checkParameterIsNotNull(truename, "<set-?>");
        this.truename = truename;
    }
}
