/*
 * Reports user actions in the homework section to SEUtils.onEvent, with one static method per
 * action. Each method passes a fixed group label and a fixed event label, and many also pass a
 * one-entry map carrying a homework, question or practice id. In most labels the event code
 * extends its group's code by two digits: group "E0204-作业作答" holds E020401 through E020410. A
 * group code can reuse an event code, as the answer-sheet group E020410 reuses the click event
 * E020410. No method reads or writes shared state, and none relies on another having run first, so
 * callers may fire them in any order.
 */
package com.pingan.education.teacher.skyeye;

import com.pingan.education.core.utils.SEUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * There are no fields and every member is static, so calls never share or change any state in this
 * class.
 */
public final class SE_homework {
    /*E02首页（作业tab）*/
    public static void reportE0201() {
        //点击作业tab
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0201-点击作业tab");
    }

    /**
     * Like every method here without a parameter, this calls the two-argument form of onEvent and
     * sends no params map at all.
     */
    public static void reportE0202() {//进入作业页面
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0202-进入作业页面");
    }

    /**
     * The card-switch event carries no homework id, so it records only that a switch happened, not
     * which card became visible.
     */
    public static void reportE0203() {
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0203-未完成作业卡片切换");
    }

    /**
     * Builds a fresh HashMap on each call, so no map is shared between events. HashMap allows a
     * null value, so a null homework_id still yields the single key homework_id mapped to null,
     * and what onEvent does with that is left to SEUtils.
     */
    public static void reportE0204(String homework_id) {
        //点击未完成作业卡片
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0204-点击未完成作业卡片", params);
    }

    public static void reportE0205() {//点击查看全部作业
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0205-点击查看全部作业按钮");
    }

    /**
     * This has the same shape as reportE0204 and sends the same key, homework_id. Only the event
     * label "E0206-点击最新批阅卡片" tells this newest-graded card tap apart from the unfinished card tap.
     */
    public static void reportE0206(String homework_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0206-点击最新批阅卡片", params);
    }

    public static void reportE0207() {//点击错题本tab
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0207-点击错题本tab");
    }

    public static void reportE0208() {//点击练习tab
        SEUtils.onEvent("E02-作业首页（作业tab）", "E0208-点击练习tab");
    }

    /*E0204作业作答*/
    public static void reportE020401() {//进入作业详情
        SEUtils.onEvent("E0204-作业作答", "E020401-进入作业详情");
    }

    public static void reportE020402() {//点击返回
        SEUtils.onEvent("E0204-作业作答", "E020402-点击返回");
    }

    public static void reportE020403() {
        SEUtils.onEvent("E0204-作业作答", "E020403-试题切换");
    }

    /**
     * The code is built from the parts shown here: group E0204 plus 04 gives event E020404, and
     * the id names the question whose objective option was tapped.
     */
    public static void reportE020404(String question_id) {//点击客观题选项
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E0204-作业作答", "E020404-点击客观题选项", params);
    }

    /**
     * The label sent is the subjective-question add-picture button, keyed by question_id. That
     * label string, not the trailing note, is what reaches onEvent.
     */
    public static void reportE020405(String question_id) {//点击选择图片
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E0204-作业作答", "E020405-主观题添加图片按钮", params);
    }

    public static void reportE020406(String question_id) {//点击已上传图片删除按钮
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E0204-作业作答", "E020406-点击已上传图片删除按钮", params);
    }

    /**
     * Unlike the id-taking methods, this passes the caller's map straight through without adding
     * any key. The caller therefore decides which entries go with the album-pick event, and this
     * method makes no copy.
     */
    public static void reportE020407(Map<String, Object> params) {
        SEUtils.onEvent("E0204-作业作答", "E020407-从手机相册选择", params);
    }

    public static void reportE020408(Map<String, Object> params) {
        SEUtils.onEvent("E0204-作业作答", "E020408-从相机拍照选择", params);
    }

    /**
     * One label covers cancel from both the album and the camera choice, so the event alone does
     * not say which one was dismissed unless the caller's map carries that.
     */
    public static void reportE020409(Map<String, Object> params) {
        SEUtils.onEvent("E0204-作业作答", "E020409-相册/拍照 取消按钮", params);
    }

    /**
     * Tapping the answer sheet from a question is reported here under E0204. Events on the
     * answer-sheet page itself are grouped under E020410 further down.
     */
    public static void reportE020410(String question_id) {//点击答题卡
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E0204-作业作答", "E020410-点击答题卡", params);
    }

    /*E020410答题卡*/
    public static void reportE02041001() {//进入答题卡
        SEUtils.onEvent("E020410-答题卡", "E02041001-进入答题卡");
    }

    public static void reportE02041002() {//点击答题卡题号
        SEUtils.onEvent("E020410-答题卡", "E02041002-点击答题卡题号");
    }

    public static void reportE02041003() {//答题卡返回试题详情
        SEUtils.onEvent("E020410-答题卡", "E02041003-答题卡返回试题详情");
    }

    /**
     * One label covers both submitting and submitting with answer checking, so the two actions are
     * not told apart by the event.
     */
    public static void reportE02041004(String homework_id) {//点击提交答案/并对答案按钮
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020410-答题卡", "E02041004-点击提交答案/并对答案按钮", params);
    }

    /**
     * E02041005 and E02041006 are the two choices of the same check prompt, submit confidently or
     * review first. Both send only homework_id.
     */
    public static void reportE02041005(String homework_id) {//点击答题卡校对按钮 - 自信提交
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020410-答题卡", "E02041005-点击答题卡校对按钮-自信提交", params);
    }

    public static void reportE02041006(String homework_id) {//点击答题卡校对按钮 - 我要检查
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020410-答题卡", "E02041006-点击答题卡校对按钮-我要检查", params);
    }

    /*E0204作业作答结束*/

    /*E0205全部作业统计*/
    public static void reportE020501() { //显示全部作业页面
        // The all-homework page events that follow fall into two kinds: list actions such as month
        // switch, load more and refresh send no id, while card and button taps send homework_id.
        SEUtils.onEvent("E0205-全部作业统计", "E020501-显示全部作业页面");
    }

    public static void reportE020502() { //点击月份切换
        SEUtils.onEvent("E0205-全部作业统计", "E020502-点击月份切换");
    }

    public static void reportE020503() { //上拉加载更多数据
        SEUtils.onEvent("E0205-全部作业统计", "E020503-上拉加载更多数据");
    }

    public static void reportE020504() { //下拉刷新全部页面数据
        SEUtils.onEvent("E0205-全部作业统计", "E020504-下拉刷新全部页面数据");
    }

    /**
     * A tap on the card body and a tap on its go-finish button are separate events, E020505 and
     * E020506, even though both carry the same homework id.
     */
    public static void reportE020505(String homework_id) { //点击新作业卡片
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020505-点击新作业卡片", params);
    }

    public static void reportE020506(String homework_id) { //点击新作业卡片去完成按钮
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020506-点击新作业卡片去完成按钮", params);
    }

    public static void reportE020507(String homework_id) { //点击待完成作业卡片
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020507-点击待完成作业卡片", params);
    }

    /**
     * E020507 is the pending card body and E020508 its go-finish button, mirroring the new-card
     * pair above.
     */
    public static void reportE020508(String homework_id) { //点击去完成按钮
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020508-点击去完成按钮", params);
    }

    public static void reportE020509(String homework_id) { //点击已批阅作业卡片
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020509-点击已批阅作业卡片", params);
    }

    public static void reportE020510(String homework_id) { //点击待批阅作业卡片
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020510-点击待批阅作业卡片", params);
    }

    /**
     * The points-claim tap is tied to a homework, so the id tells which homework's points were
     * claimed.
     */
    public static void reportE020511(String homework_id) { //点击积分领取按钮
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E0205-全部作业统计", "E020511-点击积分领取按钮", params);
    }

    public static void reportE020512() {//点击问号提示
        SEUtils.onEvent("E0205-全部作业统计", "E020512-点击问号提示");
    }

    /*E0205全部作业统计结束*/

    /*E020509已批阅作业报告*/
    public static void reportE02050901(String homework_id) { //显示已批阅作业报告页面
        // Showing the graded report page already carries homework_id, so each later tap on that
        // page can be matched to the homework by the caller's own records.
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020509-已批阅作业报告", "E02050901-显示已批阅作业报告页面", params);
    }

    public static void reportE02050902() { //点击返回至全部作业页面
        SEUtils.onEvent("E020509-已批阅作业报告", "E02050902-点击返回至全部作业页面");
    }

    /**
     * Here question_id is the question number tapped among the student's own answers. E02050904
     * sends the same key for the class's frequently wrong questions.
     */
    public static void reportE02050903(String question_id) {//点击报告的个人作答题号
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E020509-已批阅作业报告", "E02050903-点击报告的个人作答题号", params);
    }

    public static void reportE02050904(String question_id) { //点击班级高频错题题号
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E020509-已批阅作业报告", "E02050904-点击班级高频错题题号", params);
    }

    /**
     * The error-book button exists on both report pages. This one reports under group E020509,
     * while reportE02051004 reports the same action under E020510.
     */
    public static void reportE02050905(String homework_id) { //点击错题本按钮
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020509-已批阅作业报告", "E02050905-点击错题本按钮", params);
    }

    /*E020509已批阅作业报告 结束 */
    /*E020510未批阅作业报告*/
    public static void reportE02051001(String homework_id) {//显示未批阅作业报告页面
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020510-未批阅作业报告", "E02051001-显示未批阅作业报告页面", params);
    }

    public static void reportE02051002() {//点击返回
        SEUtils.onEvent("E020510-未批阅作业报告", "E02051002-点击返回");
    }

    public static void reportE02051003(String question_id) {//点击未批阅报告的个人作答题号
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E020510-未批阅作业报告", "E02051003-点击未批阅报告的个人作答题号", params);
    }

    public static void reportE02051004(String homework_id) { //点击错题本按钮
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("E020510-未批阅作业报告", "E02051004-点击错题本按钮", params);
    }

    /*E020510未批阅作业报告 结束*/
    /*E0207查看错题清单*/
    public static void reportE020701() {//显示错题本错题列表页面
        SEUtils.onEvent("E0207-查看错题清单", "E020701-显示错题本错题列表页面");
    }

    public static void reportE020702() {//下拉刷新最新错题
        SEUtils.onEvent("E0207-查看错题清单", "E020702-下拉刷新最新错题");
    }

    public static void reportE020703() {//上拉加载更错题
        SEUtils.onEvent("E0207-查看错题清单", "E020703-上拉加载更错题");
    }

    /**
     * Re-practice and opening a wrong-question card both send question_id, and their labels are
     * what separate them.
     */
    public static void reportE020704(String question_id) {//点击错题重练按钮
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E0207-查看错题清单", "E020704-点击错题重练按钮", params);

    }

    public static void reportE020705(String question_id) {//点击错题卡片
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E0207-查看错题清单", "E020705-点击错题卡片", params);
    }

    /*E0207查看错题清单 结束*/
    /*E020705错题详情页面*/
    public static void reportE02070501(String question_id) {//显示错题详情
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E020705-错题详情页面", "E02070501-显示错题详情", params);

    }

    public static void reportE02070502(String question_id) {//点击移除按钮
        Map<String, Object> params = new HashMap<>();
        params.put("question_id", question_id);
        SEUtils.onEvent("E020705-错题详情页面", "E02070502-点击移除按钮", params);

    }

    /**
     * No id is sent, so switching between wrong questions records only that a switch occurred.
     */
    public static void reportE02070503() {
        SEUtils.onEvent("E020705-错题详情页面", "E02070503-错题切换事件");
    }

    /*E020705错题详情页面 结束*/
    /*E0208练习方案*/
    public static void reportE020801() {//显示推荐方案卡片
        SEUtils.onEvent("E0208-练习方案", "E020801-显示推荐方案卡片");
    }

    public static void reportE020802() {//左滑右滑切换推荐方案
        SEUtils.onEvent("E0208-练习方案", "E020802-左滑右滑切换推荐方案");
    }

    /**
     * The key string "pratice_id" is sent exactly as written. Renaming the parameter changes
     * nothing, but editing that string changes the key that is reported.
     */
    public static void reportE020803(String pratice_id) {//点击推荐方案卡片
        Map<String, Object> params = new HashMap<>();
        params.put("pratice_id", pratice_id);
        SEUtils.onEvent("E0208-练习方案", "E020803-点击推荐方案卡片", params);
    }

    /*E0208结束*/
    /*A02消息中心*/
    public static void reportA020201(String hid) {//新作业
        // The parameter is named hid but is stored under homework_id, so message-center events
        // carry the same key as the E02 methods.
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", hid);
        SEUtils.onEvent("A0202-消息中心", "A020201-点击新作业类信息", params);
    }

    public static void reportA020202(String hid) {//新批阅
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", hid);
        SEUtils.onEvent("A0202-消息中心", "A020202-点击新批阅类信息", params);
    }

    /*A020201新作业消息正文*/
    public static void reportA02020101(String homework_id) {//显示新作业通知列表
        // Even the event for showing the notification list carries a homework id, taken from the
        // caller.
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("A020201-新作业消息正文", "A02020101-显示新作业通知列表", params);
    }

    public static void reportA02020102(String homework_id) {//点击新作业通知正文
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("A020201-新作业消息正文", "A02020102-点击新作业通知正文", params);
    }

    /*A020202新批阅消息正文*/
    public static void reportA02020201(String homework_id) {//显示新批阅通知列表
        // The new-grading message pair mirrors the new-homework pair above, differing only in
        // group and event labels.
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("A020202-新批阅消息正文", "A02020201-显示新批阅通知列表", params);
    }

    public static void reportA02020202(String homework_id) {//点击新批阅通知正文
        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", homework_id);
        SEUtils.onEvent("A020202-新批阅消息正文", "A02020202-点击新批阅通知正文", params);
    }

    /*A020301积分记录*/
    public static void reportA02030101() {//显示积分记录页面
        // The points-record page events carry no id, because they describe the page rather than a
        // single homework.
        SEUtils.onEvent("A020301-积分记录", "A02030101-显示积分记录页面");
    }

    public static void reportA02030102() {//点击积分帮助指引
        SEUtils.onEvent("A020301-积分记录", "A02030102-点击积分帮助指引");
    }

    public static void reportA02030103() {//上拉加载更多积分记录
        // Load-more is reported on each call, so several scrolls produce several identical events.
        SEUtils.onEvent("A020301-积分记录", "A02030103-上拉加载更多积分记录");
    }

    /**
     * E020408-拍照取景
     */
    public static void reportE02040801() {
        //点击相册
        SEUtils.onEvent("E020408-拍照取景", "E02040801-点击相册");
    }

    /**
     * Group E020408 takes its code from the camera-pick event above, and its three actions are
     * numbered 01 to 03.
     */
    public static void reportE02040802() {// 拍照按钮
        SEUtils.onEvent("E020408-拍照取景", "E02040802-点击拍照按钮");
    }

    public static void reportE02040803() {// 取消取景按钮
        SEUtils.onEvent("E020408-拍照取景", "E02040803-取消取景");
    }

    /**
     * E02040802-照片编辑
     */
    public static void reportE0204070801() {
        //点击增亮
        SEUtils.onEvent("E02040802-照片编辑", "E0204070801-点击增亮");
    }

    /**
     * The photo-edit events send no params, so values such as rotation or brightness are not part
     * of what these calls report.
     */
    public static void reportE0204070802() {// 旋转
        SEUtils.onEvent("E02040802-照片编辑", "E0204070802-点击旋转");
    }

    public static void reportE0204070803() {// 对勾
        SEUtils.onEvent("E02040802-照片编辑", "E0204070803-点击对勾");
    }

    /**
     * Retake is reported as its own event, separate from cancelling the viewfinder in
     * reportE02040803.
     */
    public static void reportE0204070804() {// 重拍
        SEUtils.onEvent("E02040802-照片编辑", "E0204070804-点击重拍");
    }
}
