/*
 * Declares the classroom module's service contract, which adds no methods beyond the lifecycle
 * callbacks inherited from AppEventListener. Otherwise it holds string constants naming page paths
 * for student, teacher and class-report screens. Other code can refer to these paths through the
 * interface without depending on the implementation class, which ModuleManager obtains by loading
 * ClassroomApiImpl reflectively.
 */
package com.pingan.education.classroom;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

/**
 * ModuleManager loads the implementation through its own copy of this class name. A rename or move
 * of ClassroomApiImpl has to be reflected in both strings, or getClassroomApi returns null.
 */
@ModuleApi(implementationClass = "com.pingan.education.classroom.ClassroomApiImpl")
public interface ClassroomApi extends AppEventListener {
    /**
     * Constants here are path strings. The first segment groups pages by area, such as
     * student_classroom or teacher_classroom, and most paths end in an Activity name.
     */
    String PAGE_TEACHER_CHOOSEPIC = "/teacher_homework/check_answer/activity/TestChoosePicActivity";
    String PAGE_CLASSROOM_REVIEW_LIST_PATH = "/croomreview/croomreviewlist/CroomReviewListActivity";
    String PAGE_NOTE_LIST_PATH = "/student_classroom/note/NoteListActivity";
    String PAGE_NOTE_TAKEPHOTO_PATH = "/student_classroom/note/BeginNoteActivity";
    String PAGE_NOTE_BROSWER_PATH = "/student_classroom/note/NoteBroswerActivity";
    String PAGE_REVIEW_TAKEPHOTO_PATH = "/student_classroom/reviews/albumprojection/BeginTakePhotoActivity";
    String PAGE_REVIEW_UPLOAD_PATH = "/student_classroom/reviews/albumprojection/UploadPictureActivity";
    String PAGE_REVIEW_ALBUM_PATH = "/student_classroom/reviews/albumprojection/AlbumProjectionActivity";
    String PAGE_REVIEW_MATH_PATH = "/student_classroom/reviews/explosionmath/ExplosionMathActivity";
    String PAGE_CLASSROOM_NOTE_LIST_PATH = "/teacher_classroom/note/NoteActivity";

    /**
     * This path ends in NoteActivity, the same final segment as PAGE_CLASSROOM_NOTE_LIST_PATH. The
     * two differ only in the explosionmath middle segment, so the whole string, not its last part,
     * tells the pages apart.
     */
    String PAGE_CLASSROOM_MATH_PATH = "/teacher_classroom/explosionmath/NoteActivity";

    /**
     * Student unified-practice pages, all under the practice/unified prefix. The answer page sits
     * one level deeper, under answer.
     */
    String PAGE_PRACTICE_UNIFIED_READY_PATH = "/student_classroom/practice/unified/ReadyActivity";
    String PAGE_PRACTICE_UNIFIED_SUBMIT_PATH = "/student_classroom/practice/unified/SubmitAnswerActivity";
    String PAGE_PRACTICE_UNIFIED_ANSWER_PATH = "/student_classroom/practice/unified/answer/AnswerActivity";
    String PAGE_PRACTICE_UNIFIED_RANK_PATH = "/student_classroom/practice/unified/UnifiedRankActivity";
    String PAGE_PRACTICE_UNIFIED_PODIUM_PATH = "/student_classroom/practice/unified/UnifiedPodiumActivity";

    /**
     * The unified main path is grouped with the layered-practice paths that follow. Those use a
     * practice/layered prefix and St-prefixed names for the submit, answer, rank list and podium
     * screens.
     */
    String PAGE_PRACTICE_UNIFIED_MAIN_PATH = "/student_classroom/practice/unified/UnifiedPrepareActivity";
    String PAGE_LAYERED_MAIN_PATH = "/student_classroom/practice/layered/LayeredPrepareActivity";
    String PAGE_LAYERED_SUBMIT_PATH = "/student_classroom/practice/layered/StLayeredSubmitActivity";
    String PAGE_LAYERED_ANSWER_PATH = "/student_classroom/practice/layered/StLayeredAnswerActivity";
    String PAGE_LAYERED_RANKLIST_PATH = "/student_classroom/practice/layered/StLayeredRankListActivity";
    String PAGE_LAYERED_PODIUM_PATH = "/student_classroom/practice/layered/StLayeredPodiumActivity";

    /**
     * Student classroom tools. Their final segments VoteActivity and AnswerActivity repeat in the
     * teacher tool paths below, which differ by the teacher_classroom prefix.
     */
    String PAGE_ST_CLASSROOM_TOOL_VOTE_PATH = "/student_classroom/tool/vote/VoteActivity";
    String PAGE_ST_CLASSROOM_TOOL_ANSWER_PATH = "/student_classroom/tool/answer/AnswerActivity";

    /**
     * 老师备课
     */
    String PAGE_RESOURCE_PREPARATION = "/teacher/resource/preparation";
    /**
     * 老师课堂设置
     */
    String PAGE_CLASSROOM_SETTING = "/teacher/classroom/setting";

    /**
     * Unlike the other teacher classroom pages, this path has no subfolder after
     * teacher_classroom.
     */
    String PAGE_CLASS_BEGIN = "/teacher_classroom/ClassBeginActivity";

    /**
     * 班级学情界面
     */
    String PAGE_TEACHER_CLASS_REPORT_MAIN = "/class_report/teacher/ClassReportActivity";
    /**
     * 班级学情 课件选择界面
     */
    String PAGE_RESOURCE_CLASS_SELECT = "/class_report/common/ClassSelectActivity";

    /**
     * 班级学情 笔记预览界面
     */
    String PAGE_STUDENT_CLASS_NOTE_LIST = "/class_report/note/ChapterNoteActivity";
    /**
     * 班级学情 学生课堂界面
     */
    String PAGE_STUDENT_CLASS_VIEW_MAIN = "/class_report/student/ClassViewActivity";


    /**
     * 智能讲评
     */
    String PAGE_TE_CLASSROOM_PRACTICE_REVIEW = "/teacher_classroom/practice/review/PracticeReviewActivity";
    /**
     * 统一作答答题主界面
     */
    String PAGE_TE_CLASSROOM_PRACTICE_SUBJECTIVE_RESULT = "/teacher_classroom/practice/unified/SubjectiveResultActivity";

    /**
     * 分层测验主界面
     */
    String PAGE_TEACHER_LAYERED_PREPARE_MAIN_PATH = "/teacher_classroom/practice/layered/TeacherLayeredPrepareActivity";

    /**
     * Teacher layered-practice pages share the practice/layered prefix with the student ones but
     * use Te- or Teacher-prefixed screen names.
     */
    String PAGE_TEACHER_LAYERED_RANK_MAIN_PATH = "/teacher_classroom/practice/layered/TeLayeredRankActivity";

    String PAGE_TEACHER_LAYERED_STATIS_MAIN_PATH = "/teacher_classroom/practice/layered/TeLayeredStatisticsActivity";

    String PAGE_TEACHER_LAYERED_PODIUM_MAIN_PATH = "/teacher_classroom/practice/layered/TeLayeredPodiumActivity";

    String PAGE_STUDENT_CLASS_ONBOARD_PATH = "/student_classroom/classonboard/ClassOnboardActivity";

    /**
     * Teacher review pages come in two groups. Pages under practice/review cover review and
     * student detail screens. A separate review folder holds history, collectionresponce, photo
     * and album projection, and answer browsing.
     */
    String PAGE_TE_CLASSROOM_REVIEW_PATH = "/teacher_classroom/practice/review/ReviewActivity";
    String PAGE_TE_CLASSROOM_PRACTICE_PREVIEW = "/teacher_classroom/practice/preview/PracticePreviewActivity";
    String PAGE_TE_CLASSROOM_PREPARATION_PREVIEW = "/teacher_classroom/preparation/PreparationActivity";
    String PAGE_TE_CLASSROOM_UNIFIED_PRIZE_AWARDING_PLATFORM = "/teacher_classroom/practice/unified/PlatformActivity";
    String PAGE_TE_CLASSROOM_UNIFIED_ANSWER_RANK_PATH = "/teacher_classroom/practice/unified/RankActivity";
    String PAGE_TE_CLASSROOM_HISTORY_PATH = "/teacher_classroom/review/history/HistoryActivity";
    String PAGE_TE_CLASSROOM_COLLECTION_RESPONSE_PATH = "/teacher_classroom/review/collectionresponce/CollectionResponceActivity";
    String PAGE_TE_CLASSROOM_PHOTO_PROJECTION_PATH = "/teacher_classroom/review/photoprojection/PhotoProjectionActivity";
    String PAGE_TE_CLASSROOM_PICTURE_SELECTOR_PATH = "/teacher_classroom/review/albumprojection/AlbumProjectionActivity";
    String PAGE_TE_CLASSROOM_ANSWER_PATH = "/teacher_classroom/review/answerbrowse/AnswerBrowseActivity";
    String PAGE_TE_CLASSROOM_PRACTICE_REVIEW_STUDENT = "/teacher_classroom/practice/review/student/ReviewStudentActivity";
    String PAGE_TE_CLASSROOM_PRACTICE_REVIEW_QUESTION_DETAIL = "/teacher_classroom/practice/review/student/ReviewQuestionDetailActivity";

    /**
     * Teacher tool pages all sit under teacher_classroom/tool, with one subfolder per tool.
     */
    String PAGE_TE_CLASSROOM_TOOL_BLACKBOARD_PATH = "/teacher_classroom/tool/blackboard/BlackboardActivity";
    String PAGE_TE_CLASSROOM_TOOL_RANDOMQA_PATH = "/teacher_classroom/tool/randomqa/StudentExtractActivity";
    String PAGE_TE_CLASSROOM_TOOL_VOTE_PATH = "/teacher_classroom/tool/vote/VoteActivity";
    String PAGE_TE_CLASSROOM_TOOL_ANSWER_PATH = "/teacher_classroom/tool/answer/AnswerActivity";
    String PAGE_TE_CLASSROOM_TOOL_MATH_PATH = "/teacher_classroom/tool/math/MathActivity";
    String PAGE_TE_CLASSROOM_TOOL_CHARTS_PATH = "/teacher_classroom/tool/tetoolscharts/TeToolsChartsActivity";
    String PAGE_TE_CLASSROOM_TOOL_COUNT_DOWN_PATH = "/teacher_classroom/tool/count_down/CountDownActivity";
    String PAGE_TE_CLASSROOM_TOOL_HOME_PATH = "/teacher_classroom/tool/home/HomeActivity";

    /**
     * Teacher unified-practice ready and waiting pages. They share the practice/unified prefix
     * with the subjective result, platform and rank pages declared above.
     */
    String PAGE_TE_CLASSROOM_UNIFIED_READY_PATH = "/teacher_classroom/practice/unified/TeacherReadyActivity";
    String PAGE_TE_CLASSROOM_UNIFIED_WAIT_STUDENT_PATH = "/teacher_classroom/practice/unified/WaitStudentActivity";
}
