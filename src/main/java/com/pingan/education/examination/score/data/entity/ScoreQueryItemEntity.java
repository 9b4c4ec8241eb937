package com.pingan.education.examination.score.data.entity;

/**
 * One row of an exam's score list (allSubjectScore): a subject, the student's score in it and the
 * student's places in class and grade, all as the server sends them (strings, possibly empty). The
 * row whose subjectId is ExamConstant.ALL_SUBJECT_ID is the total over all subjects.
 */
public class ScoreQueryItemEntity {
    private String subjectId;
    private String subjectName;
    private String subjectScore;
    private String classScored;
    private String gradeScored;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectScore() {
        return subjectScore;
    }

    /**
     * The student's place in the class for this subject.
     */
    public String getClassScored() {
        return classScored;
    }

    /**
     * The student's place in the grade for this subject.
     */
    public String getGradeScored() {
        return gradeScored;
    }
}
