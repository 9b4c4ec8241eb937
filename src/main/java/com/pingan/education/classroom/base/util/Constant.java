/*
 * Holds shared constants for the classroom module: answer-result codes, background-music file
 * names, the classroom-mode key with its two values, local paths, and URLs of bundled H5 pages,
 * plus three checks that map a numeric question type to a kind. The H5 URLs are not compile-time
 * constants: each joins a folder returned by H5Presenter, so they are evaluated once, when
 * Constant is first loaded, and do not follow later changes of that folder.
 */
package com.pingan.education.classroom.base.util;

import com.pingan.education.h5.H5Presenter;

public class Constant {
    /**
     * 刷题模式：0 未提交1 正确2 半对 3 错误
     */
    public static final int UNCOMMITTED = 0;
    public static final int CORRECT = 1;
    public static final int HALF_CORRECT = 2;
    public static final int ERROR = 3;

    /**
     * Each track name begins with a slash, so it can be appended straight to a directory path
     * without adding a separator.
     */
    public static final String BGM_A1 = "/A1.mp3";
    public static final String BGM_A2 = "/A2.mp3";
    public static final String BGM_A3 = "/A3.mp3";
    public static final String BGM_A4 = "/A4.mp3";
    public static final String BGM_A5 = "/A5.mp3";
    public static final String BGM_A6 = "/A6.mp3";
    public static final String BGM_A7 = "/A7.mp3";

    /**
     * Key for the classroom mode, paired with the two mode values that follow it.
     */
    public static final String CLASS_ROOM_MODE_KEY = "class_mode_key";
    public static final int CLASS_ROOM_MODE_TAECH = 1;
    public static final int CLASS_ROOM_MODE_INTERACT = 2;

    /**
     * 老师备课报告(预览)
     **/
    public static final String TEACHER_PREPARATION_PREVIEW = "file://" + H5Presenter.getH5FolderInclass() + "/inclass.html#/prepareReport";
    /**
     * 习题操作(预览)
     */
    public static final String TEACHER_PRACTICE_PREVIEW = "file://" + H5Presenter.getH5FolderInclass() + "/inclass.html#/preview";
    /**
     * 老师答题情况(复盘)
     */
    public static final String TEACHER_ANSWER_REVIEW = "file://" + H5Presenter.getH5FolderInclass() + "/inclass.html#/statistics";

    /**
     * 老师答题情况-试题详情
     */
    public static final String TEACHER_ANSWER_QUSDETAIL = "file://" + H5Presenter.getH5FolderInclass() + "/inclass.html#/qusDetail";

    /**
     * 学生课堂
     */
    public static final String STUDENT_MATH = "file://" + H5Presenter.getH5FolderBommMath() + "/boomMath/index.html?source=8#/";

    /**
     * 老师分层-修改习题
     */
    public static final String TEACHER_LAYERED_MODIFY_PRACTICE = "file://" + H5Presenter.getH5FolderInclass() + "/inclass.html#/filterQuestion";
    /**
     * 学生分层-参与习题
     */
    public static final String STUDENT_LAYERED_TAKE_PRACTICE = "file://" + H5Presenter.getH5FolderInclass() + "/inclass.html#/answer";

    /**
     * H5 班级报告页
     */
    public static final String H5_CLASS_REPORT = "file://" + H5Presenter.getH5ClassReport() + "/second.html#";

    public static final String PRACTICE_LOCAL_PATH = "/pingan/education/classroom/practice";

    public static final String IS_FROM_BREAK_OFF_DIALOG_CLICK = "isFromBreakOffDialogClick";

    /**
     * Question types are compared exactly: 3 is subjective, 1 is choice and 31 is self-judged, so
     * a type such as 30 or 32 matches none of the three checks.
     */
    public static boolean isSubjective(int type) {// 主观题
        return type == 3;
    }

    public static boolean isChoice(int type) {// 选择题
        return type == 1;
    }

    public static boolean isSelfJudge(int type) {// 自判题
        return type == 31;
    }

    //防止点击过快
    public static final long DOUBLE_CLICK_TIME = 1000;
}
