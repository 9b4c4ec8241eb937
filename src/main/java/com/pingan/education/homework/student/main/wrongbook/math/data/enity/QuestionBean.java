/*
 * Data holder for a list row: a question name and count.
 */
package com.pingan.education.homework.student.main.wrongbook.math.data.enity;

/**
 * @Description: 章/弱点列表bean
 */
public class QuestionBean {
    public String questionName;
    public int questionCount;
}
