/*
 * Holds three shared string constants whose values match the names of a projection bean, a student
 * answer list and a student position.
 */
package com.pingan.education.classroom.teacher.review.recycleviewhelper;

public class ReviewDataHelper {

    public static final String PROJECTIONBEAN = "ProjectionBean";       //ProjectionViewFragmentManager使用的方法设定
    public static final String STUDENTANSWERLIST = "StudentAnswerList";       //ReviewViewFragmentManager使用的方法设定
    public static final String STUDENTPOSITION = "StudentPosition";       //ReviewViewFragmentManager使用的方法设定

}
