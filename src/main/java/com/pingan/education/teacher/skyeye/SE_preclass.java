/*
 * Static helpers that turn preview-related screen actions into analytics events. Each method
 * builds a fresh HashMap of its string arguments under fixed snake_case keys and passes it to
 * SEUtils.onEvent together with a group label and an event label. The labels mirror a code
 * hierarchy: for example, the C050203 micro-course events use as their group the exact label that
 * reportC050203 sends as its event. Methods share no state and can be called in any order. Nothing
 * is validated or transformed before dispatch.
 */
package com.pingan.education.teacher.skyeye;

import com.pingan.education.core.utils.SEUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared final so it cannot be subclassed. All members are static, so callers use
 * SE_preclass.reportXxx directly without an instance.
 */
public final class SE_preclass {
    /**
     * Top-level preview-list event carrying only the student id, grouped under the C05 list label
     * that the other C050x list events also use.
     */
    public static void reportC0501(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        // A new map is allocated on every call, so no two events share a map instance. HashMap
        // accepts a null student_id and stores it as a null value, leaving its handling to
        // SEUtils.
        SEUtils.onEvent("C05-预习列表", "C0501-显示待预习列表", map);
    }

    /**
     * Card tap on the preview list, where preview_id identifies the card. Its event label is
     * reused verbatim as the group of the C050201 to C050207 card-page events below.
     */
    public static void reportC0502(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C05-预习列表", "C0502-预习卡片", map);
    }

    /**
     * Subject filter on the list, with subject_id passed through unchanged. reportC0505 sends the
     * same descriptive text under code C0505 and without subject_id, so only the code prefix and
     * the keys tell the two apart.
     */
    public static void reportC0503(String student_id, String subject_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("subject_id", subject_id);
        SEUtils.onEvent("C05-预习列表", "C0503-科目筛选", map);
    }

    /**
     * Opening the history view from the list sends only the student id. Filters and card taps
     * inside that view are the C0504xx events further down.
     */
    public static void reportC0504(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C05-预习列表", "C0504-预习历史", map);
    }
    public static void reportC0505(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C05-预习列表", "C0505-科目筛选", map);
    }
    /**
     * Battle-report entry from the list. The report page's own views and leaderboard switches are
     * the C0506xx events near the end.
     */
    public static void reportC0506(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C05-预习列表", "C0506-预习战报", map);
    }

    /**
     * First of the card-page events, all grouped under the C0502 card label. Every method in this
     * group sends both student_id and preview_id, and exactly three of them also add the id of the
     * item opened.
     */
    public static void reportC050201(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C0502-预习卡片", "C050201-显示基本信息页面", map);
    }
    public static void reportC050202(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C0502-预习卡片", "C050202-点击返回按钮", map);
    }
    /**
     * Opening a micro-course from the card. The micro-course player events below report this
     * microcourse_id again with the preview id.
     */
    public static void reportC050203(String student_id, String preview_id, String microcourse_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        SEUtils.onEvent("C0502-预习卡片", "C050203-微课卡片", map);
    }
    public static void reportC050204(String student_id, String preview_id, String courseware_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("courseware_id", courseware_id);
        SEUtils.onEvent("C0502-预习卡片", "C050204-课件卡片", map);
    }
    public static void reportC050205(String student_id, String preview_id, String exercise_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("exercise_id", exercise_id);
        SEUtils.onEvent("C0502-预习卡片", "C050205-练习卡片", map);
    }
    public static void reportC050206(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C0502-预习卡片", "C050206-预习排行榜", map);
    }
    public static void reportC050207(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C0502-预习卡片", "C050207-预习完成时间", map);
    }

    /**
     * History-list page events: 01 and 02 carry only the student, 03 and 04 add subject_id for the
     * two filters, and 05 and 06 add preview_id for the card and battle-report taps.
     */
    public static void reportC050401(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C0504-预习历史列表", "C050401-显示基本信息页面", map);
    }
    public static void reportC050402(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C0504-预习历史列表", "C050402-点击返回按钮", map);
    }
    /**
     * The unfinished-only filter still reports a subject_id, the same key the subject filter in
     * reportC050404 uses. Both filters therefore produce maps with identical keys and differ only
     * in their event labels.
     */
    public static void reportC050403(String student_id, String subject_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("subject_id", subject_id);
        SEUtils.onEvent("C0504-预习历史列表", "C050403-未完成筛选", map);
    }
    public static void reportC050404(String student_id, String subject_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("subject_id", subject_id);
        SEUtils.onEvent("C0504-预习历史列表", "C050404-科目筛选", map);
    }
    public static void reportC050405(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C0504-预习历史列表", "C050405-预习卡片", map);
    }
    public static void reportC050406(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C0504-预习历史列表", "C050406-预习战报", map);
    }

    /**
     * None of the micro-course player events put student_id into the map. Here the map holds only
     * preview_id; the others hold preview_id with microcourse_id, plus duration in two of them.
     */
    public static void reportC05020301(String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C050203-微课卡片", "C05020301-点击返回按钮", map);
    }
    public static void reportC05020302(String preview_id, String microcourse_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        SEUtils.onEvent("C050203-微课卡片", "C05020302-显示微课内容", map);
    }
    /**
     * duration is a String and is put into the map as given. Its unit and format are whatever the
     * caller supplies, because nothing here converts or checks it.
     */
    public static void reportC05020303(String preview_id, String microcourse_id, String duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        map.put("duration", duration);
        SEUtils.onEvent("C050203-微课卡片", "C05020303-页面停留时间", map);
    }
    public static void reportC05020304(String preview_id, String microcourse_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        SEUtils.onEvent("C050203-微课卡片", "C05020304-标记", map);
    }
    public static void reportC05020305(String preview_id, String microcourse_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        SEUtils.onEvent("C050203-微课卡片", "C05020305-暂停播放", map);
    }
    /**
     * Pausing is reported with the two ids only, so no playback position is recorded by this
     * event.
     */
    public static void reportC05020306(String preview_id, String microcourse_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        SEUtils.onEvent("C050203-微课卡片", "C05020306-微课首次播放时间", map);
    }
    /**
     * The first-play (06) and first-finish (07) events send only the two ids, so the time named in
     * each label is not a field of the map.
     */
    public static void reportC05020307(String preview_id, String microcourse_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        SEUtils.onEvent("C050203-微课卡片", "C05020307-微课首次播完时间", map);
    }
    /**
     * Differs from the dwell-time event in reportC05020303 only by its label. Both send duration
     * as the caller's string alongside the same two ids.
     */
    public static void reportC05020308(String preview_id, String microcourse_id, String duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("preview_id", preview_id);
        map.put("microcourse_id", microcourse_id);
        map.put("duration", duration);
        SEUtils.onEvent("C050203-微课卡片", "C05020308-微课看完的观看时长", map);
    }



    /**
     * Unlike the micro-course events, every courseware event includes student_id. 01 sends only
     * student and preview, 02 to 06 add courseware_id, and 03 and 05 also add a duration.
     */
    public static void reportC05020401(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C050204-课件卡片", "C05020401-点击返回按钮", map);
    }
    public static void reportC05020402(String student_id, String preview_id, String courseware_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("courseware_id", courseware_id);
        SEUtils.onEvent("C050204-课件卡片", "C05020402-显示课件内容", map);
    }
    public static void reportC05020403(String student_id, String preview_id, String courseware_id, String duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("courseware_id", courseware_id);
        map.put("duration", duration);
        SEUtils.onEvent("C050204-课件卡片", "C05020403-页面停留时间", map);
    }
    /**
     * A courseware switch reports the single courseware_id the caller passes. This method does not
     * decide whether that id is the item left or the item opened.
     */
    public static void reportC05020404(String student_id, String preview_id, String courseware_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("courseware_id", courseware_id);
        SEUtils.onEvent("C050204-课件卡片", "C05020404-课件切换", map);
    }
    public static void reportC05020405(String student_id, String preview_id, String courseware_id, String duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("courseware_id", courseware_id);
        map.put("duration", duration);
        SEUtils.onEvent("C050204-课件卡片", "C05020405-课件观看时长", map);
    }
    public static void reportC05020406(String student_id, String preview_id, String courseware_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("courseware_id", courseware_id);
        SEUtils.onEvent("C050204-课件卡片", "C05020406-课件首次观看时间", map);
    }

    /**
     * Exercise events always send student and preview ids. exercise_id is added in all but this
     * back-button event, and a duration only in reportC05020506.
     */
    public static void reportC05020501(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C050205-练习卡片", "C05020501-点击返回按钮", map);
    }
    public static void reportC05020502(String student_id, String preview_id, String exercise_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("exercise_id", exercise_id);
        SEUtils.onEvent("C050205-练习卡片", "C05020502-答题卡", map);
    }
    public static void reportC05020503(String student_id, String preview_id, String exercise_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("exercise_id", exercise_id);
        SEUtils.onEvent("C050205-练习卡片", "C05020503-离开校验确认", map);
    }
    /**
     * Start (04) and finish (05) send no time field of their own. A duration for the exercise is
     * reported separately through reportC05020506 as a caller-supplied string.
     */
    public static void reportC05020504(String student_id, String preview_id, String exercise_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("exercise_id", exercise_id);
        SEUtils.onEvent("C050205-练习卡片", "C05020504-练习开始时间点", map);
    }
    public static void reportC05020505(String student_id, String preview_id, String exercise_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("exercise_id", exercise_id);
        SEUtils.onEvent("C050205-练习卡片", "C05020505-练习完成时间点", map);
    }
    public static void reportC05020506(String student_id, String preview_id, String exercise_id, String duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        map.put("exercise_id", exercise_id);
        map.put("duration", duration);
        SEUtils.onEvent("C050205-练习卡片", "C05020506-练习完成时长", map);
    }

    /**
     * Leaderboard popup events, grouped under the label that reportC050206 sends. Both send the
     * same two ids, so a close and a switch are distinguished only by their event labels.
     */
    public static void reportC05020601(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C050206-预习排行榜", "C05020601-点击关闭按钮", map);
    }
    public static void reportC05020602(String student_id, String preview_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("preview_id", preview_id);
        SEUtils.onEvent("C050206-预习排行榜", "C05020602-预习排行榜切换", map);
    }

    /**
     * Battle-report page events send only student_id. Weekly and monthly leaderboard switches are
     * separate events rather than one event with a period key, so adding another period requires a
     * new method and label.
     */
    public static void reportC050601(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C0506-预习战报", "C050601-显示基本信息页面", map);
    }
    public static void reportC050602(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C0506-预习战报", "C050602-周排行榜切换查看", map);
    }
    public static void reportC050603(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C0506-预习战报", "C050603-月排行榜切换查看", map);
    }
    /**
     * The classmate-PK entry carries only the student's own id. Which classmate was chosen is not
     * part of this event's map.
     */
    public static void reportC050604(String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("student_id", student_id);
        SEUtils.onEvent("C0506-预习战报", "C050604-同学PK", map);
    }

}
