package com.pingan.education.student.preclass.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot questions of a resource (/app/anbot/hotQuestion) and the session they belong to.
 */
public class AnbotHotQuestionResp {
    public String sessionId;
    private List<String> questionList;

    /**
     * Never null; an absent list reads as empty.
     */
    public List<String> getQuestionList() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        return questionList;
    }
}
