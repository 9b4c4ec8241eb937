/*
 * Answers the preview web page's requests. init registers two handlers on the view's EWebView: the
 * close task closes the view, and the initPage task returns the practice entity, its local path
 * and a practice-type code. The handlers read mView, practiceEntity and localPath when a task
 * arrives, not when they are registered. destroy drops all three references.
 */
package com.pingan.education.classroom.teacher.practice.preview;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

public class PracticePreviewPresenter implements PracticePreviewContract.Presenter {

    private static final String TAG = PracticePreviewPresenter.class.getSimpleName();
    private PracticePreviewContract.View mView;
    public PracticeEntity practiceEntity;
    public String localPath;

    public PracticePreviewPresenter(PracticePreviewContract.View view, PracticeEntity practiceEntity, String localPath) {
        this.mView = view;
        this.practiceEntity = practiceEntity;
        this.localPath = localPath;
    }

    @Override
    public void init() {
        // The view's web view must already exist, since getWebView is dereferenced right away.
        initWebView();
    }

    private void initWebView() {
        mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> paramsInTaskReq, PublishSubject<ParamsOut> publishSubject) {
                // This handler emits nothing on publishSubject; it only closes the view.
                mView.closeView();
            }
        });
        mView.getWebView().registerTask(PracticePreviewTask.class, new OnTaskCallBack<TaskReq<PracticePreviewTask.Req>, PracticePreviewTask.Resp>() {
            @Override
            public void onReceive(TaskReq<PracticePreviewTask.Req> reqTaskReq, PublishSubject<PracticePreviewTask.Resp> publishSubject) {
                // The type is 1 when the entity is unified and 2 otherwise; practiceEntity must be
                // non-null here. The single emission is followed by onComplete, which ends the
                // reply.
                publishSubject.onNext(new PracticePreviewTask.Resp(practiceEntity,
                        localPath, practiceEntity.isUnified() ? 1 : 2));
                publishSubject.onComplete();
            }
        });
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
        // Dropping the entity and path along with the view releases everything the presenter held.
        practiceEntity = null;
        localPath = null;
    }
}
