/*
 * Holds page addresses for web content: one relative path string, plus file URLs built from
 * H5Presenter's local folders when the class is initialised.
 */
package com.pingan.education.h5;

public class H5Const {

    public static final String HTTP_PRIVACY_CLAUSE = "h5bizsupport/static/doc/phonePrivacy.html";
    //课后服务
    public static String H5_PATRIARCH_HOUSEHOLD = "file://" + H5Presenter.getH5FolderInclass() + "/afterclass_household.html#";
    //课后服务
    public static String H5_PATRIARCH_STUDENT = "file://" + H5Presenter.getH5FolderInclass() + "/afterclass_student.html#";
    //课后服务
    public static String H5_PATRIARCH_TEACHER = "file://" + H5Presenter.getH5FolderInclass() + "/afterclass_teacher.html#";
    //教师发布消息
    public static final String TEACHER_PUBLISH_MSG = "file://" + H5Presenter.getH5FolderHouseHolder() + "/index.html#/teacher/list";
    //课后服务—AI报告
    public static final String H5_PARENT_AI_REPORT = "file://" + H5Presenter.getH5AiReport() + "/studentAIReport.html#";
}
