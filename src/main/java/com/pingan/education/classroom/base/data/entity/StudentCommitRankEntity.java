package com.pingan.education.classroom.base.data.entity;

import java.util.HashMap;

/**
 * What the server answers to a student's submitted answers (unified and layered practice): how
 * many of them were right, wrong, half right or still to be marked by the teacher, the score and
 * rank they give, the student ranked just above, and the id the server gave each answer (question
 * id to answer id), under which the answer's pictures are uploaded.
 */
public class StudentCommitRankEntity {
    private int rightCount;
    private int wrongCount;
    private int halfCount;
    private int noAuditCount;
    private double score;
    private int rank;
    private StudentsEntity previousStudent;
    private HashMap<String, String> answerIds;

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getHalfCount() {
        return halfCount;
    }

    public int getNoAuditCount() {
        return noAuditCount;
    }

    public double getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public StudentsEntity getPreviousStudent() {
        return previousStudent;
    }

    public HashMap<String, String> getAnswerIds() {
        return answerIds;
    }
}
