/*
 * Holds one class-record entry as plain mutable properties (ids, a display name, subject fields,
 * start and end dates kept as strings, a string index and an integer note count), each read and
 * written through a matching getter and setter pair with no checks.
 */
package com.pingan.education.classroom.classreport.report.data.entity;

public class ClassRecordListBean {
    /**
     * Both date fields are plain strings, with no parsing or format check here, so any value,
     * including null, is stored and returned as given.
     */
    private String classEndDate;
    private String classId;
    private String classRecordId;
    private String classRecordName;
    private String classStartDate;
    /**
     * Defaults to 0 until set; no setter here rejects negative counts.
     */
    private int countOfNotes;
    /**
     * Unlike countOfNotes, index is a String, so an unset value reads back as null rather than 0.
     */
    private String index;
    private String subjectId;
    private String subjectName;

    public String getClassEndDate() {
        return classEndDate;
    }

    public void setClassEndDate(String classEndDate) {
        this.classEndDate = classEndDate;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getClassRecordName() {
        return classRecordName;
    }

    public void setClassRecordName(String classRecordName) {
        this.classRecordName = classRecordName;
    }

    public String getClassStartDate() {
        return classStartDate;
    }

    public void setClassStartDate(String classStartDate) {
        this.classStartDate = classStartDate;
    }

    public int getCountOfNotes() {
        return countOfNotes;
    }

    public void setCountOfNotes(int countOfNotes) {
        this.countOfNotes = countOfNotes;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
