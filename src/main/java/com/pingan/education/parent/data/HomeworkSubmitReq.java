/*
 * Holds one homework's answers to be sent. The setters store whatever they are given, and the
 * getters return it unchanged: there are no checks or defaults, so a field that was never set
 * stays null. isOverdue is a String, not a boolean, and its values are chosen by the caller.
 */
package com.pingan.education.parent.data;

import java.util.List;

/**
 * The answers of one homework as submitted (Submit's homeworkSubmitReq): one Answer per
 * question, each holding the chosen option indices or the texts and picture paths entered.
 */
public class HomeworkSubmitReq {

    private String homeworkId;
    private String isOverdue;
    private List<Answer> answers;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    /**
     * One question's entry. questionId names the question, and parentQuestionId is a second id
     * stored alongside it. The answer list keeps its entries in the order they were set.
     */
    public static class Answer {
        private String questionId;
        private String parentQuestionId;
        private List<String> answer;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getParentQuestionId() {
            return parentQuestionId;
        }

        public void setParentQuestionId(String parentQuestionId) {
            this.parentQuestionId = parentQuestionId;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }
    }
}
