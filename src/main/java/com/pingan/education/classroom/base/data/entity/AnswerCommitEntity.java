/*
 * Plain holder for one answer submission. It carries the identifiers of the class record, person,
 * practice, group, round, class, chapter and subject, a timestamp, a submit type and the answered
 * questions. It has no logic of its own. Callers fill it through the setters, and each getter
 * returns the field exactly as it was last set. Two accessor pairs, getPersonId/setPersonId and
 * getpersonId/setpersonId, share the one personId field.
 */
package com.pingan.education.classroom.base.data.entity;

import java.util.List;

public class AnswerCommitEntity {

    private String classRecordId;

    private String personId;

    /**
     * 练习id
     */
    private String practiceId;


    private String groupId;

    private String roundId;

    /**
     * A primitive long, so a submission whose time was never set reads as 0 rather than null.
     */
    private long time;

    private String classId;


    private String chapterId;

    private String subjectId;

    /**
     * Holds the nested Question type of AnswerSubmitFromH5Entity; setList stores the list
     * reference it is given, and nothing here checks it for null.
     */
    private List<AnswerSubmitFromH5Entity.Question> list;


    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public List<AnswerSubmitFromH5Entity.Question> getList() {
        return list;
    }

    public void setList(List<AnswerSubmitFromH5Entity.Question> list) {
        this.list = list;
    }


    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Reads and writes the same personId field as getPersonId/setPersonId, so a value set through
     * either pair is seen through the other.
     */
    public String getpersonId() {
        return personId;
    }

    public void setpersonId(String personId) {
        this.personId = personId;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Defaults to 0 when never set; no meaning for its values is defined in this class.
     */
    private int submitType;

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    @Override
    public String toString() {
        // Lists the identifiers and submitType only; time and the question list are left out of
        // the text.
        return "AnswerCommitEntity{" +
                "classRecordId='" + classRecordId + '\'' +
                ", personId='" + personId + '\'' +
                ", practiceId='" + practiceId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", roundId='" + roundId + '\'' +
                ", classId='" + classId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", submitType=" + submitType +
                '}';
    }
}
