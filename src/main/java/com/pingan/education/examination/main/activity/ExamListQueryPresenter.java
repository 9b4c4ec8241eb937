/*
 * Fetches exam list pages through QueryExamListApi and hands the results to the view. It also
 * opens the two detail screens through ARouter. The view reference is the only state. init shows
 * loading, and destroy clears the reference so that every callback afterwards returns early.
 */
package com.pingan.education.examination.main.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.examination.main.data.api.QueryExamListApi;
import com.pingan.education.examination.main.data.entity.ExamEntity;

public class ExamListQueryPresenter implements ExamListQueryContract.Presenter{
    private static final String TAG = ExamListQueryPresenter.class.getSimpleName();

    private ExamListQueryContract.View mView;

    public ExamListQueryPresenter(ExamListQueryContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        if(mView == null) {
            return;
        }
        // Only shows the spinner; the first request is made separately by the caller.
        mView.showLoading();
    }

    @Override
    public void destroy() {
        if(mView == null) {
            return;
        }
        mView = null;
    }

    @Override
    public void setQueryBtThrottle(View v, ExamEntity mExamEntity) {
        // Opens the score query screen with the exam's id, name and subject papers.
        ARouter.getInstance().build("/examination/scorequery/ScoreQueryActivity/")
                .withString("exam_id",mExamEntity.getId())
                .withString("exam_name",mExamEntity.getExamName())
                .withSerializable("subject_papers", mExamEntity.getSubjectPaper())
                .navigation();
    }

    @Override
    public void setExamBtThrottle(View v, ExamEntity mExamEntity) {
        // Opens the answer situation screen. Besides the extras the score screen gets, it passes
        // the subject list, grade name and class name.
        ARouter.getInstance().build("/examination/examanswersituation/ExamAnswerSituationActivity/")
                        .withString("exam_id",mExamEntity.getId())
                        .withObject("subjects_list", mExamEntity.getSubjectList())
                        .withString("exam_name",mExamEntity.getExamName())
                        .withString("exam_grade_name",mExamEntity.getGradeName())
                        .withString("exam_class_name",mExamEntity.getClassName())
                        .withSerializable("subject_papers", mExamEntity.getSubjectPaper())
                        .navigation();
    }

    @Override
    public void requestData(int pageNum, int pageSize, Boolean isLoadMore) {
        ApiSubscriber<GenericListResp<ExamEntity>>
                subscriber = new ApiSubscriber<GenericListResp<ExamEntity>>() {
            @Override
            public void onNext(GenericListResp<ExamEntity> response) {
                // The view may have been destroyed while the request was running, so nothing is
                // touched once mView is null.
                if(mView == null) {
                    return;
                }
                mView.hideLoading();
                // A missing body and a response not marked successful are both reported through
                // pullListFailed with the server's code and message.
                if(response.getBody() == null || !response.isSuccess()) {
                    mView.pullListFailed(response.getCode(), response.getMessage());
                    return;
                }

                // 更新数据
                if(!TextUtils.isEmpty(response.getBody().toString())) {
                    // The same response list either replaces the screen's data or is appended to
                    // it, chosen by the caller's flag.
                    if (isLoadMore){
                        mView.loadMoreDataSuccess(response.getBody().list);
                    }
                    else {
                        mView.loadDataSuccess(response.getBody().list);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if(mView == null) {
                    return;
                }
                mView.hideLoading();
                // Server-side errors show their code and message. Any other throwable, such as a
                // transport failure, stops the spinners and shows the network error view instead.
                if (t instanceof ApiException) {
                    mView.pullListFailed(((ApiException)t).getCode(), t.getMessage());
                } else {
                    mView.loadDataError();
                    mView.showNetworkErrorView();
                }
            }
        };
        // mView is dereferenced here, so this must be called while the view is attached. The
        // subscription is tied to the view's destroy lifecycle.
        ApiExecutor.executeWithLifecycle(new QueryExamListApi(pageNum,pageSize).build(), subscriber, mView.bindUntilDestroy());

    }
}
