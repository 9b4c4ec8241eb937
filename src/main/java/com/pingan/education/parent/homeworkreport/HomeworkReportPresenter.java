/*
 * Fetches a homework report and its question analysis for one child and passes the results to the
 * view. Each request is run through ApiExecutor and its subscription goes into mDisposables, so
 * destroy stops any callbacks still pending. Only getReport shows and hides a loading indicator.
 * Server failures and transport errors both end in the view's fail method with a message.
 */
package com.pingan.education.parent.homeworkreport;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.parent.data.api.Analysis;
import com.pingan.education.parent.data.api.Report;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HomeworkReportPresenter implements HomeworkReportContract.Presenter {
    private static final String TAG = HomeworkReportPresenter.class.getSimpleName();
    private final HomeworkReportContract.View mView;

    public HomeworkReportPresenter(HomeworkReportContract.View view) {
        this.mView = view;
    }

    /**
     * Collects the subscriptions of both requests so destroy can dispose them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // clear disposes the pending requests while keeping the container usable for later calls.
        mDisposables.clear();
    }

    @Override
    public void getAnalysisList(String homeworkId, int loadDetail, int loadAnswer, String childId, String classId, String corpId, long gradeId, long segmentId) {
        Disposable disposable = ApiExecutor.execute(new Analysis(homeworkId, loadDetail, loadAnswer, childId, classId, corpId, gradeId, segmentId).build(),
                new ApiSubscriber<GenericResp<Analysis.Entity>>() {
                    @Override
                    public void onNext(GenericResp<Analysis.Entity> resp) {
                        // Success passes the reply's analysis list as it stands; failure passes
                        // the server's message.
                        if (resp.isSuccess()) {
                            mView.updateAnalysisList(resp.getBody().getQuestionAnalysisList());
                        } else {
                            mView.updateAnalysisFail(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.updateAnalysisFail(t.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getReport(String homeworkId, int loadDetail, int loadAnswer, String childId, String classId, String corpId, long gradeId, long segmentId) {
        // Loading is shown before the request starts, and both the reply and the error callbacks
        // hide it again.
        mView.showLoading();
        Disposable disposable = ApiExecutor.execute(new Report(homeworkId, loadDetail, loadAnswer, childId, classId, corpId, gradeId, segmentId).build(),
                new ApiSubscriber<GenericResp<Report.Entity>>() {
                    @Override
                    public void onNext(GenericResp<Report.Entity> resp) {
                        mView.hideLoading();
                        // A successful reply with a null body is treated as a failure, so
                        // updateReport never receives null.
                        if (resp.isSuccess() && resp.getBody() != null) {
                            mView.updateReport(resp.getBody());
                        } else {
                            mView.updateReportFail(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.updateReportFail(t.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }
}
