/*
 * Records classroom interactions by handing SEUtils.onEvent a category label and an event label,
 * each a code followed by a short caption. Every method is public and static and makes exactly one
 * onEvent call. Methods that take arguments first copy them into a new HashMap under fixed keys,
 * then pass that map as a third argument. There are no fields, so calls share no state and can be
 * made in any order; callers decide when each event fires. The category string an event passes
 * sets its grouping, not where the method sits in the class or the section comment above it.
 */
package com.pingan.education.teacher.skyeye;

import com.pingan.education.core.utils.SEUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, with only static methods, so it is used through the class name; nothing here reads or
 * writes instance data.
 */
public final class SE_classroom {

    //D01-课堂导航
    public static void reportD0101() {//点击课堂资源
        // The two-argument onEvent form is used whenever there is nothing to attach. The first
        // string is the parent group D01 and the second the specific action, and the same pair is
        // sent on every call.
        SEUtils.onEvent("D01-课堂导航", "D0101-点击课堂资源");
    }

    public static void reportD0102() {//点击课堂练习
        SEUtils.onEvent("D01-课堂导航", "D0102-点击课堂练习");
    }

    public static void reportD0103() {//投屏讲解
        SEUtils.onEvent("D01-课堂导航", "D0103-投屏讲解");
    }

    public static void reportD0104() {//课堂助手
        SEUtils.onEvent("D01-课堂导航", "D0104-课堂助手");
    }

    public static void reportD0105() {//章节编辑
        SEUtils.onEvent("D01-课堂导航", "D0105-章节编辑");
    }

    public static void reportD0106() {//扫描上课
        SEUtils.onEvent("D01-课堂导航", "D0106-扫描上课");
    }

    public static void reportD0107() {//下载列表
        SEUtils.onEvent("D01-课堂导航", "D0107-下载列表");
    }

    public static void reportD0108() {//点击返回
        SEUtils.onEvent("D01-课堂导航", "D0108-点击返回");
    }

    public static void reportD0109() {//语音控制
        SEUtils.onEvent("D01-课堂导航", "D0109-语音控制");
    }

    public static void reportD0111() {//师生互动
        SEUtils.onEvent("D01-课堂导航", "D0111-师生互动");
    }

    public static void reportD0112() {//教师讲授
        SEUtils.onEvent("D01-课堂导航", "D0112-教师讲授");
    }

    //D0101-课堂资源
    public static void reportD010101(String course_id, String courseware_title, String duration) {//点击备课播放
        // A new map is created on each call, so no payload from an earlier event carries into this
        // one, and concurrent callers never share a map.
        Map<String, Object> se = new HashMap<String, Object>();
        // The course_id parameter is stored under the key courseware_id, not course_id. For
        // example, reportD010101("c7", "Unit 1", "120") yields courseware_id=c7,
        // courseware_title=Unit 1 and time=120.
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        // The duration argument goes under the key time unconverted; its unit and format are
        // whatever the caller supplies, since nothing is parsed here.
        se.put("time", duration);
        // The map is fully filled before the three-argument onEvent call. HashMap keeps no
        // insertion order, so the order of the put calls above fixes no order of keys.
        SEUtils.onEvent("D0101-课堂资源", "D010101-点击备课播放", se);
    }

    /**
     * Same payload as the playback event without time: only the id and title are sent for a
     * download.
     */
    public static void reportD010102(String course_id, String courseware_title) {//点击下载资源
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        SEUtils.onEvent("D0101-课堂资源", "D010102-点击下载资源", se);
    }

    public static void reportD010103(String course_id, String courseware_title) {//停止资源下载
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        // Uses the same two keys as reportD010102, so both events expose courseware_id in the same
        // form.
        SEUtils.onEvent("D0101-课堂资源", "D010103-停止资源下载", se);

    }

    /**
     * Playback, opening and closing each attach id, title and time; minimise and maximise attach
     * only id and title.
     */
    public static void reportD010104(String course_id, String courseware_title, String duration) {//点击上课资源打开
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        se.put("time", duration);
        SEUtils.onEvent("D0101-课堂资源", "D010104-点击上课资源打开", se);
    }

    public static void reportD010105(String course_id, String courseware_title) {//点击上课资源最小化
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        SEUtils.onEvent("D0101-课堂资源", "D010105-点击上课资源最小化", se);

    }

    public static void reportD010106(String course_id, String courseware_title, String duration) {//点击上课资源关闭
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        se.put("time", duration);
        SEUtils.onEvent("D0101-课堂资源", "D010106-点击上课资源关闭", se);
    }

    public static void reportD010107(String course_id, String courseware_title) {//点击上课资源最大化
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        SEUtils.onEvent("D0101-课堂资源", "D010107-点击上课资源最大化", se);
    }

    /**
     * The only method here that builds four keys. courseware_size is a String, so a caller holding
     * a numeric size must format it first, and whatever text it gives, such as "2.5MB", is sent
     * unchanged.
     */
    public static void reportD010108(String course_id, String courseware_title, String courseware_size, String duration) {//点击上课资源投屏
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", course_id);
        se.put("courseware_title", courseware_title);
        se.put("courseware_size", courseware_size);
        se.put("time", duration);
        SEUtils.onEvent("D0101-课堂资源", "D010108-点击上课资源投屏", se);
    }

    /**
     * The PPT, MOV, DOC, XLS, PDF and PIC viewer events from here to reportD010135 all use the
     * D0101 category with no payload, so the event label alone tells them apart.
     */
    public static void reportD010109() {//PPT点击下一步
        SEUtils.onEvent("D0101-课堂资源", "D010109-PPT点击下一步");
    }

    public static void reportD010110() {//PPT点击上一步
        SEUtils.onEvent("D0101-课堂资源", "D010110-PPT点击上一步");
    }

    /**
     * Whatever its label says, no value travels with this event; only the two label strings are
     * sent.
     */
    public static void reportD010111() {//PPT点击下一步时间
        SEUtils.onEvent("D0101-课堂资源", "D010111-PPT点击下一步时间");
    }

    public static void reportD010112() {//PPT点击上一步时间
        SEUtils.onEvent("D0101-课堂资源", "D010112-PPT点击上一步时间");
    }
    //D0101-课堂资源

    public static void reportD010113() {//PPT点击缩略图收起
        SEUtils.onEvent("D0101-课堂资源", "D010113-PPT点击缩略图收起");
    }

    public static void reportD010114() {//PPT点击缩略图展开
        SEUtils.onEvent("D0101-课堂资源", "D010114-PPT点击缩略图展开");
    }

    public static void reportD010115() {//PPT点击缩略图选页
        SEUtils.onEvent("D0101-课堂资源", "D010115-PPT点击缩略图选页");
    }

    public static void reportD010116() {//PPT提示最后一页
        SEUtils.onEvent("D0101-课堂资源", "D010116-PPT提示最后一页");
    }

    //D0101-课堂资源
    public static void reportD010117() {//MOV拖动播放进度
        // The MOV controls report as bare events; the drag events for progress and volume send no
        // position or level.
        SEUtils.onEvent("D0101-课堂资源", "D010117-MOV拖动播放进度");
    }

    public static void reportD010118() {//MOV点击快进
        SEUtils.onEvent("D0101-课堂资源", "D010118-MOV点击快进");
    }

    public static void reportD010119() {//MOV点击后退
        SEUtils.onEvent("D0101-课堂资源", "D010119-MOV点击后退");
    }

    public static void reportD010120() {//MOV点击播放按键
        SEUtils.onEvent("D0101-课堂资源", "D010120-MOV点击播放按键");
    }

    public static void reportD010121() {//MOV点击暂停按键
        SEUtils.onEvent("D0101-课堂资源", "D010121-MOV点击暂停按键");
    }

    public static void reportD010122() {//MOV拖动调节声音
        SEUtils.onEvent("D0101-课堂资源", "D010122-MOV拖动调节声音");
    }

    public static void reportD010123() {//MOV点击静音
        SEUtils.onEvent("D0101-课堂资源", "D010123-MOV点击静音");
    }

    public static void reportD010124() {//MOV点击取消静音
        SEUtils.onEvent("D0101-课堂资源", "D010124-MOV点击取消静音");
    }
    //D0101-课堂资源
    public static void reportD010125() {//DOC放大展示
        // Zooming in and out for each viewer type uses separate labels, and no zoom level is
        // attached.
        SEUtils.onEvent("D0101-课堂资源", "D010125-DOC放大展示");
    }

    public static void reportD010126() {//DOC缩小展示
        SEUtils.onEvent("D0101-课堂资源", "D010126-DOC缩小展示");
    }

    public static void reportD010127() {//XLS放大展示
        SEUtils.onEvent("D0101-课堂资源", "D010127-XLS放大展示");
    }

    public static void reportD010128() {//XLS缩小展示
        SEUtils.onEvent("D0101-课堂资源", "D010128-XLS缩小展示");
    }

    public static void reportD010129() {//PDF放大展示
        SEUtils.onEvent("D0101-课堂资源", "D010129-PDF放大展示");
    }

    public static void reportD010130() {//PDF缩小展示
        SEUtils.onEvent("D0101-课堂资源", "D010130-PDF缩小展示");
    }

    public static void reportD010131() {//PIC放大展示
        SEUtils.onEvent("D0101-课堂资源", "D010131-PIC放大展示");
    }

    public static void reportD010132() {//PIC缩小展示
        SEUtils.onEvent("D0101-课堂资源", "D010132-PIC缩小展示");
    }

    public static void reportD010133() {//PIC点击图片翻转
        SEUtils.onEvent("D0101-课堂资源", "D010133-PIC点击图片翻转");
    }

    public static void reportD010134() {//PIC点击上一张
        SEUtils.onEvent("D0101-课堂资源", "D010134-PIC点击上一张");
    }

    public static void reportD010135() {//PIC点击下一张
        SEUtils.onEvent("D0101-课堂资源", "D010135-PIC点击下一张");
    }

    //D0101-课堂资源
    public static void reportD010137(String courseware_id) {//删除资源
        // Unlike the other D0101 payload methods, the parameter is already named courseware_id. A
        // null argument is stored as a null value, since HashMap accepts null values.
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("courseware_id", courseware_id);
        SEUtils.onEvent("D0101-课堂资源", "D010137-删除资源", se);
    }

    //D0103-投屏讲解
    public static void reportD010301() {//点击学生上传
        // The event labels of these three methods appear again as category strings further down
        // (D010301, D010302, D010303), which gives the codes a two-level hierarchy.
        SEUtils.onEvent("D0103-投屏讲解", "D010301-点击学生上传");
    }

    public static void reportD010302() {//点击教师拍照
        SEUtils.onEvent("D0103-投屏讲解", "D010302-点击教师拍照");
    }

    public static void reportD010303() {//点击历史记录
        SEUtils.onEvent("D0103-投屏讲解", "D010303-点击历史记录");
    }

    //D010301-点击学生上传
    public static void reportD01030101() {//点击返回首页
        // Events inside the student upload flow use the D010301 label from reportD010301 as their
        // category.
        SEUtils.onEvent("D010301-点击学生上传", "D01030101-点击返回首页");
    }

    public static void reportD01030102() {//点击学生头像
        SEUtils.onEvent("D010301-点击学生上传", "D01030102-点击学生头像");
    }

    /**
     * student_id and upload_id are sent together in one map, so a single event ties the chosen
     * student to the upload id.
     */
    public static void reportD01030103(String student_id, String upload_id) {//选择学生
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        se.put("upload_id", upload_id);
        SEUtils.onEvent("D010301-点击学生上传", "D01030103-选择学生", se);
    }

    public static void reportD01030104(String upload_id) {//点击开始上传
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("upload_id", upload_id);
        SEUtils.onEvent("D010301-点击学生上传", "D01030104-点击开始上传", se);
    }

    /**
     * upload_number is a String, so the count arrives as text exactly as the caller formats it;
     * nothing checks that it is numeric.
     */
    public static void reportD01030105(String upload_number) {//收集统计信息
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("upload_number", upload_number);
        SEUtils.onEvent("D010301-点击学生上传", "D01030105-收集统计信息", se);
    }

    public static void reportD01030106() {//点击停止上传
        SEUtils.onEvent("D010301-点击学生上传", "D01030106-点击停止上传");
    }

    //D01030102-点击学生头像
    public static void reportD0103010201() {//点击返回首页
        SEUtils.onEvent("D01030102-点击学生头像", "D0103010201-点击返回首页");
    }

    /**
     * The projected student is identified only by student_id, and that key is spelled the same way
     * in all the methods that send it.
     */
    public static void reportD0103010202(String student_id) {//点击投屏显示
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        SEUtils.onEvent("D01030102-点击学生头像", "D0103010202-点击投屏显示", se);
    }

    //D0103010203-点击批注工具
    public static void reportD0103010203(String student_id) {
        // Shares its category with the return and projection events next to it, and like the
        // projection event it carries only student_id.
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        SEUtils.onEvent("D01030102-点击学生头像", "D0103010203-点击批注工具", se);
    }

    //D010306-拍照上传
    public static void reportD01030601(String student_id, String upload_id) {//拍照上传
        // Reports under D010306, a category no other method here uses, even though it sits among
        // the D0103 projection events.
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        se.put("upload_id", upload_id);
        SEUtils.onEvent("D010306-拍照上传", "D01030601-拍照上传", se);
    }

    //D010302-点击教师拍照
    public static void reportD01030201() {//点击返回首页
        // The teacher photo events are all bare, unlike the student upload flow, which attaches
        // ids.
        SEUtils.onEvent("D010302-点击教师拍照", "D01030201-点击返回首页");
    }

    public static void reportD01030202() {//点击拍照
        SEUtils.onEvent("D010302-点击教师拍照", "D01030202-点击拍照");
    }

    public static void reportD01030203() {//点击照片
        SEUtils.onEvent("D010302-点击教师拍照", "D01030203-点击照片");
    }

    public static void reportD01030204() {//点击投屏显示
        SEUtils.onEvent("D010302-点击教师拍照", "D01030204-点击投屏显示");
    }

    public static void reportD01030205() {//点击批注工具
        SEUtils.onEvent("D010302-点击教师拍照", "D01030205-点击批注工具");
    }

    public static void reportD01030206() {//点击保存
        SEUtils.onEvent("D010302-点击教师拍照", "D01030206-点击保存");
    }

    //D010303-点击历史记录
    public static void reportD01030301(String upload_id) {//点击记录
        // History events identify an entry by upload_id when a record is clicked, and by
        // student_id for avatar and projection clicks; the annotation event below sends no id.
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("upload_id", upload_id);
        SEUtils.onEvent("D010303-点击历史记录", "D01030301-点击记录", se);
    }

    public static void reportD01030302(String student_id) {//点击学生头像
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        SEUtils.onEvent("D010303-点击历史记录", "D01030302-点击学生头像", se);
    }

    public static void reportD01030303(String student_id) {//点击投屏显示
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        SEUtils.onEvent("D010303-点击历史记录", "D01030303-点击投屏显示", se);
    }

    public static void reportD01030304() {//点击批注工具
        SEUtils.onEvent("D010303-点击历史记录", "D01030304-点击批注工具");
    }

    //D0104-课堂助手
    public static void reportD010401() {//倒计时
        // Each assistant tool sends a bare event here. The tool's own code, D010401 to D010406, is
        // then the category of its more detailed events further down.
        SEUtils.onEvent("D0104-课堂助手", "D010401-倒计时");
    }

    public static void reportD010402() {//随机提问
        SEUtils.onEvent("D0104-课堂助手", "D010402-随机提问");
    }

    public static void reportD010403() {//抢答
        SEUtils.onEvent("D0104-课堂助手", "D010403-抢答");
    }

    public static void reportD010404() {//投票
        SEUtils.onEvent("D0104-课堂助手", "D010404-投票");
    }

    public static void reportD010405() {//小黑板
        SEUtils.onEvent("D0104-课堂助手", "D010405-小黑板");
    }

    public static void reportD010406() {//在线状态
        SEUtils.onEvent("D0104-课堂助手", "D010406-在线状态");
    }

    /**
     * These game events sit among the assistant methods but use the D010206 and D010207
     * categories, so they fall outside the D0104 group.
     */
    public static void reportD01020601() {//点击爆炸数学
        SEUtils.onEvent("D010206-爆炸数学", "D01020601-点击爆炸数学");
    }

    public static void reportD01020602() {//开始游戏
        SEUtils.onEvent("D010206-爆炸数学", "D01020602-开始游戏");
    }

    public static void reportD01020603() {//结束游戏
        SEUtils.onEvent("D010206-爆炸数学", "D01020603-结束游戏");
    }

    /**
     * D010207 differs from the D010206 above only in its code, but it is a different string, so
     * grouping by category keeps this event apart from the three before it.
     */
    public static void reportD01020701() {//进入爆炸数学
        SEUtils.onEvent("D010207-爆炸数学", "D01020701-进入爆炸数学");
    }

    //D0104-课堂助手
    public static void reportD01040101() {//返回课堂主页
        SEUtils.onEvent("D010401-倒计时", "D01040101-返回课堂主页");
    }

    /**
     * The chosen countdown value is passed as text. A caller passing "60" stores
     * countdown_number=60, and nothing here checks its range or that it parses as a number.
     */
    public static void reportD01040102(String countdown_number) {//选择倒计时数值
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("countdown_number", countdown_number);
        SEUtils.onEvent("D010401-倒计时", "D01040102-选择倒计时数值", se);
    }

    public static void reportD01040103() {//开始计时
        SEUtils.onEvent("D010401-倒计时", "D01040103-开始计时");
    }

    public static void reportD01040104() {//停止计时
        SEUtils.onEvent("D010401-倒计时", "D01040104-停止计时");
    }

    //D0104-课堂助手
    public static void reportD01040201() {//返回课堂主页
        SEUtils.onEvent("D010402-随机提问", "D01040201-返回课堂主页");
    }

    /**
     * random_number is forwarded verbatim. The drawn student is sent through its own event,
     * reportD01040205, and is not added to this map.
     */
    public static void reportD01040202(String random_number) {//设置随机提问值
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("random_number", random_number);
        SEUtils.onEvent("D010402-随机提问", "D01040202-设置随机提问值", se);
    }

    public static void reportD01040203() {//开始抽取
        SEUtils.onEvent("D010402-随机提问", "D01040203-开始抽取");
    }

    public static void reportD01040204() {//停止抽取
        SEUtils.onEvent("D010402-随机提问", "D01040204-停止抽取");
    }

    public static void reportD01040205(String student_id) {//抽取学生
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        SEUtils.onEvent("D010402-随机提问", "D01040205-抽取学生", se);
    }

    //D0104-课堂助手
    public static void reportD01040301() {//返回课堂首页
        SEUtils.onEvent("D010403-抢答", "D01040301-返回课堂首页");
    }

    /**
     * race_number follows the same pattern as the countdown and random values: a caller-formatted
     * string under a key of the same name.
     */
    public static void reportD01040302(String race_number) {//设置抢答数值
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("race_number", race_number);
        SEUtils.onEvent("D010403-抢答", "D01040302-设置抢答数值", se);
    }

    public static void reportD01040303() {//点击开始抢答
        SEUtils.onEvent("D010403-抢答", "D01040303-点击开始抢答");
    }

    public static void reportD01040304() {//点击结束抢答
        SEUtils.onEvent("D010403-抢答", "D01040304-点击结束抢答");
    }

    /**
     * The student_id is stored as given. Nothing is batched, so calling this once per student
     * produces one event each.
     */
    public static void reportD01040305(String student_id) {//抢答学生
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("student_id", student_id);
        SEUtils.onEvent("D010403-抢答", "D01040305-抢答学生", se);
    }

    //D0104
    public static void reportD01040401() {//返回课堂首页
        SEUtils.onEvent("D010404-投票", "D01040401-返回课堂首页");
    }

    /**
     * vote_number is forwarded as text; the vote count event below is separate and uses its own
     * key, vote_student_number.
     */
    public static void reportD01040402(String vote_number) {//设置投票选项
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("vote_number", vote_number);
        SEUtils.onEvent("D010404-投票", "D01040402-设置投票选项", se);
    }

    public static void reportD01040403() {//点击开始投票
        SEUtils.onEvent("D010404-投票", "D01040403-点击开始投票");
    }

    public static void reportD01040404() {//点击截止投票
        SEUtils.onEvent("D010404-投票", "D01040404-点击截止投票");
    }

    public static void reportD01040405(String vote_student_number) {//投票学生人数
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("vote_student_number", vote_student_number);
        // The event label is passed exactly as written, with two hyphens after its code, so
        // anything matching on the label sees that exact text.
        SEUtils.onEvent("D010404-投票", "D01040405--投票学生人数", se);
    }

    //D0104
    public static void reportD01040501() {//返回课堂首页
        SEUtils.onEvent("D010405-小黑板", "D01040501-返回课堂首页");
    }

    public static void reportD01040502() {//点击批注工具
        SEUtils.onEvent("D010405-小黑板", "D01040502-点击批注工具");
    }

    //D0104
    public static void reportD01040601() {//返回课堂首页
        SEUtils.onEvent("D010406-在线状态", "D01040601-返回课堂首页");
    }

    /**
     * These two use D0103-style codes (D010304, D010305) but sit after the assistant events; only
     * the strings decide where they are grouped.
     */
    public static void reportD01030401() {//点击抢答
        SEUtils.onEvent("D010304-抢答", "D01030401-点击抢答");
    }

    public static void reportD01030501() {//点击投票
        SEUtils.onEvent("D010305-投票", "D01030501-点击投票");
    }

    /**
     * Projection and closing in the assistant send only a time entry, filled from duration as in
     * the courseware events, under the D0104 category itself.
     */
    public static void reportD010408(String duration) {//投屏资源
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("time", duration);
        SEUtils.onEvent("D0104-课堂助手", "D010408-投屏资源", se);
    }

    public static void reportD010409(String duration) {//关闭资源
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("time", duration);
        SEUtils.onEvent("D0104-课堂助手", "D010409-关闭资源", se);
    }

    //D0105-章节编辑
    public static void reportD010501() {//点击学科选择
        // The chapter-editing events carry no payload, so these calls do not record the selected
        // subject, class or term.
        SEUtils.onEvent("D0105-章节编辑", "D010501-点击学科选择");
    }

    public static void reportD010502() {//点击班级选择
        SEUtils.onEvent("D0105-章节编辑", "D010502-点击班级选择");
    }

    public static void reportD010503() {//展开章列表
        SEUtils.onEvent("D0105-章节编辑", "D010503-展开章列表");
    }

    public static void reportD010504() {//收起章列表
        SEUtils.onEvent("D0105-章节编辑", "D010504-收起章列表");
    }

    public static void reportD010505() {//点击节列表
        SEUtils.onEvent("D0105-章节编辑", "D010505-点击节列表");
    }

    public static void reportD010506() {//点击学期选择
        SEUtils.onEvent("D0105-章节编辑", "D010506-点击学期选择");
    }

    public static void reportD010507() {//点击返回
        SEUtils.onEvent("D0105-章节编辑", "D010507-点击返回");
    }

    //D0106-上课
    public static void reportD010601() {//点击开始上课
        // Starting and dismissing class each have separate confirm and cancel labels with no
        // payload, so a cancel can be told apart only by its label.
        SEUtils.onEvent("D0106-上课", "D010601-点击开始上课");
    }

    public static void reportD010602() {//点击取消上课
        SEUtils.onEvent("D0106-上课", "D010602-点击取消上课");
    }

    public static void reportD010603() {//点击确定下课
        SEUtils.onEvent("D0106-上课", "D010603-点击确定下课");
    }

    public static void reportD010604() {//点击取消下课
        SEUtils.onEvent("D0106-上课", "D010604-点击取消下课");
    }

    public static void reportD010605() {//点击打开语音控制
        SEUtils.onEvent("D0106-上课", "D010605-点击打开语音控制");
    }

    public static void reportD010606() {//点击关闭语音控制
        SEUtils.onEvent("D0106-上课", "D010606-点击关闭语音控制");
    }

    public static void reportD010607() {//点击退出课堂
        SEUtils.onEvent("D0106-上课", "D010607-点击退出课堂");
    }

    /**
     * Automatic start and end have their own labels, which keeps them apart from the manual start
     * and confirm-dismissal events above.
     */
    public static void reportD010608() {//自动上课
        SEUtils.onEvent("D0106-上课", "D010608-自动上课");
    }

    public static void reportD010609() {//自动下课
        SEUtils.onEvent("D0106-上课", "D010609-自动下课");
    }

    //D0109-下载列表
    public static void reportD010901() {//点击全部开始
        // The download list actions send no courseware id, unlike the per-resource download events
        // in D0101, so they record only that the action happened.
        SEUtils.onEvent("D0109-下载列表", "D010901-点击全部开始");
    }

    public static void reportD010902() {//点击全部停止
        SEUtils.onEvent("D0109-下载列表", "D010902-点击全部停止");
    }

    public static void reportD010903() {//点击一键清空
        SEUtils.onEvent("D0109-下载列表", "D010903-点击一键清空");
    }

    public static void reportD010904() {//点击暂停下载
        SEUtils.onEvent("D0109-下载列表", "D010904-点击暂停下载");
    }

    public static void reportD010905() {//点击继续下载
        SEUtils.onEvent("D0109-下载列表", "D010905-点击继续下载");
    }

    public static void reportD010906() {//点击删除下载资源
        SEUtils.onEvent("D0109-下载列表", "D010906-点击删除下载资源");
    }

    //D010610-学生端控制
    public static void reportD010610() {//自动连接WiFi
        // The category string begins with the same code as this event's label; the manual WiFi,
        // lock and unlock events below share that category.
        SEUtils.onEvent("D010610-学生端控制", "D010610-自动连接WiFi");
    }

    public static void reportD010611() {//手动连接WiFi
        SEUtils.onEvent("D010610-学生端控制", "D010611-手动连接WiFi");
    }

    public static void reportD010612() {//进入锁屏
        SEUtils.onEvent("D010610-学生端控制", "D010612-进入锁屏");
    }

    public static void reportD010613() {//屏幕解锁
        SEUtils.onEvent("D010610-学生端控制", "D010613-屏幕解锁");
    }

    public static void reportD010614() {//学生端成功进入课堂
        // The category and the event label are the same string here, so this event forms a group
        // of its own.
        SEUtils.onEvent("D010614-学生端成功进入课堂", "D010614-学生端成功进入课堂");
    }

    public static void reportD01020426(String exercise_id, String end_time) {//习题答题结束时间
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", exercise_id);
        se.put("end_time", end_time);
        // The category is a D010204 code with its own suffix, a string different from every other
        // D010204 category in this class, so it groups apart from them.
        SEUtils.onEvent("D010204-分层答题-习题答题结束时间", "D01020426-习题答题结束时间", se);
    }

    //D0110-课堂笔记
    public static void reportD0110() {//课堂笔记
        // The notes entry point is sent under the D01 navigation category, while the note actions
        // that follow use D0110 and deeper codes.
        SEUtils.onEvent("D01-课堂导航", "D0110-课堂笔记");
    }

    public static void reportD011001() {//提醒记笔记
        SEUtils.onEvent("D0110-课堂笔记", "D011001-提醒记笔记");
    }

    public static void reportD011002() {//结束提醒
        SEUtils.onEvent("D0110-课堂笔记", "D011002-结束提醒");
    }

    public static void reportD011003(String id) {//查看笔记详情
        Map<String, Object> se = new HashMap<String, Object>();
        // The generic id parameter is stored under note_id; every note method here that takes an
        // id uses this same mapping.
        se.put("note_id", id);
        SEUtils.onEvent("D0110-课堂笔记", "D011003-查看笔记详情", se);
    }

    public static void reportD011004() {//返回
        SEUtils.onEvent("D0110-课堂笔记", "D011004-返回");
    }

    public static void reportD01100301(String id) {//点赞
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        // Likes and unlikes in the detail view use the D011003 category with a suffix, separate
        // from the D0110 list events, so one note_id can appear under several categories.
        SEUtils.onEvent("D011003-课堂笔记-查看笔记详情", "D01100301-点赞", se);
    }

    public static void reportD01100302(String id) {//取消点赞
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D011003-课堂笔记-查看笔记详情", "D01100302-取消点赞", se);
    }

    public static void reportD01100303() {//返回
        SEUtils.onEvent("D011003-课堂笔记-查看笔记详情", "D01100303-返回");
    }

    public static void reportD01100401(String id) {//上传笔记
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D0110-课堂笔记", "D01100401-上传笔记", se);
    }

    public static void reportD01100402() {//查看大家的笔记
        SEUtils.onEvent("D0110-课堂笔记", "D01100402-查看大家的笔记");
    }

    public static void reportD01100403() {//关闭
        SEUtils.onEvent("D0110-课堂笔记", "D01100403-关闭");
    }

    /**
     * The shared-notes view has its own category, D01100402 with a suffix, so a like here is a
     * different event from a D01100301 like in the detail view, even for the same note.
     */
    public static void reportD0110040201(String id) {//点赞
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D01100402-课堂笔记-查看大家的笔记", "D0110040201-点赞", se);
    }

    public static void reportD0110040202(String id) {//取消点赞
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D01100402-课堂笔记-查看大家的笔记", "D0110040202-取消点赞", se);
    }

    public static void reportD0110040203(String id) {//抄笔记
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D01100402-课堂笔记-查看大家的笔记", "D0110040203-抄笔记", se);
    }

    public static void reportD0110040204(String id) {//查看笔记详情
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D01100402-课堂笔记-查看大家的笔记", "D0110040204-查看笔记详情", se);
    }

    public static void reportD0110040205(String id) {//删除我的笔记
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("D01100402-课堂笔记-查看大家的笔记", "D0110040205-删除我的笔记", se);
    }

    public static void reportD0110040206() {//关闭
        SEUtils.onEvent("D01100402-课堂笔记-查看大家的笔记", "D0110040206-关闭");
    }

    public static void reportD01100501() {//学生被提醒记笔记
        SEUtils.onEvent("D0110-课堂笔记", "D01100501-学生被提醒记笔记");
    }

    //P04030301-我的笔记
    public static void reportP0403030103(String id) {//删除我的笔记
        // The P-prefixed methods that follow form a second code tree beside the D codes; note
        // payloads still use note_id.
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("P04030301-我的笔记", "P0403030103-删除我的笔记", se);
    }

    public static void reportP0403030105(String id) {//查看笔记详情
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("P04030301-我的笔记", "P0403030105-查看笔记详情", se);
    }

    //P04030302-推荐的笔记
    public static void reportP0403030201(String id) {//点赞
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("P04030302-推荐的笔记", "P0403030201-点赞", se);
    }

    public static void reportP0403030202(String id) {//取消点赞
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("P04030302-推荐的笔记", "P0403030202-取消点赞", se);
    }

    public static void reportP0403030203(String id) {//抄笔记
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("P04030302-推荐的笔记", "P0403030203-抄笔记", se);
    }

    public static void reportP0403030205(String id) {//查看笔记详情
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("note_id", id);
        SEUtils.onEvent("P04030302-推荐的笔记", "P0403030205-查看笔记详情", se);
    }

    // P04-课堂全景智能观察
    public static void reportP0401() {// 课堂回放
        // The P04 entries send bare events, and P0403 is also the category of the subject, term
        // and view events below.
        SEUtils.onEvent("P04-课堂全景智能观察", "P0401-课堂回放");
    }

    public static void reportP0402() {// 课堂报告
        SEUtils.onEvent("P04-课堂全景智能观察", "P0402-课堂报告");
    }

    public static void reportP0403() {// 课堂笔记
        SEUtils.onEvent("P04-课堂全景智能观察", "P0403-课堂笔记");
    }

    // P0403-课堂笔记
    public static void reportP040301() {//选择学科
        SEUtils.onEvent("P0403-课堂笔记", "P040301-选择学科");
    }

    public static void reportP040302() {//切换年级上下册
        SEUtils.onEvent("P0403-课堂笔记", "P040302-切换年级上下册");
    }

    public static void reportP040303() {//查看笔记
        SEUtils.onEvent("P0403-课堂笔记", "P040303-查看笔记");
    }

    //D010201-课堂练习列表
    public static void reportD01020101() {//显示课堂练习列表
        SEUtils.onEvent("D010201-课堂练习列表", "D01020101-显示课堂练习列表");
    }

    /**
     * exercise_id is filled from the generic id parameter, and the answering start and end time
     * events further down use the same key.
     */
    public static void reportD01020102(String id) {//下载课堂练习资源
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", id);
        SEUtils.onEvent("D010201-课堂练习列表", "D01020102-下载课堂练习资源", se);
    }

    public static void reportD01020103() {//退出课堂练习列表
        SEUtils.onEvent("D010201-课堂练习列表", "D01020103-退出课堂练习列表");
    }

    public static void reportD01020104(String id) {//进入课堂练习详情页
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", id);
        SEUtils.onEvent("D010201-课堂练习列表", "D01020104-进入课堂练习详情页", se);
    }

    public static void reportD01020301() {//点击返回
        SEUtils.onEvent("D010203-分层答题", "D01020301-点击返回");
    }

    public static void reportD01020302() {//点击立即开始
        SEUtils.onEvent("D010203-分层答题", "D01020302-点击立即开始");
    }

    public static void reportD01020303() {//点击习题列表
        SEUtils.onEvent("D010203-分层答题", "D01020303-点击习题列表");
    }

    public static void reportD01020305() {//点击返回
        SEUtils.onEvent("D010203-分层答题", "D01020305-点击返回");
    }

    /**
     * The D010203 answering events are bare apart from the group and photo ids below; exercise_id
     * appears only in the D010205 time events.
     */
    public static void reportD01020307() {//点击收练习
        SEUtils.onEvent("D010203-分层答题", "D01020307-点击收练习");
    }

    public static void reportD01020308() {//颁奖台显示
        SEUtils.onEvent("D010203-分层答题", "D01020308-颁奖台显示");
    }

    public static void reportD01020309() {//点击继续
        SEUtils.onEvent("D010203-分层答题", "D01020309-点击继续");
    }

    /**
     * The id parameter is stored as group_id, the only use of that key in this class.
     */
    public static void reportD01020311(String id) {//查看小组答题详情
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("group_id", id);
        SEUtils.onEvent("D010203-分层答题", "D01020311-点击查看小组答题详情", se);
    }

    public static void reportD01020313() {//查看学生提交答案详情
        SEUtils.onEvent("D010203-分层答题", "D01020313-点击查看学生提交答案详情");
    }

    /**
     * The id parameter becomes photo_id, the only use of that key in this class.
     */
    public static void reportD01020314(String id) {//图片批注
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("photo_id", id);
        SEUtils.onEvent("D010203-分层答题", "D01020314-图片批注", se);
    }

    public static void reportD01020506() {//点击立即加入
        SEUtils.onEvent("D010205-分层答题", "D01020506-点击立即加入");
    }

    public static void reportD01020507() {//颁奖台
        SEUtils.onEvent("D010205-分层答题", "D01020507-颁奖台");
    }

    /**
     * Its end counterpart, reportD01020509, sends end_time under the same exercise_id key. No time
     * is computed here, so both values are only the caller's strings.
     */
    public static void reportD01020508(String id, String start_time) {//分层答题开始时间
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", id);
        se.put("start_time", start_time);
        SEUtils.onEvent("D010205-分层答题", "D01020508-分层答题开始时间", se);
    }

    public static void reportD01020509(String id, String end_time) {//分层答题结束时间
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", id);
        se.put("end_time", end_time);
        SEUtils.onEvent("D010205-分层答题", "D01020509-分层答题结束时间", se);
    }

    //D010202-统一答题-学生等待列表
    public static void reportD01020201() {//点击立即开始
        // Unified answering spreads its events over several category strings, each a suffix added
        // to D010202, and each suffix is a separate group.
        SEUtils.onEvent("D010202-统一答题-学生等待列表", "D01020201-点击立即开始");
    }

    public static void reportD01020202() {//点击返回
        SEUtils.onEvent("D010202-统一答题-学生等待列表", "D01020202-点击返回");
    }

    //D010202-统一答题-大屏幕排行榜
    public static void reportD01020203() {//点击收练习
        SEUtils.onEvent("D010202-统一答题-大屏幕排行榜", "D01020203-点击收练习");
    }

    //D010202-统一答题-颁奖台显示
    public static void reportD01020204() {//颁奖台显示
        SEUtils.onEvent("D010202-统一答题-颁奖台显示", "D01020204-颁奖台显示");
    }

    public static void reportD01020205() {//点击继续
        SEUtils.onEvent("D010202-统一答题-颁奖台显示", "D01020205-点击继续");
    }

    //D010202-统一答题-练习回顾详情页
    public static void reportD01020206() {//查看题目列表
        SEUtils.onEvent("D010202-统一答题-练习回顾详情页", "D01020206-查看题目列表");
    }

    public static void reportD01020208() {//查看学生答案详情
        SEUtils.onEvent("D010202-统一答题-练习回顾详情页", "D01020208-查看学生答案详情");
    }

    //D010204-统一答题-自判题
    public static void reportD01020403() {//裁剪
        SEUtils.onEvent("D010204-统一答题-自判题", "D01020403-裁剪");
    }

    /**
     * The opening brace is on the next line, but the method matches the others: one bare event.
     */
    public static void reportD01020404()// 点击提交
    {
        SEUtils.onEvent("D010204-统一答题-自判题", "D01020404-点击提交");
    }

    //D010204-统一答题-学生中途加入
    public static void reportD01020410() {//点击立即加入
        SEUtils.onEvent("D010204-统一答题-学生中途加入", "D01020410-点击立即加入");
    }

    //D010204-统一答题-颁奖台
    public static void reportD01020411() {//颁奖台
        SEUtils.onEvent("D010204-统一答题-颁奖台", "D01020411-颁奖台");
    }

    //D01020412-统一答题开始时间
    public static void reportD01020412(String exercise_id, String start_time) {
        // The unified start and end time events share one category and both take exercise_id plus
        // a caller-formatted time string.
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", exercise_id);
        se.put("start_time", start_time);
        SEUtils.onEvent("D010204-统一答题-统一答题", "D01020412-统一答题开始时间", se);
    }

    //D01020413-统一答题结束时间
    public static void reportD01020413(String exercise_id, String end_time) {
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("exercise_id", exercise_id);
        se.put("end_time", end_time);
        SEUtils.onEvent("D010204-统一答题-统一答题", "D01020413-统一答题结束时间", se);
    }

    //P0301-班级课堂报告
    public static void reportP0301() {//班级课堂报告
        // The class report entry is filed under the P03 category, while its list, search and view
        // actions use P0301.
        SEUtils.onEvent("P03-课堂报告", "P0301-班级课堂报告");
    }

    public static void reportP030101() {//报告列表
        SEUtils.onEvent("P0301-班级课堂报告", "P030101-报告列表");
    }

    public static void reportP030102(String keyword) {//搜索报告
        Map<String, Object> se = new HashMap<String, Object>();
        // The search keyword is sent as entered. No check runs before put, so an empty string is
        // stored as an empty value, not left out.
        se.put("keyword", keyword);
        SEUtils.onEvent("P0301-班级课堂报告", "P030102-搜索报告", se);
    }

    public static void reportP030103(String id) {//查看课堂报告
        Map<String, Object> se = new HashMap<String, Object>();
        // report_id is filled from the generic id parameter.
        se.put("report_id", id);
        SEUtils.onEvent("P0301-班级课堂报告", "P030103-查看课堂报告", se);
    }

    //P0402-课堂报告
    public static void reportP040201() {//学生课堂报告
        SEUtils.onEvent("P0402-课堂报告", "P040201-学生课堂报告");
    }

    public static void reportP04020101() {//报告首页列表
        SEUtils.onEvent("P040201-学生课堂报告", "P04020101-报告首页列表");
    }

    /**
     * Student report search matches the class report search, using the same keyword key but the
     * P040201 category.
     */
    public static void reportP04020103(String keyword) {//搜索报告
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("keyword", keyword);
        SEUtils.onEvent("P040201-学生课堂报告", "P04020103-搜索报告", se);
    }

    public static void reportP04020104(String id) {//查看课堂报告
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("report_id", id);
        SEUtils.onEvent("P040201-学生课堂报告", "P04020104-查看课堂报告", se);
    }

    // PD02-课中首页
    public static void reportPD0201(String id) {//点击学科
        Map<String, Object> se = new HashMap<String, Object>();
        // Keys in this group end in an upper-case ID, as in subject_ID. HashMap keys are
        // case-sensitive, so these differ from lower-case keys such as student_id used elsewhere.
        se.put("subject_ID", id);
        SEUtils.onEvent("PD02-课中首页", "PD0201-点击学科", se);
    }

    /**
     * Four ids of the same type go into one map as separate parameters, so swapping two arguments
     * at a call site still compiles and sends values under the wrong keys.
     */
    public static void reportPD0202(String subject_ID, String grade_ID, String class_ID,
            String class_record_ID) {//点击授课班级
        Map<String, Object> se = new HashMap<String, Object>();
        se.put("subject_ID", subject_ID);
        se.put("grade_ID", grade_ID);
        se.put("class_ID", class_ID);
        se.put("class_record_ID", class_record_ID);
        SEUtils.onEvent("PD02-课中首页", "PD0202-点击授课班级", se);
    }

    public static void reportPD0203() {//点击扫码
        SEUtils.onEvent("PD02-课中首页", "PD0203-点击扫码");
    }

    public static void reportPD0204() {//点击设置
        SEUtils.onEvent("PD02-课中首页", "PD0204-点击设置");
    }

    public static void reportPD0205() {//点击返回
        SEUtils.onEvent("PD02-课中首页", "PD0205-点击返回");
    }

    // PD0203-点击扫码
    public static void reportPD020301() {//扫码连接
        // Connect and disconnect share the PD0203 category, which is also the event label sent by
        // reportPD0203.
        SEUtils.onEvent("PD0203-点击扫码", "PD020301-扫码连接");
    }

    public static void reportPD020302() {//断开连接
        SEUtils.onEvent("PD0203-点击扫码", "PD020302-断开连接");
    }

    // PD0204-点击设置
    public static void reportPD020401() {//讲授课堂模式
        // The two classroom modes are separate events under PD0204, the label of reportPD0204.
        // Neither sends a value, so the chosen mode is known only from which label arrives.
        SEUtils.onEvent("PD0204-点击设置", "PD020401-讲授课堂模式");
    }

    public static void reportPD020402() {//互动课堂模式
        SEUtils.onEvent("PD0204-点击设置", "PD020402-互动课堂模式");
    }
}
