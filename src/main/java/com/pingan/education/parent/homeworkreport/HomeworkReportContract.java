/*
 * Pairs the homework report screen with its presenter. The presenter has two requests, question
 * analysis and the report summary, and both take the same eight parameters. Each request answers
 * the view through an update method on success or a matching fail method with a message.
 */
package com.pingan.education.parent.homeworkreport;

import com.pingan.education.parent.data.api.Analysis;
import com.pingan.education.parent.data.api.Report;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface HomeworkReportContract {
    interface View extends BaseView {
        /**
         * Receives the question analysis list taken from the reply body.
         */
        void updateAnalysisList(List<Analysis.Entity.QustionAnalysis> analysisList);

        void updateAnalysisFail(String msg);

        void updateReport(Report.Entity report);

        void updateReportFail(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * Both requests take this same parameter list, so the caller can pass one set of values to
         * each.
         */
        void getAnalysisList(String homeworkId, int loadDetail, int loadAnswer, String childId, String classId, String corpId, long gradeId, long segmentId);

        void getReport(String homeworkId, int loadDetail, int loadAnswer, String childId, String classId, String corpId, long gradeId, long segmentId);
    }
}
