/*
 * Static reporters that each send one fixed analytics event through SEUtils.onEvent, passing a
 * parent-page label and an event label whose code prefix matches the method name. Some methods
 * also build a fresh one-entry properties map holding their single String argument, so the event
 * carries an identifier. The class holds no fields and shares no state, so the methods can be
 * called in any order and each call is independent.
 */
package com.pingan.education.teacher.skyeye;

import com.pingan.education.core.utils.SEUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is a static method, so callers use the class name directly.
 */
public final class SE_homework_v2 {
    /**
     * The first argument groups the event under a page label and the second names the event, e.g.
     * reportE0210 sends "E0210-…" under "E02-…"; each label string is passed verbatim, so editing
     * its text changes the reported event name.
     */
    public static void reportE0210() {
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0210-点击错题集卡片");
    }

    public static void reportE020708() {
        SEUtils.onEvent("E0207-查看错题清单", "E020708-点击错题导出");
    }

    public static void reportE020710() {
        SEUtils.onEvent("E0207-查看错题清单", "E020710-点击错题整理栏目");
    }

    public static void reportE020716() {
        SEUtils.onEvent("E0207-查看错题清单", "E020716-点击章节筛选按钮");
    }

    public static void reportE020717() {
        SEUtils.onEvent("E0207-查看错题清单", "E020717-点击错因筛选按钮");
    }

    public static void reportE020718() {
        SEUtils.onEvent("E0207-查看错题清单", "E020718-点击更多筛选按钮");
    }

    public static void reportE020719() {
        SEUtils.onEvent("E0207-查看错题清单", "E020719-加载章节筛选弹窗");
    }

    /**
     * A new HashMap is built on every call, so calls never share or leak properties; the argument
     * is stored as given under the key "code", and a null value is accepted because HashMap
     * permits null values.
     */
    public static void reportE020720(String code) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("code", code);
        SEUtils.onEvent("E0207-查看错题清单", "E020720-点击选中章节", properties);
    }

    /**
     * Mirrors reportE020720 with the same "code" key, so a chapter select and deselect for one
     * chapter can be paired by that value.
     */
    public static void reportE020721(String code) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("code", code);
        SEUtils.onEvent("E0207-查看错题清单", "E020721-点击取消选中章节", properties);
    }

    public static void reportE020722() {
        SEUtils.onEvent("E0207-查看错题清单", "E020722-点击章节筛选框重置按钮");
    }

    public static void reportE020723() {
        SEUtils.onEvent("E0207-查看错题清单", "E020723-点击章节筛选框确定按钮");
    }

    public static void reportE020724() {
        SEUtils.onEvent("E0207-查看错题清单", "E020724-加载错因筛选框");
    }

    /**
     * Unlike the chapter select and deselect pair, this reason select event and its deselect
     * counterpart carry no properties, so the event does not say which reason was chosen.
     */
    public static void reportE020725() {
        SEUtils.onEvent("E0207-查看错题清单", "E020725-点击选中错因");
    }

    public static void reportE020726() {
        SEUtils.onEvent("E0207-查看错题清单", "E020726-点击取消选中错因");
    }

    public static void reportE020727() {
        SEUtils.onEvent("E0207-查看错题清单", "E020727-点击错因筛选框重置按钮");
    }

    public static void reportE020728() {
        SEUtils.onEvent("E0207-查看错题清单", "E020728-点击错因筛选框确定按钮");
    }

    /**
     * The label contains full-width quotation marks, and they are sent as part of the event name
     * exactly as written.
     */
    public static void reportE020712() {
        SEUtils.onEvent("E0207-查看错题清单", "E020712-点击错因整理提示弹窗中”去整理“按钮");
    }

    public static void reportE020713() {
        SEUtils.onEvent("E0207-查看错题清单", "E020713-点击错因整理提示弹窗中”取消“按钮");
    }

    public static void reportE020729() {
        SEUtils.onEvent("E0207-查看错题清单", "E020729-加载更多筛选框");
    }

    public static void reportE020730() {
        SEUtils.onEvent("E0207-查看错题清单", "E020730-点击选中筛选项");
    }

    public static void reportE020731() {
        SEUtils.onEvent("E0207-查看错题清单", "E020731-点击取消选中筛选项");
    }

    public static void reportE020734() {
        SEUtils.onEvent("E0207-查看错题清单", "E020734-点击更多筛选重置按钮");
    }

    public static void reportE020735() {
        SEUtils.onEvent("E0207-查看错题清单", "E020735-点击更多筛选确定按钮");
    }

    /**
     * Sends the single id under the key "homework_id".
     */
    public static void reportE02050906(String homework_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("homework_id", homework_id);
        SEUtils.onEvent("E020509-已批阅作业报告", "E02050906-点击去订正", properties);
    }

    /**
     * This method and reportE0205090309 share the page label and "question_id" key and differ only
     * in the event label, e.g. a hide then a show on one question yields two events with the same
     * question_id.
     */
    public static void reportE0205090308(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E02050903-作业报告题目详情", "E0205090308-我的答案图片-点击隐藏标注", properties);
    }

    public static void reportE0205090309(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E02050903-作业报告题目详情", "E0205090309-我的答案图片-点击显示标注", properties);
    }

    /**
     * This method and the next two form a group under one page label: album pick, camera pick and
     * cancel each send the same "question_id" key.
     */
    public static void reportE02070407(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E020704-错题重练", "E02070407-从手机相册选择", properties);
    }

    public static void reportE02070408(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E020704-错题重练", "E02070408-从相机拍照选择", properties);
    }

    public static void reportE02070409(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E020704-错题重练", "E02070409-相册/拍照 取消按钮", properties);
    }

    /**
     * The argument is sent under "question_id" although the page label differs from the question
     * pages above.
     */
    public static void reportA020303(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("A0202-消息中心", "A020303-点击作业催交信息", properties);
    }

    public static void reportA020304(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("A0202-消息中心", "A020304-点击订正提醒信息", properties);
    }

    /**
     * Same three-event pattern as reportE02070407 to reportE02070409, under a different page
     * label.
     */
    public static void reportE021008(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E0210-错题订正", "E021008-从手机相册选择", properties);
    }

    public static void reportE021009(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E0210-错题订正", "E021009-从相机拍照选择", properties);
    }

    public static void reportE021010(String question_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("question_id", question_id);
        SEUtils.onEvent("E0210-错题订正", "E021010-相册/拍照 取消按钮", properties);
    }

    /**
     * The map key "Wrongbook_id" keeps the capital W from the parameter name; HashMap keys are
     * case-sensitive, so that exact spelling is what is sent.
     */
    public static void reportA051701(String Wrongbook_id) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("Wrongbook_id", Wrongbook_id);
        SEUtils.onEvent("A0517-我的下载", "A051701-点击已下载完的错题", properties);
    }

    /**
     * From here on, every method in the "A0517" page group takes no argument, so each event
     * carries only its two labels.
     */
    public static void reportA051702() {
        SEUtils.onEvent("A0517-我的下载", "A051702-点击重新生成");
    }

    public static void reportA051703() {
        SEUtils.onEvent("A0517-我的下载", "A051703-点击重新下载");
    }

    public static void reportA051704() {
        SEUtils.onEvent("A0517-我的下载", "A051704-点击微信");
    }

    public static void reportA051705() {
        SEUtils.onEvent("A0517-我的下载", "A051705-点击QQ");
    }

    public static void reportA051706() {
        SEUtils.onEvent("A0517-我的下载", "A051706-点击取消");
    }

    public static void reportA051709() {
        SEUtils.onEvent("A0517-我的下载", "A051709-点击编辑");
    }

    public static void reportA051710() {
        SEUtils.onEvent("A0517-我的下载", "A051710-点击选中题目");
    }

    public static void reportA051711() {
        SEUtils.onEvent("A0517-我的下载", "A051711-点击取消选中题目");
    }

    public static void reportA051712() {
        SEUtils.onEvent("A0517-我的下载", "A051712-点击全部选入");
    }

    public static void reportA051713() {
        SEUtils.onEvent("A0517-我的下载", "A051713-点击取消选入");
    }

    public static void reportA051714() {
        SEUtils.onEvent("A0517-我的下载", "A051714-点击删除");
    }

    /**
     * Like the other "A0517" methods, this sends no properties map and uses the two-argument
     * onEvent overload.
     */
    public static void reportA051715() {
        SEUtils.onEvent("A0517-我的下载", "A051715-点击返回");
    }
}
