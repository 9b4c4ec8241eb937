package com.pingan.education.examination.answer.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One question group of a paper (for example "一、选择题") with the student's result for each of
 * its questions.
 */
public class ExamAnswerBean {
    public String groupNo;
    public String groupName;
    private List<AnswerBean> questionInfoList;

    /**
     * Never null: a group sent without questions gives an empty list.
     */
    public List<AnswerBean> getQuestionInfoList() {
        return questionInfoList == null ? new ArrayList<AnswerBean>() : questionInfoList;
    }
}
