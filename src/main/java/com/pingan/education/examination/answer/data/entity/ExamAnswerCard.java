/*
 * Describes one cell of the answer-card list. titleType marks it as a section heading (TYPE_TITLE)
 * or a question cell (TYPE_ITEM), and ExamAnswerCardAdapter uses that value directly as the
 * RecyclerView view type.
 */
package com.pingan.education.examination.answer.data.entity;

public class ExamAnswerCard {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    public String title;
    public int titleType;
    /**
     * ExamAnswerCardAdapter maps 0, 1 and 2 to distinct cell backgrounds; any other value leaves
     * the background untouched.
     */
    public int answerStatue;
    private String questionNo;

    public ExamAnswerCard(String title, int titleType, int answerStatue, String questionNo) {
        this.title = title;
        this.titleType = titleType;
        this.answerStatue = answerStatue;
        this.questionNo = questionNo;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleType() {
        return titleType;
    }

    public int getAnswerStatue() {
        return answerStatue;
    }


    public String getQuestionNo() {
        return questionNo;
    }

    @Override
    public String toString() {
        return "ExamAnswerCard{" +
                "title='" + title + '\'' +
                ", titleType=" + titleType +
                ", answerStatue=" + answerStatue +
                ", questionId='" + questionNo + '\'' +
                '}';
    }
}
