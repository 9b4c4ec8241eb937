/*
 * Carries one subject's score figures as plain strings: the student's score, points lost, full
 * marks, and class and grade averages and maxima. Getters return stored values unchanged, so any
 * of them may be null, unlike the empty-string defaults in OverviewEntity.
 */
package com.pingan.education.examination.base.data.entity;

public class DetailScoreEntity {

    private String classAvgScore;
    private String classMaxScore;
    private String gradeAvgScore;
    private String gradeMaxScore;
    private String subjectScore;
    /**
     * loseScore and fullMarks have getters but no setters, so code here can only read them.
     */
    private String loseScore;
    private String fullMarks;

    public String getClassAvgScore() {
        return classAvgScore;
    }

    public String getClassMaxScore() {
        return classMaxScore;
    }

    public String getGradeAvgScore() {
        return gradeAvgScore;
    }

    public String getGradeMaxScore() {
        return gradeMaxScore;
    }

    public void setClassAvgScore(String classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public void setClassMaxScore(String classMaxScore) {
        this.classMaxScore = classMaxScore;
    }

    public void setGradeAvgScore(String gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public void setGradeMaxScore(String gradeMaxScore) {
        this.gradeMaxScore = gradeMaxScore;
    }

    public String getSubjectScore() {
        return subjectScore;
    }

    public void setSubjectScore(String subjectScore) {
        this.subjectScore = subjectScore;
    }

    public String getLoseScore() {
        return loseScore;
    }

    public String getFullMarks() {
        return fullMarks;
    }
}
