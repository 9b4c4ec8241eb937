package com.pingan.education.classroom.base.data.entity;

import java.util.List;

/**
 * What the practice page (H5) hands over when a student submits: the group and the answered
 * questions.
 */
public class AnswerSubmitFromH5Entity {
    private String groupId;
    private List<Question> questions;

    public String getGroupId() {
        return groupId;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * One answered question.
     */
    public static class Question {
    }
}
