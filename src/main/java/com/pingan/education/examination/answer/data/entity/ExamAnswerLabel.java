/*
 * Pairs a drawable resource id with a display name. ExamAnswerLabelAdapter sets the id as a view
 * background and the name as text.
 */
package com.pingan.education.examination.answer.data.entity;

public class ExamAnswerLabel {

    public int colorId;
    public String name;

    public ExamAnswerLabel(int colorId, String name) {
        this.colorId = colorId;
        this.name = name;
    }

    @Override
    public String toString() {
        return "ExamAnswerLabel{" +
                "colorId=" + colorId +
                ", name='" + name + '\'' +
                '}';
    }
}
