package com.pingan.education.portal.base.data.local.db;

/**
 * Draft of a class circle post, one row per class (table "moments_post_cache", ClassCircleDao).
 */
public class ClassCircle {

    private String classId;
    private String content;

    public ClassCircle() {
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
