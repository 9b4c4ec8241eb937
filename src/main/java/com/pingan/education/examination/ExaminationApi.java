/*
 * Declares the examination module's API, which inherits the app event callbacks, and holds the
 * route strings for the module's pages.
 */
package com.pingan.education.examination;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

/**
 * ModuleApi names the implementing class as a plain string, so renaming or moving
 * ExaminationApiImpl means updating this value by hand.
 */
@ModuleApi(implementationClass = "com.pingan.education.examination.ExaminationApiImpl")
public interface ExaminationApi extends AppEventListener {

    /**
     * 考试模块管理中心main页面跳转路径
     */
    String PAGE_EXAM_QUERY_MAIN = "/examination/examlistquery/ExamListQueryActivity/";
    /**
     * These are page route paths. Some end with a slash and some do not, so use each constant
     * exactly as written rather than retyping the path.
     */
    String PAGE_SCORE_QUERY_MAIN = "/examination/scorequery/ScoreQueryActivity/";
    String PAGE_QUESTION_HISTORY = "/examination/question_history/QuestionHistory/";
    String PAGE_ARBITRATION_HISTORY = "/examination/arbitration_history/ArbitrationHistory/";
    String PAGE_EXAM_QUESTIONS_MAIN = "/examination/examquestions/ExamPaperQuestionsActivity/";
    String PAGE_EXAM_ANSWER_SITUATION_MAIN = "/examination/examanswersituation/ExamAnswerSituationActivity/";
    String PAGE_EXAM_DETAIL_REPORT_SINGLE_SUBJECT_MAIN = "/examination/examdetailsingle/ExamDetailReportSingleSubjectActivity/";
    String PAGE_EXAM_DETAIL_REPORT_ALL_SUBJECT_MAIN = "/examination/examdetailall/ExamDetailReportAllSubjectActivity/";
    String PAGE_EXAMINATION_QUESTION_ARBITRATION = "/examination/question/arbitration/QuestionAndArbitrationActivity";
    String PAGE_REVIEW_HISTORY = "/examination/reviewhistory/ReviewHistoryActivity/";
    String PAGE_EXAMINATION_REVIEW = "/examination/review/ReviewActivity";
    String PAGE_EXAMINATION_REVIEW_DETAIL = "/examination/review/ReviewDetailsActivity";
    String PAGE_EXAMINATION_REVIEW_PAPER = "/examination/reviewpaper/ReviewPaperActivity";
    /**
     * Unlike most of the others, this path has an extra activity segment before the class name.
     */
    String PAGE_EXAMINATION_REVIEW_PAPER_HISTORY = "/examination/paperscorehistory/activity/PaperScoreHistoryActivity";

}
