package com.pingan.education.user.data.entity;

/**
 * One class of a person, stored by ClassInfoDao in "CLASS_INFO" and read by Gson from the
 * classInfoList of the profile reply. personId is not sent by the server; it is filled in from the
 * owner before the row is stored, and rows are looked up by it.
 */
public class ClassInfo {

    private Long id;

    private String personId;
    private String classId;
    private String className;
    private int gradeId;
    private String gradeName;
    private int segmentId;

    public ClassInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGradeId() {
        return this.gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getSegmentId() {
        return this.segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }
}
