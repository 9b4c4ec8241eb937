/*
 * Base for a native task that the web page calls. The constructor parses the raw request JSON into
 * the subclass's request type, reads an optional callback name from its data, and subscribes to a
 * PublishSubject. Each value emitted on the subject is sent back to the page through
 * EWebView.loadUrl with an EWebViewConstants template. A TaskException error goes to the request's
 * fail callback id. getDisposable lets the owner stop delivery.
 */
package com.pingan.education.webview.core.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.EWebViewConstants;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.exception.TaskException;
import com.pingan.education.webview.core.util.EWebViewUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseTask<Req extends TaskReq,Resp extends ParamsOut> {
    protected EWebView mWebView;
    protected String mName;
    protected Req mTaskRequest;
    protected PublishSubject<Resp> mRespSubject;
    protected Disposable mDisposable;
    protected String mConnectionCallBack;
    protected String mRawRequestJson;

    public BaseTask(String rawJson, EWebView webView){
        // Runs first, so a subclass without @TaskConfig throws IllegalArgumentException before any
        // parsing.
        initialize();
        mWebView = webView;
        mRawRequestJson = rawJson;
        // The type comes from the subclass's direct generic superclass, so a subclass must extend
        // BaseTask with concrete type arguments.
        mTaskRequest = (Req) EWebViewUtil.parseTaskRequest(rawJson,this.getClass());
        // If the JSON has no data object, getData is null and this call fails.
        mConnectionCallBack = EWebViewUtil.parseCallbackName(mTaskRequest.getData());
        mRespSubject = PublishSubject.create();
        mDisposable = mRespSubject.subscribeWith(new DisposableObserver<Resp>() {
            @Override
            public void onNext(Resp resp) {
                callOnSuccess(resp);
            }
            @Override
            public void onError(Throwable e) {
                // Errors other than TaskException send nothing to the page. After any onError the
                // subject is terminated, so later values are dropped.
                if (e != null && e instanceof TaskException) {
                    callOnFailure(((TaskException) e).getErrorCode(), e.getMessage());
                }
            }
            @Override
            public void onComplete() {

            }
        });
    }

    private void initialize(){
        final TaskConfig taskConfig = this.getClass().getAnnotation(TaskConfig.class);
        if (taskConfig == null) {
            throw new IllegalArgumentException("you must set TaskConfig ! ");
        }
        mName = taskConfig.name();
    }



    public String getName(){
        return mName;
    }

    public Req getTaskRequest(){
        return mTaskRequest;
    }

    private void callOnSuccess(Resp resp) {
        // A non-empty callback name selects the long-connection template, filled with the name and
        // the response as Gson JSON. Otherwise a TaskResp for the success id is sent, with the
        // class's isLongConnection flag as a string.
        if (!TextUtils.isEmpty(mConnectionCallBack)) {
            mWebView.loadUrl(String.format(
                    EWebViewConstants.HANDLE_MESSAGE_FROM_NATIVE_LONG_CONNECTION
                    , mConnectionCallBack, new Gson().toJson(resp)));
        } else {
            TaskResp taskResp = new TaskResp<>(getTaskRequest().getSuccessCallbackId(), resp);
            mWebView.loadUrl(
                    String.format(
                            EWebViewConstants.HANDLE_MESSAGE_FROM_NATIVE
                            , EWebViewUtil.getRespJSON(taskResp)
                            , String.valueOf(EWebViewUtil.isLongConnection(this.getClass())))
            );
        }
    }

    private void callOnFailure(int code,String msg) {
        // Failures always pass "false" as the flag, whatever TaskConfig declares.
        TaskResp<FailureResp> failureRespTaskResp = new TaskResp<>(getTaskRequest().getFailCallbackId(), new FailureResp(code, msg));
        mWebView.loadUrl(
                String.format(
                        EWebViewConstants.HANDLE_MESSAGE_FROM_NATIVE
                        , EWebViewUtil.getFailRespJSON(failureRespTaskResp)
                        , String.valueOf("false"))
        );
    }

    public PublishSubject<Resp> getSubject(){
        return mRespSubject;
    }

    public Disposable getDisposable(){
        return mDisposable;
    }

}
