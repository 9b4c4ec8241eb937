package com.pingan.education.homework.student.data.entity;

/**
 * What the homework detail page shows (WorkDetailPresenter picks the H5 address by it). It travels
 * as its ordinal in the "WORK_TYPE" extra, so the order is fixed: preclass opens wrong questions with
 * the literal 3 (WORK_FAULTS).
 */
public enum WorkType {
    /** 新作业 */
    WORK_NEW,
    /** 留言本 */
    WORK_NEW_MESSAGE,
    /** 补做作业 */
    WORK_DELAIED,
    /** 错题（页面地址由调用方给出） */
    WORK_FAULTS,
    /** 错题重做 */
    WORK_FAULTS_REDO,
    /** 专项练习 */
    WORK_EXERCISE,
    /** 专项练习报告中的一题 */
    WORK_EXERCISE_REPORT,
    /** 错题更多练习 */
    WORK_EXERCISE_MORE,
    /** 作业报告：已阅 */
    WORK_REPORT_READ,
    /** 作业报告：未阅 */
    WORK_REPORT_UNREAD,
    /** 错题订正 */
    WORK_CORRECT,
    /** 从报告进入的错题订正 */
    WORK_CORRECT_FROM_REPORT,
    /** 错题本未整理列表 */
    WORK_UNSORT_LIST,
    /** 错题本未整理详情 */
    WORK_UNSORT_DETAIL,
    /** 错题整理 */
    WORK_SORT,
    /** 导出错题 */
    WORK_WRONG_EXPORT,
    /** 按章节整理错题 */
    WORK_CHAPTER,
    /** 薄弱知识点练习 */
    WEAKNESS_EXERCISE;

    /** The type whose ordinal this is (as written with ordinal()). */
    public static WorkType valueOf(int ordinal) {
        return values()[ordinal];
    }
}
