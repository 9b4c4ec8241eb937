/*
 * Plain holder for one question's number, id and right-or-wrong value, with a toString that lists
 * all three fields.
 */
package com.pingan.education.examination.answer.data.entity;

public class AnswerBean {
    public String questionNo;
    public String questionId;
    public int wrongOrRight;

    @Override
    public String toString() {
        return "AnswerBean{" +
                "questionId='" + questionId + '\'' +
                ", questionNo='" + questionNo + '\'' +
                ", wrongOrRight=" + wrongOrRight +
                '}';
    }
}
