/*
 * Uploads a note photo in three chained steps: ask the server for a note id, upload the picture
 * under that id, then publish an MQTT notice of success. Each step starts only when the step
 * before it succeeds, and any failure goes to the view's showUploadError. The two HTTP requests
 * are added to a CompositeDisposable that init creates and destroy disposes, so init must be
 * called before getUploadNoteId.
 */
package com.pingan.education.classroom.student.note.uploadnote;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.note.NotifyNoteUploadSuccess;
import com.pingan.education.classroom.student.data.api.UploadNoteIdApi;
import com.pingan.education.classroom.student.data.api.UploadPictureApi;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UploadNotePresenter implements UploadNoteContract.Presenter {
    private final static String TAG = UploadNotePresenter.class.getSimpleName();
    private final UploadNoteContract.View mView;
    /**
     * Null until init runs, so calling getUploadNoteId or beginUploadPicture before init throws
     * NullPointerException at add.
     */
    private CompositeDisposable mCompositeDisposable;

    public UploadNotePresenter(UploadNoteContract.View view) {
        mView = view;
    }

    @Override
    public void getUploadNoteId(String classRecordId, int isComment, String createdBy, int resourcesType, String photoPath) {

        UploadNoteIdApi uploadNoteIdApi = new UploadNoteIdApi(classRecordId, createdBy);

        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<UploadNoteIdApi.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadNoteIdApi.Entity> resp) {
                if (resp.isSuccess()) {
                    //获取笔记Id
                    String cloudId = resp.getBody().getNotesId();
                    // The picture upload starts before the id reaches the view. createdBy is
                    // passed as both the creator and the updater.
                    beginUploadPicture(classRecordId, cloudId, isComment, createdBy, createdBy, resourcesType, photoPath);
                    mView.saveNoteId(cloudId);
                } else {
                    if (mView != null) {
                        mView.showUploadError(resp.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                String message = t.getMessage();
                ELog.e(TAG, "onError(), e: " + message);
                if (mView != null) {
                    mView.showUploadError(message);
                }
            }
        };
        // The subscription is added to the container, so destroy cancels an unfinished id request.
        mCompositeDisposable.add(ApiExecutor.execute(uploadNoteIdApi.build(), subscriber));

    }

    @Override
    public void beginUploadPicture(String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType, String photoPath) {
        ELog.i(TAG, "学生端上传图片 云id=" + cloudId);
        UploadPictureApi uploadPictureApi = new UploadPictureApi(classRecordId, cloudId, isComment, createdBy, updatedBy, resourcesType, photoPath);

        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<UploadPictureApi.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadPictureApi.Entity> resp) {
                if (resp.isSuccess()) {
                    //上传图片成功
                    String photoId = resp.getBody().getId();
                    // Here the view only records success. The visible success state waits until
                    // the MQTT notice has been published.
                    mView.setUploadStatuSuccess(photoId);
                    sendUploadSuccessTopic();
                } else if (mView != null) {
                    mView.showUploadError(resp.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                String message = t.getMessage();
                ELog.e(TAG, "onError(), e: " + message);
                if (mView != null) {
                    mView.showUploadError(message);
                }
            }
        };
        mCompositeDisposable.add(ApiExecutor.execute(uploadPictureApi.build(), subscriber));

    }

    @Override
    public void sendUploadSuccessTopic() {
        // Publishes on the io scheduler and observes on the main thread, so showUploadSuccess and
        // showUploadError can touch views. This subscription's Disposable is not kept, so destroy
        // does not cancel it.
        MQTT.get().publishTopic("*", new NotifyNoteUploadSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mView != null) {
                            mView.showUploadSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showUploadError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void init() {
        // Creates a fresh container each time it runs. A disposed container cannot take new work,
        // so calling init again after destroy makes requests possible once more.
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void destroy() {
        // Cancels any pending id or picture request. The MQTT publish is not covered.
        mCompositeDisposable.dispose();
    }
}
