/*
 * Shared constants for the exam screens. It holds string keys under which values such as exam,
 * subject, class, area and student details are passed. It also holds status, request and result
 * codes, the click throttle interval and the local page address for question details.
 */
package com.pingan.education.examination.base.util;

import com.pingan.education.h5.H5Presenter;

public class ExamConstant {
    //全部科目id
    public static final String ALL_SUBJECT_ID = "-1";
    //学校名称
    public static final String EXAM_SCHOOL_NAME = "exam_school_name";
    //考试还未出成绩
    public static final String DEFAULT_NULL_SCORE = "-";
    //区域id传值
    public static final String AREA_ID = "area_id";
    /**
     * Key for the area name, paired with AREA_ID.
     */
    public static final String AREA_NAME = "area_name";
    //行政班传值
    public static final String EXAM_CLASS_NAME = "exam_class_name";
    //年级传值
    public static final String EXAM_GRADE_NAME = "exam_grade_name";
    //学生id
    public static final String EXAM_STUDENT_ID = "exam_student_id";
    //考试的name
    public static final String EXAM_NAME = "exam_name";
    //考试的id
    public static final String EXAM_ID = "exam_id";
    /**
     * Key for the paper id.
     */
    public static final String PAPER_ID = "paper_id";
    //考试的状态
    public static final String EXAM_STATUS = "exam_status";

    /**
     * Key for a question item entity.
     */
    public static final String EXAM_QUESTION_ENTITY = "exam_question_item_entity";
    //考试状态code
    public static final int EXAM_STATUS_SCORE = 1;
    public static final int EXAM_STATUS_QUESTION = 2;
    public static final int EXAM_STATUS_ARBITRATION = 3;

    //请求和结果code
    public static final int EXAM_REQUEST_CODE = 1;
    /**
     * Result code 0 goes together with request code 1.
     */
    public static final int EXAM_RESULT_CODE = 0;
    //考试类型
    public static final String EXAM_TYPE_NAME = "exam_type_name";
    //传递单个的subject
    public static final String SINGLE_SUBJECT_LIST = "single_subject_list";
    public static final String SUBJECT_ID = "subject_id";
    public static final String SUBJECT_NAME = "subject_name";

    // 加载多个科目
    public static final String EXAM_SUBJECT_LIST = "exam_subject_list";
    /**
     * Keys for an exam position, subject papers and a selected position.
     */
    public static final String EXAM_POSITION = "exam_position";
    public static final String SUBJECT_PAPERS = "subject_papers";
    public static final String EXAM_SELECT_POSITION = "exam_select_position";
    //是否需要抽取样卷
    public static final String EXAM_EXTRACT = "exam_extract";
    public static final String EXAM_REVIEW_STATUS = "exam_review_status";
    /**
     * Milliseconds. SelectSubjectDialog passes it to LimitLRForLTUtil.IsNormalOperation, so a tap
     * within one second of an accepted one is ignored.
     */
    public static final int BUTTON_THROTTLE_TIME = 1000;
    public static final String SUBJECTS_LIST = "subjects_list";
    public static final String QUESTION_NO = "question_no";
    public static final String EXAM_PAPER_SOCRE_HISTORY = "exam_history_paper_score";
    public static final String EXAM_QUESTION_DETAIL = "file://" + H5Presenter.getH5FolderInclass()
            + "/afterclass_student.html#/exam";

}
