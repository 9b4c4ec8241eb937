/*
 * Connects the paper page's script tasks to native actions by registering them on the view's
 * EWebView in init. A close task finishes the screen. A show-picture task opens a photo preview of
 * the sent image list. The activity serves as the context for that preview.
 */
package com.pingan.education.examination.paper.activity;

import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.media.ShowPicTask;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

public class PaperDetailPresenter implements PaperDetailContract.Presenter {
    private static final String TAG = PaperDetailPresenter.class.getSimpleName();
    
    private final PaperDetailContract.View mView;
    private BaseActivity mActivity;
    
    PaperDetailPresenter(BaseActivity activity, PaperDetailContract.View view) {
        mView = view;
        mActivity = activity;
    }
    
    @Override
    public void init() {
        // Closes the screen without sending a result back through publishSubject.
        mView.getWebView().registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> data, PublishSubject<ParamsOut> publishSubject) {
                mView.closeView();
            }
        });
        mView.getWebView().registerTask(ShowPicTask.class, new OnTaskCallBack<TaskReq<ShowPicTask.Req>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ShowPicTask.Req> reqTaskReq, PublishSubject<ParamsOut> publishSubject) {
                // Only a non-null image list is handled; otherwise nothing is emitted to the page.
                if(null != reqTaskReq.getData().imgs){
                    // Preview opens at index 0, the first image.
                    PictureSelectorManager.getInstance().openHttpPhotoPreview(mActivity, 0, reqTaskReq.getData().imgs);
                    // An empty ParamsOut followed by completion answers the page's request.
                    publishSubject.onNext(new ParamsOut());
                    publishSubject.onComplete();
                }
            }
            
        });
    }

    @Override
    public void destroy() {

    }
}
