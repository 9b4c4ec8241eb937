/*
 * Extends a request with file uploads. Files are grouped into multipart builders by form name,
 * merged into the body map after the annotated fields, and sent through a per-request OkHttp
 * client with its own timeouts. An optional progress listener is fed from a network interceptor
 * through a PublishSubject observed on the main thread. execute and executeWithLifecycle wrap
 * build, so uploaded files can be deleted after a response and per-request state is cleared when
 * the stream ends. Timeouts and the listener are read when getRetrofit builds the client, so set
 * them first.
 */
package com.pingan.education.core.http.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.core.http.api.listener.OnProgressListener;
import com.pingan.education.core.http.api.listener.ProgressResult;
import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.core.http.core.interceptors.UploadProgressInterceptor;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * @Description HTTP请求Api基类，以上传文件为参数
 *
 * @param <Response> 该请求期望返回的数据类型，可以是任意类型
 */
public abstract class BaseUploadApi<Response> extends BaseApi<Response> {

    /**
     * Seconds; the no-argument constructor applies it to both write and read, and the connect
     * timeout keeps the shared client's value.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    private OnProgressListener mListener;

    /**
     * Starts as a copy of the shared client's settings, so changes here do not affect other
     * requests.
     */
    private OkHttpClient.Builder mClientBuilder;

    /**
     * Carries progress from the interceptor's thread to the main thread; setOnProgressListener
     * creates it and it is cleared when the stream ends.
     */
    private PublishSubject<ProgressResult> mProgressSubject;

    /** 缓存本次请求待删除的文件 */
    protected List<UploadFile> mDeleteFileList = new ArrayList<>();

    /** 表单参数Map Builder. Map.key 为表格名称 */
    protected Map<String, MultipartBody.Builder> mPartBuilderMap = new HashMap<>();

    /** API请求成功后是否自动删除本地cache的文件 */
    private boolean isAutoDelete;

    public BaseUploadApi() {
        mClientBuilder = HttpCore.getInstance().getOkHttpClient().newBuilder();
        setWriteTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        setReadTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
    }

    public BaseUploadApi(@NonNull String name, @NonNull String filePath) {
        // Runs the base constructors first, so the client builder and mPartBuilderMap exist before
        // addPart is called.
        this();
        // An empty name or path adds nothing, leaving a request with only its annotated fields.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(filePath)) {
            mDeleteFileList.add(new UploadFile(name, filePath));
            addPart(new UploadFile(name, filePath));
        }
    }

    public BaseUploadApi(@NonNull List<UploadFile> filePaths) {
        this();
        // Every file becomes both a form part and a deletion candidate; files sharing a name end
        // up in one builder.
        if (filePaths != null && !filePaths.isEmpty()) {
            for (UploadFile file : filePaths) {
                mDeleteFileList.add(file);
                addPart(file);
            }
        }
    }

    /**
     * 设置写入超时
     */
    protected void setWriteTimeout(long timeout, TimeUnit unit) {
        mClientBuilder.writeTimeout(timeout, unit);
    }

    /**
     * 设置客户端读取超时
     */
    protected void setReadTimeout(long timeout, TimeUnit unit) {
        mClientBuilder.readTimeout(timeout, unit);
    }

    /**
     * 设置连接超时
     */
    protected void setConnetcTimeout(long timeout, TimeUnit unit) {
        mClientBuilder.connectTimeout(timeout, unit);
    }

    protected void addPart(UploadFile uploadFile) {
        if (uploadFile == null || mPartBuilderMap == null) {
            return;
        }

        // A second file with the same form name is added to the existing builder, so both files
        // are sent under one key as separate parts of one multipart body.
        if (mPartBuilderMap.containsKey(uploadFile.getName())) {
            mPartBuilderMap.get(uploadFile.getName()).addFormDataPart(
                    uploadFile.getName(),
                    uploadFile.getFile().getName(),
                    RequestBody.create(uploadFile.getType(), uploadFile.getFile()));
        } else {
            mPartBuilderMap.put(uploadFile.getName(),
                    new MultipartBody.Builder()
                            .addFormDataPart(
                                    uploadFile.getName(),
                                    uploadFile.getFile().getName(),
                                    RequestBody.create(uploadFile.getType(), uploadFile.getFile())));
        }

    }

    @Override
    protected Retrofit getRetrofit() {
        // Only with a listener set: subject values are relayed to it on the main thread, checking
        // again because doFinally may have cleared it. The empty error consumer keeps a subject
        // failure from reaching RxJava's global error handler.
        if (isListenerRefValid()) {
            mProgressSubject.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<ProgressResult>() {
                                @Override
                                public void accept(ProgressResult progressResult) throws Exception {
                                    if (isListenerRefValid()) {
                                        mListener.update(progressResult.getCurrentLength(),
                                                progressResult.getContentLength(),
                                                progressResult.isDone());
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });

            // Progress reported by the interceptor is pushed into the subject, which completes
            // once done is true, ending the relay subscription.
            mClientBuilder.addNetworkInterceptor(new UploadProgressInterceptor(new OnProgressListener() {
                @Override
                public void update(long currentLength, long contentLength, boolean done) {
                    if (null != mProgressSubject) {
                        mProgressSubject.onNext(new ProgressResult(currentLength, contentLength, done));
                        if (done) {
                            mProgressSubject.onComplete();
                        }
                    }
                }
            }));
        }
        // The client is built here, so timeout or listener changes made after this call do not
        // reach this Retrofit instance.
        return super.getRetrofit().newBuilder()
                .client(mClientBuilder.build())
                .build();
    }

    private boolean isListenerRefValid(){
        return mListener != null && mProgressSubject != null;
    }

    @Override
    protected Map<String, RequestBody> getRequestBodyMap() {
        // Annotated fields come first, so a file form name equal to a field name replaces that
        // field's part.
        Map<String, RequestBody> fileMap = super.getRequestBodyMap();

        if (mPartBuilderMap != null && !mPartBuilderMap.isEmpty()) {
            // 遍历表单
            for (Map.Entry<String, MultipartBody.Builder> entry : mPartBuilderMap.entrySet()) {
                fileMap.put(entry.getKey(), entry.getValue().build());
            }
        }

        return fileMap;
    }

    private Flowable<Response> wrap(Flowable<Response> api) {

        return api.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                // Runs for each emitted response, so files are deleted only after the server
                // answered; a failed request keeps them.
                if (isAutoDelete && mDeleteFileList != null && !mDeleteFileList.isEmpty()) {
                    for (UploadFile entity : mDeleteFileList) {
                        FileUtils.delete(entity.getFile());
                    }
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on completion, error or cancellation. Once the lists are null, addPart does
                // nothing and later getRequestBodyMap calls return only the annotated fields.
                if (isListenerRefValid()) {
                    mListener = null;
                    mProgressSubject = null;
                }

                mDeleteFileList = null;
                mPartBuilderMap = null;
            }
        });
    }


    /**
     * 设置文件上传成功后是否自动删除本地文件
     *
     * @param isAutoDelete 是否自动删除
     * @return 当前Api
     */
    public BaseUploadApi<Response> setAutoDeleteAfterUploaded(boolean isAutoDelete) {
        this.isAutoDelete = isAutoDelete;
        return this;
    }

    /**
     * 监听文件上传进度
     *
     * @param listener 进度监听
     * @return 当前Api
     */
    public BaseUploadApi<Response> setOnProgressListener(OnProgressListener listener) {
        // A null listener is ignored and any earlier one is kept; each call creates a fresh
        // subject.
        if (listener != null) {
            this.mListener = listener;
            mProgressSubject = PublishSubject.create();
        }
        return this;
    }

    public void executeWithLifecycle(ApiSubscriber<Response> apiSubscriber, LifecycleTransformer<Response> lifecycleTransformer) {
        if (apiSubscriber == null) {
            apiSubscriber = new ApiSubscriber<Response>() {
                @Override
                public void onNext(Response t) {
                }

                @Override
                public void onError(Throwable t) {
                }
            };
        }
        // Here the lifecycle transformer is applied before the schedulers, while ApiExecutor
        // applies it after them.
        wrap(build())
                .compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .subscribe(apiSubscriber);
    }


    public Disposable execute(ApiSubscriber<Response> apiSubscriber) {
        if (apiSubscriber == null) {
            apiSubscriber = new ApiSubscriber<Response>() {
                @Override
                public void onNext(Response t) {
                }

                @Override
                public void onError(Throwable t) {
                }
            };
        }
        // Returns the subscriber as the Disposable, so the caller can cancel, which also triggers
        // the cleanup in wrap.
        return wrap(build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .subscribeWith(apiSubscriber);
    }
}
