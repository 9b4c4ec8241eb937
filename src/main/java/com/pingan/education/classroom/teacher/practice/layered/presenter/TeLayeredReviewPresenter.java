/*
 * Closes the teacher's review page from web content. registWebviewTask registers a
 * CloseWebViewTask handler on the view's webview, and each such task asks the view to close the
 * review fragment. init does nothing, so the handler exists only after registWebviewTask is
 * called. destroy only clears the view reference.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredReviewContract;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

public class TeLayeredReviewPresenter implements TeLayeredReviewContract.Presenter {
    private static final String TAG = TeLayeredReviewPresenter.class.getSimpleName();

    TeLayeredReviewContract.View mView;

    public TeLayeredReviewPresenter(TeLayeredReviewContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void registWebviewTask() {
        mView.getWebview().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> cb) {
                // The request and the reply subject are not read here. Receiving the task is
                // enough to close the fragment.
                mView.closeReviewFragment();
            }
        });
    }
}
