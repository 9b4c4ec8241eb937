/*
 * Summary of one student's exam: names, subject, score degree, and the history and missing-exam
 * flags. The text getters replace null with "", except getKnowledge and getProgress.
 */
package com.pingan.education.examination.base.data.entity;

public class OverviewEntity {

    private String examName;
    private boolean hasHistory;
    private String knowledge;
    private String progress;
    private String scoreDegree;
    private String studentName;
    private String subject;
    /**
     * Defaults to false when never set.
     */
    private boolean missingExam;

    public String getExamName() {
        return examName == null ? "" : examName;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    /**
     * Unlike the other text getters, this one and getProgress return null when the value is
     * absent.
     */
    public String getKnowledge() {
        return knowledge;
    }

    public String getProgress() {
        return progress;
    }

    public String getScoreDegree() {
        return scoreDegree == null ? "" : scoreDegree;
    }

    public String getStudentName() {
        return studentName == null ? "" : studentName;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public boolean isMissingExam() {
        return missingExam;
    }
}
