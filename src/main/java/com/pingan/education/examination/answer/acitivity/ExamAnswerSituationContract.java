/*
 * Declares the two sides of the answer-situation screen. The presenter loads one exam subject's
 * answer data and opens a question page. The view gets back either the data, a generic error, or a
 * failure code and message.
 */
package com.pingan.education.examination.answer.acitivity;

import com.pingan.education.examination.answer.data.api.GetExamAnswerApi;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ExamAnswerSituationContract {

    interface View extends BaseView {
        void loadDataSuccess(GetExamAnswerApi.Entity data);
        void loadDataError();
        void pullListFailed(String code,String msg);
    }

    interface Presenter extends BasePresenter {
        void requestData(String examId, String subkectId);
        void setQueryBtThrottle(android.view.View view, String examId, String selectSubjectId,String paperId, String questionNo);
    }
}
