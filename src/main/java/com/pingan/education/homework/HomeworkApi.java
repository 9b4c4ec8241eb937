/*
 * Shared contract for the homework module. It holds, as constants, the route paths of its student
 * and teacher pages, the extra keys those pages read, the main page's tab positions and the
 * subject ids, and callers use these to open pages and pass arguments. It also extends
 * AppEventListener, so the implementing class receives the app's login, logout and lifecycle
 * callbacks. Routes and keys are plain strings, and nothing here checks that a route and the keys
 * used with it agree.
 */
package com.pingan.education.homework;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

/**
 * The implementation is named by a string, so renaming or moving HomeworkApiImpl means changing
 * this value by hand; the compiler will not catch a mismatch.
 */
@ModuleApi(implementationClass = "com.pingan.education.homework.HomeworkApiImpl")
public interface HomeworkApi extends AppEventListener {

    /* 成绩详情 */
    String PAGE_HOMEWORK_SCORE_PATH = "/student_homework/homework/HomeworkScoreActivity";
    /* 作业主页 */
    String PAGE_HOMEWORK_MAIN_PATH = "/student_homework/homework/HomeworkMainActivity";
    String PAGE_HOMEWORK_PATH = "/teacher_homework/teacherhomework/TeacherHomeWorkActivity";
    /* 作业主页——错题TAB */
    String PAGE_HOMEWORK_WRONGBOOK_PATH = "/student_homework/homework/HomeworkMainActivity?position=1";
    /* 全部作业 */
    String PAGE_HOMEWORK_ALLHOMEWORK_PATH = "/student_homework/homework/AllHomeworkActivity";
    /* 全部弱点 */
    String PAGE_ALLWEAKNESS_PATH = "/homework/student/main/wrongbook/allweakness/AllWeaknessActivity";
    /* 全部错题 */
    String PAGE_HOMEWORK_ALL_WRONGBOOK_PATH = "/student_homework/homework/WrongBookActivity";
    /* 作业详情 */
    String PAGE_HOMEWORK_DETAIL_PATH = "/student_homework/homework/HomeworkDetailActivity";
    /** 我的下载 */
    String PAGE_MY_DOWNLOAD_PATH = "/student_homework/homework/StudentHomeworkDownloadActivity";
    /** 作业解析页面 */
    String PAGE_HOMEWORK_REPORT_PATH = "/student_homework/homework/HomeworkReportActivity";

    /**
     * 老师作业部分
     */
    /* 添加图片评语 */
    String PAGE_TEACHER_COMMENT_PATH = "/teacher_homework/comment/CommentActivity";
    String PAGE_TEACHER_AUTOCHECK = "teacher_homework/autocheck/AutoCheckActivity";
    /* 重改图片页面 */
    String PAGE_TEACHER_CHECKPICTURE = "/teacher_homework/check_answer/activity/editagain/CheckPicActivity";
    /* 涂鸦批改页面 */
    String PAGE_TEACHER_GRAFFITI = "/teacher_homework/check_answer/activity/GraffitiActivity";
    /**
     * 老师报告部分
     */
    String PAGE_SUBJECT_DETAIL_PATH = "/teacher_homework/subject/SubjectDetailActivity";
    String PAGE_REPORT_URGESTUDENT_PATH = "/teacher_homework/report/urgestudent/UrgeStudentActivity";
    String PAGE_REPORT_ALLCLASS_PATH = "/teacher_homework/report/allclass/AllclassActivity";
    String PAGE_QUERY_RESULT_PATH = "/class_report/query_result/QueryResultActivity";
    String PAGE_REPORT_PEROSN_PATH = "/teacher_homework/report/person/PersonReportActivity";
    /* 学情诊断 */
    String PAGE_REPORT_DISCERN_PATH = "/teacherhomework/discern/DiscernDetailActivity";


    String PAGE_SELECT_CHAPTER = "/wrongbook/wrongbookselectchapter/WrongBookSelectChapterActivity";
    /**
     * Opens the same HomeworkMainActivity as PAGE_HOMEWORK_MAIN_PATH with position=2, which
     * matches HOMEWORK_MAIN_POSITION_EXERCISE_TYPE; the wrong-book route above does the same with
     * position=1.
     */
    String PAGE_HOMEWORK_EXERCISE_PATH = "/student_homework/homework/HomeworkMainActivity?position=2";
    String PAGE_HOMEWORK_EXERCISE_REPORT_PATH = "/student_homework/homework/ExerciseReportActivity";
    String PAGE_HOMEWORK_GPU_IMAGE_SELECTOR_PATH = "/student_homework/homework/GPUImageSelectorActivity";
    String PAGE_HOMEWORK_WRONG_NOTE = "/student_homework/homework/WrongNoteActivity";

    /**
     * The key text is WORK_PICTURE_OBJ, not the constant's own name, so use the constant rather
     * than typing the string.
     */
    String PICTURE_OBJ = "WORK_PICTURE_OBJ";
    String PARENT_PICTURE_OBJ = "PARENT_PICTURE_OBJ";
    String WORK_ID = "WORK_ID";
    String WORK_TYPE = "WORK_TYPE";

    // 作业主页面入口参数
    String PARAM_HOMEWORK_MAIN_POSITION = "position";
    /**
     * Several groups below reuse the same key text (homeworkId, classId, layeredId, studentId).
     * The group prefix only shows which entry point the key belongs to; the stored values are the
     * same strings.
     */
    String ALLCLASS_PARAM_HOMEWORKID = "homeworkId";
    String ALLCLASS_PARAM_CLASSID = "classId";
    String ALLCLASS_PARAM_IS_LAYER = "isLayer";
    // 选填评语入口参数
    String COMMENT_PARAM_HOMEWORKID = "homeworkId";
    String COMMENT_PARAM_QUESTIONID = "questionId";
    String COMMENT_PARAM_CLASSID = "classId";
    String COMMENT_PARAM_PICTURECOMMENTNUM = "pictureCommentNum";
    String COMMENT_PARAM_TEXTCOMMENTNUM = "textCommentNum";
    String COMMENT_PARAM_VOICECOMMENTNUM = "voiceCommentNum";
    // 作业详情入口参数
    String SUBJECT_PARAM_LATERED_NAME = "layeredName";
    /**
     * Unlike the other groups, these keys are lower case (homeworkid, classid, studentid,
     * questionid). Extra lookup is case-sensitive, so a value put under homeworkId is not found
     * under homeworkid.
     */
    String SUBJECT_PARAM_HOMEWORKID = "homeworkid";
    String SUBJECT_PARAM_LAYERED_ID = "layeredId";
    String SUBJECT_PARAM_STUDENTID = "studentid";
    String SUBJECT_PARAM_CLASSID = "classid";
    String SUBJECT_PARAM_TYPE = "type";
    String SUBJECT_PARAM_REVIEW_STATUS = "reviewStatus";
    String SUBJECT_PARAM_QUESTIONID = "questionid";

    // 逐题批改入口参数
    String AUTOCHECK_PARAM_HOMEWORKID = "homeworkId";
    String AUTOCHECK_PARAM_QUESTIONID = "questionId";
    String AUTOCHECK_PARAM_CLASSID = "classId";
    String AUTOCHECK_PARAM_STUDENTID = "studentId";
    // 个人报告入口参数
    String PERSON_PARAM_HOMEWORKID = "homeworkId";
    String PERSON_PARAM_LAYERED_ID = "layeredId";
    String PERSON_PARAM_LAYERED_NAME = "layeredName";
    String PERSON_PARAM_CLASSID = "classId";
    String PERSON_PARAM_STUDENTID = "studentId";
    // 学情诊断入口参数
    String DISCERN_PARAM_HOMEWORKID = "homeworkId";
    String DISCERN_PARAM_CLASSID = "classId";
    String DISCERN_PARAM_IS_LAYER = "isLayer";
    // 单页批改入口参数
    String CHECKPIC_PARAM_HOMEWORKID = "homeworkId";
    String CHECKPIC_PARAM_CLASSID = "classId";
    String CHECKPIC_PARAM_LAYERDNAME = "layeredName";
    String CHECKPIC_PARAM_LAYEREDID = "layeredId";
    String CHECKPIC_PARAM_QUESTIONDETAILID = "questionDetailId";
    String CHECKPIC_PARAM_QUESTIONID = "questionId";
    String CHECKPIC_PARAM_STUDENTID = "studentId";
    String CHECKPIC_PARAM_STUDENTIDS = "studentIds";
    String CHECKPIC_PARAM_REVIEWSTATUS = "reviewStatus";
    String CHECKPIC_PARAM_SLIDEINDEX = "slideIndex";
    String CHECKPIC_PARAM_LASTQUESTIONCHECK = "lastQuestionCheck";
    String CHECKPIC_PARAM_SLIDETOTAL = "slideTotal";

    /**
     * These keys carry the list being corrected and the name and id of both the current layer and
     * the next layer.
     */
    String GRAFFITI_PARAM_CORRECTINGLIST = "doingCorrectingList";
    String GRAFFITI_PARAM_CURRENTLAYEREDNAME = "currentLayeredName";
    String GRAFFITI_PARAM_CURRENTLAYEREDID = "currentLayeredId";
    String GRAFFITI_PARAM_NEXTLAYEREDNAME = "nextLayeredName";
    String GRAFFITI_PARAM_NEXTLAYEREDID = "nextLayeredId";

    //年级催做入口参数
    String URGESTUDENT_PARAM_HOMEWORKID = "homeworkId";
    String URGESTUDENT_PARAM_CLASSID = "classId";
    String URGESTUDENT_PARAM_LAYERED_ID = "layeredId";
    String URGESTUDENT_PARAM_TYPE = "type";

    String DOWNLOAD_IDS = "DOWNLOAD_IDS";
    String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
    String DOWNLOAD_SUBJECT = "DOWNLOAD_SUBJECT";

    /**
     * These are the tab indexes passed under PARAM_HOMEWORK_MAIN_POSITION. Values 1 and 2 are the
     * ones already written into the wrong-book route and the exercise route.
     */
    int HOMEWORK_MAIN_POSITION_HOMEWORK_TYPE = 0;
    int HOMEWORK_MAIN_POSITION_ERRORBOOK_TYPE = 1;
    int HOMEWORK_MAIN_POSITION_EXERCISE_TYPE = 2;

    String EXCERCISE_TYPE = "EXCERCISE_TYPE";

    // 科目id
    String SUBJECT_CH_ID = "1"; // 语文科目id
    /**
     * Subject ids are strings, so compare them with equals rather than ==.
     */
    String SUBJECT_MA_ID = "2"; // 数学科目id
    String SUBJECT_EN_ID = "3"; // 英语科目id

    //报告页面参数
    String PARAM_HOMEWORK_REPORT_SUBJECT_ID = "subjectId";
    String PARAM_HOMEWORK_REPORT_HOMEWORK_ID = "homeworkId";
}
