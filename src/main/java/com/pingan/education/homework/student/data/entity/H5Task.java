/*
 * String names for tasks exchanged with an H5 page: guide, empty, error, annotated pictures only,
 * and the daily-report read notice.
 */
package com.pingan.education.homework.student.data.entity;

public class H5Task {
     public static final String showGuide = "showGuide";//引导页
     public static final String showEmpty = "showEmpty";//没有作业页
     public static final String showError = "showError";//报错
     public static final String showAnnotatedPics = "showAnnotatedPics";//只显示图片
     public static final String reportRead = "reportRead";//日报看未看上报用
}
