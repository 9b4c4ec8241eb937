/*
 * Loads one subject's answer data for the screen and opens a single question's page. requestData
 * shows loading and then runs the request tied to the view's lifetime. On success or error it
 * hides loading and calls back one of the view's three result methods. The only shared state is
 * mView. Once destroy clears it, any response that arrives later is dropped by the early returns
 * in both callbacks.
 */
package com.pingan.education.examination.answer.acitivity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.examination.answer.data.api.GetExamAnswerApi;

public class ExamAnswerSituationPresenter implements ExamAnswerSituationContract.Presenter {

    private static final String TAG = ExamAnswerSituationPresenter.class.getSimpleName();
    private ExamAnswerSituationContract.View mView;

    public ExamAnswerSituationPresenter(ExamAnswerSituationContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {
        if (mView != null) {
            mView.showLoading();
        }
    }

    /**
     * After this, callbacks still in flight see a null view and do nothing.
     */
    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    public void setQueryBtThrottle(View view, String examId, String selectSubjectId,
                            String paperId, String questionNo) {
        // Opens the question page, passing exam, subject, paper and question number as string
        // extras under these keys.
        ARouter.getInstance().build("/examination/examquestions/ExamPaperQuestionsActivity/")
                .withString("exam_id",examId)
                .withString("subject_id",selectSubjectId)
                .withString("paper_id",paperId)
                .withString("question_no",questionNo)
                .navigation();
    }

    /**
     * mView must still be set when this runs, because the lifecycle binding at the end
     * dereferences it without a check.
     */
    public void requestData(String examId, String subkectId) {
        if (mView != null) {
            mView.showLoading();
        }
        ApiSubscriber<GenericResp<GetExamAnswerApi.Entity>> examAnswerSubscriber
                = new ApiSubscriber<GenericResp<GetExamAnswerApi.Entity>>() {
            @Override
            public void onNext(GenericResp<GetExamAnswerApi.Entity> response) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // Success needs both a non-null body and a success flag. A body whose string form
                // is empty gives no callback at all, so the screen stays as it was after
                // hideLoading.
                if (response.getBody() != null && response.isSuccess()) {
                    if(!TextUtils.isEmpty(response.getBody().toString())){
                        mView.loadDataSuccess(response.getBody());
                    }
                }else{
                    mView.pullListFailed(response.getCode(),response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // Errors that carry a server code are reported like a failed response. Any other
                // throwable is treated as a network problem and also shows the network error view.
                if (t instanceof ApiException) {
                    mView.pullListFailed(((ApiException) t).getCode(),t.getMessage());
                } else {
                    mView.loadDataError();
                    mView.showNetworkErrorView();
                }
            }
        };
        // The request is bound to the view's destroy event, so it stops with the screen.
        ApiExecutor.executeWithLifecycle(new GetExamAnswerApi(examId, subkectId).build(), examAnswerSubscriber,
                mView.bindUntilDestroy());
    }
}
