/*
 * Feeds the question detail page and starts a marking session. init registers two tasks on the
 * view's web view: one answers the page's request with the question, answer picture, name, No and
 * a resource root, and the other closes the view. startMark waits 300 ms on a timer tied to the
 * view's lifetime, then on the main thread stops screen push and opens the dialog. destroy drops
 * the view reference, so init and startMark rely on being called before it.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewquestiondetail;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.task.ShowQuestionDetail;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class ReviewQuestionDetailPresenter implements ReviewQuestionDetailContract.Presenter{

    private static final String TAG = ReviewQuestionDetailPresenter.class.getSimpleName();

    private ReviewQuestionDetailContract.View mView;

    public QuestionsEntity mQuestion;
    public String answerPic;
    public String name;
    public int No;
    public boolean isUnified;

    public ReviewQuestionDetailPresenter(ReviewQuestionDetailContract.View view, QuestionsEntity mQuestion, String answerPic, String name, int No, boolean isUnified) {
        this.mView = view;
        this.mQuestion = mQuestion;
        this.answerPic = answerPic;
        this.name = name;
        this.No = No;
        this.isUnified = isUnified;
    }

    @Override
    public void init() {
        mView.getWebView()
                .registerTask(ShowQuestionDetail.class, new OnTaskCallBack<TaskReq<ParamsIn>, ShowQuestionDetail.Resp>() {
                    @Override
                    public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ShowQuestionDetail.Resp> subject) {
                        JsonObject jsonObject = new JsonObject();
                        // appUrlRoot is the unified request's local zip path when isUnified is
                        // true, and otherwise the shared unzip path kept by
                        // LocalPracticeInfoManager.
                        jsonObject.addProperty("appUrlRoot",isUnified?UnifiedInfoManager.getInstance().getLocalRequestInfo().getLocalZipPath():LocalPracticeInfoManager.sResourceLocalUnzipPath);

                        // Exactly one response is emitted and then the stream completes, so each
                        // request from the page gets a single reply.
                        subject.onNext(new ShowQuestionDetail.Resp(mQuestion, answerPic, name, No, jsonObject));
                        subject.onComplete();
                    }
                });
        mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ParamsOut> subject) {
                // A close request from the page finishes the activity through the view, and no
                // response is emitted back.
                mView.closeView();
            }
        });
    }

    @Override
    public void destroy() {
        if (mView != null)
            mView = null;
    }

    @Override
    public void startMark() {
        // bindUntilDestroy ends the timer if the view is destroyed first. observeOn is needed
        // because RxJava's timer fires on its computation scheduler, and the callback touches the
        // UI.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimplenessDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // The subscription is released as soon as the single timer value arrives.
                        dispose();
                        // Screen push stops before the dialog opens; the activity's close()
                        // restarts recording with start().
                        ScreenRecorderManager.getInstance().stopPush();
                        mView.GraffitiDialog();
                    }
                });
    }
}
