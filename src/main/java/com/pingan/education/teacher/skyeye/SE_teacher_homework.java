/*
 * Reports teacher-side homework analytics events through SEUtils.onEvent, with one static method
 * per event. Each method passes a group string and an event string, and both are formed as a code,
 * a hyphen and a label. Methods that take ids first copy them into a fresh HashMap under fixed
 * keys and pass it as a third argument. The class holds no state, so each call makes exactly one
 * onEvent call and calls may come in any order.
 */
package com.pingan.education.teacher.skyeye;

import com.pingan.education.core.utils.SEUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and used only through its static methods; it has no fields, so nothing here
 * carries over from one call to the next.
 */
public final class SE_teacher_homework {

    /*************************************批改作业首页**************************************/
    //E011101 作业概况
    //E01110101 查看详情_未提交学生
    public static  void reportE01110101(){
        // The first argument names the group the event belongs to and the second names the event
        // itself. Both are literal strings that join a code and a label, so the two parts must be
        // edited together.
        SEUtils.onEvent("E011101-作业概况","E01110101-查看详情_未提交学生");
    }
    //E01110102 查看详情_待订正学生
    public static  void reportE01110102(){
        SEUtils.onEvent("E011101-作业概况","E01110102-查看详情_待订正学生");
    }
    //E01110103 一键催交
    public static  void reportE01110103(){
        SEUtils.onEvent("E011101-作业概况","E01110103-一键催交");
    }
    //E01110104 一键订正
    public static  void reportE01110104(){
        SEUtils.onEvent("E011101-作业概况","E01110104-一键订正");
    }
    //E01110105 题目统计页面
    public static  void reportE01110105(String homework_id){
        // A new map is built on every call, so ids never carry over between events. The key
        // strings are passed into the payload exactly as written, so renaming a key changes what
        // is reported.
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E011101-作业概况","E01110105-题目统计页面",data);
    }
    //E01110106 学生完成情况页面
    public static  void reportE01110106(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E011101-作业概况","E01110106-学生完成情况页面",data);
    }

    //E01110107 点击继续批改
    public static  void reportE01110107(){
        SEUtils.onEvent("E011101-作业概况","E01110107-点击继续批改");
    }
    //E01110108 点击题号
    public static  void reportE01110108(String question_id){
        Map<String,Object> data=new HashMap<>();
        data.put("question_id",question_id);
        SEUtils.onEvent("E011101-作业概况","E01110108-点击题号",data);

    }
    //E01110109 选择A层
    public static  void reportE01110109(){
        SEUtils.onEvent("E011101-作业概况","E01110109-选择A层");
    }
    //E01110110 选择B层
    public static  void reportE01110110(){
        SEUtils.onEvent("E011101-作业概况","E01110110-选择B层");
    }
    //E01110111 选择C层
    public static  void reportE01110111(){
        SEUtils.onEvent("E011101-作业概况","E01110111-选择C层");
    }
    //E01110112 选择全班
    public static  void reportE01110112(){
        SEUtils.onEvent("E011101-作业概况","E01110112-选择全班");
    }

    //E0111010601 学生个人数据
    public static  void reportE0111010601(String homework_id,String student_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        data.put("student_id",student_id);
        // These student-level events are grouped under the completion-page code E01110106 rather
        // than the overview group, so their group string sits one level below the methods above.
        SEUtils.onEvent("E01110106-学生完成情况页面","E0111010601-学生个人数据",data);

    }
    //E011101060101 更改评级
    public static  void reportE011101060101(String homework_id,String student_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        data.put("student_id",student_id);
        SEUtils.onEvent("E0111010601-学生个人作业报告","E011101060101-更改评级",data);

    }
    //E011101060102 点击题号
    public static  void reportE011101060102(String homework_id,String student_id,String question_id){
        // Each id is put in as given. HashMap accepts null values, so a missing id reaches onEvent
        // as a null entry rather than being dropped.
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        data.put("student_id",student_id);
        data.put("question_id",question_id);
        SEUtils.onEvent("E0111010601-学生个人作业报告","E011101060102-点击题号",data);

    }

    //E0111 批改作业首页
    //E011101 点击作业列表
    public static  void reportE011101(String homework_id,String class_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        data.put("class_id",class_id);
        // The event code here, E011101, is the same code the overview methods above use as their
        // group, which links the list click to that page's events.
        SEUtils.onEvent("E0111-批改作业首页","E011101-点击作业列表",data);
    }


    /*************************************点评**************************************/

    // 点评页面E0111010801
    // 点击文本框
    public static  void reportE0111010801(String homework_id){
        // Every method in the comment-page group takes only homework_id and sends it under the
        // same key.
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010801-点击文本框",data);

    }
    // 点击对所有人说
    public static  void reportE0111010802(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010802-点击对所有人说",data);

    }
    // 点击对答对的人说
    public static  void reportE0111010803(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010803-点击对答对的人说",data);

    }
    // 点击对答错的人说
    public static  void reportE0111010804(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010804-点击对答错的人说",data);

    }
    // 点击图片icon
    public static  void reportE0111010805(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010805-点击图片icon",data);

    }
    // 点击语音icon
    public static  void reportE0111010806(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010806-点击语音icon",data);

    }
    // 发送
    public static  void reportE0111010807(String homework_id){
        Map<String,Object> data=new HashMap<>();
        data.put("homework_id",homework_id);
        SEUtils.onEvent("E0111010801-点评页面","E0111010807-发送",data);

    }
    /********批改页面点击事件**********/
    // 点击查看题目
    public static  void reportE0111010701(String question_id){
        Map<String,Object> data=new HashMap<>();
        data.put("question_id",question_id);
        SEUtils.onEvent("E01110107-批改页面","E0111010701-点击查看题目",data);

    }
    // 点击旋转icon
    public static  void reportE0111010702(){
        // Methods without ids use the two-argument onEvent overload, so no data map is built.
        SEUtils.onEvent("E01110107-批改页面","E0111010702-点击旋转icon");
    }

    // 点击画笔icon
    public static  void reportE0111010703(){
        SEUtils.onEvent("E01110107-批改页面","E0111010703-点击画笔icon");
    }

    // 图钉icon
    public static  void reportE0111010704(){
        SEUtils.onEvent("E01110107-批改页面","E0111010704-图钉icon");
    }

    // 点击重置
    public static  void reportE0111010705(){
        SEUtils.onEvent("E01110107-批改页面","E0111010705-点击重置");
    }
    // 点击撤回
    public static  void reportE0111010706(){
        SEUtils.onEvent("E01110107-批改页面","E0111010706-点击撤回");
    }
    // 点击上一题
    public static  void reportE0111010707(){
        SEUtils.onEvent("E01110107-批改页面","E0111010707-点击上一题");
    }
    // 点击保存/下一题
    public static  void reportE0111010708(){
        SEUtils.onEvent("E01110107-批改页面","E0111010708-点击保存/下一题");
    }
    // 点击批改结果按钮
    public static  void reportE0111010709(String question_id,String homeworkDetail_id){
        // The key is homeworkDetail_id exactly as written, with a capital D, so anything reading
        // the payload must use that spelling.
        Map<String,Object> data=new HashMap<>();
        data.put("question_id",question_id);
        data.put("homeworkDetail_id",homeworkDetail_id);
        SEUtils.onEvent("E01110107-批改页面","E0111010709-点击批改结果按钮",data);

    }
    // 点击语音图钉
    public static  void reportE0111010710(){
        SEUtils.onEvent("E01110107-批改页面","E0111010710-点击语音图钉");
    }
    // 点击文字图钉
    public static  void reportE0111010711(){
        SEUtils.onEvent("E01110107-批改页面","E0111010711-点击文字图钉");
    }
    // 更换批改结果次数
    public static  void reportE0111010712(){
        // Like every method here, this makes one onEvent call per invocation. No counter is kept
        // in this class, so any total comes from how many times callers invoke it.
        SEUtils.onEvent("E01110107-批改页面","E0111010712-更换批改结果次数");
    }
    // 删除图钉次数
    public static  void reportE0111010713(){
        SEUtils.onEvent("E01110107-批改页面","E0111010713-删除图钉次数");
    }
    // 生成图钉次数
    public static  void reportE0111010714(){
        SEUtils.onEvent("E01110107-批改页面","E0111010714-生成图钉次数");
    }


}
