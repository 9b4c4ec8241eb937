/*
 * Mutable event bean with results for one homework and class: submit count, correct rate, class
 * average right rate and two flags. EventManager posts and subscribes it. Its string getters turn
 * null into "" so readers need no null checks, while its int and boolean fields default to 0 and
 * false when unset.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class RefreshCorrectEvent {

    private String homeworkId;
    private String classId;
    /**
     * A plain int with no range check; it stays 0 unless setSubmit is called.
     */
    private int submit;
    /**
     * Kept as a String, unlike classRightRate which is an int, so its formatting comes from
     * whoever sets it.
     */
    private String correctRate;
    //平均答对率
    private int classRightRate;
    /**
     * Unset fields stay false. setOver and setNeedHideAiName write these two fields.
     */
    private  boolean isOver;
    private boolean isNeedHideAiName;

    public int getClassRightRate() {
        return classRightRate;
    }

    public void setClassRightRate(int classRightRate) {
        this.classRightRate = classRightRate;
    }
    /**
     * Null is mapped to "", so a caller that never set the id gets an empty string, not null.
     */
    public String getHomeworkId() {
        return homeworkId == null ? "" : homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    public String getCorrectRate() {
        return correctRate == null ? "" : correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public boolean isNeedHideAiName() {
        return isNeedHideAiName;
    }

    public void setNeedHideAiName(boolean needHideAiName) {
        isNeedHideAiName = needHideAiName;
    }
}
