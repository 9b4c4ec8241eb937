/*
 * Drives the student photo upload as a chain: getUploadId requests an id, its success handler
 * calls beginUploadPicture with the first returned comment id as cloudId, and that step's success
 * handler calls sendUploadTopic to publish NotifyUploadSuccess to the teacher's client. Both HTTP
 * calls are tracked in mCompositeDisposable, which init creates and destroy disposes.
 * registStopUploadTopic waits for the teacher's stop message, tells the view the round is over and
 * removes the retained success message, which destroy also removes.
 */
package com.pingan.education.classroom.student.reviews.uploadpicture;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyStopUpload;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyUploadSuccess;
import com.pingan.education.classroom.student.data.api.UploadIdApi;
import com.pingan.education.classroom.student.data.api.UploadPictureApi;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UploadPicturePresenter implements UploadPictureContract.Presenter {
    private static final String TAG = UploadPicturePresenter.class.getSimpleName();
    private final UploadPictureContract.View mView;
    /**
     * Created only in init; getUploadId and beginUploadPicture add to it, so init must run before
     * either is called, or they throw NullPointerException.
     */
    private CompositeDisposable mCompositeDisposable;

    public UploadPicturePresenter(UploadPictureContract.View view) {
        mView = view;
    }

    @Override
    public void getUploadId(String classRecordId, String commentRoundId, int identity, int commentNum, int isComment, String createdBy, int resourcesType, String file) {
        // isComment, resourcesType and file are not part of this request; they are carried over to
        // the upload step.
        UploadIdApi uploadIdApi = new UploadIdApi(classRecordId, commentRoundId, identity, createdBy, commentNum);
        ApiSubscriber<GenericResp<UploadIdApi.Entity>> subscriber = new ApiSubscriber<GenericResp<UploadIdApi.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadIdApi.Entity> resp) {
                // A response whose isSuccess is false starts no upload and is reported to the
                // view as an upload error.
                if (resp.isSuccess()) {
                    // Only the first id is used, so the response must hold at least one comment
                    // id.
                    String cloudId = resp.getBody().getCommentIds().get(0);

                    // createdBy fills both the creator and updater arguments, and the upload
                    // starts before the view stores cloudId.
                    beginUploadPicture(classRecordId, cloudId, isComment, createdBy, createdBy, resourcesType, file);
                    mView.saveCloudId(cloudId);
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
        // Tracking the request lets destroy cancel it while it is still pending.
        mCompositeDisposable.add(ApiExecutor.execute(uploadIdApi.build(), subscriber));
    }

    @Override
    public void beginUploadPicture(String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType, String file) {
        ELog.i(TAG, "学生端上传图片 云id=" + cloudId);
        UploadPictureApi uploadPictureApi = new UploadPictureApi(classRecordId, cloudId, isComment, createdBy, updatedBy, resourcesType, file);
        ApiSubscriber<GenericResp<UploadPictureApi.Entity>> subscriber = new ApiSubscriber<GenericResp<UploadPictureApi.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadPictureApi.Entity> resp) {
                if (resp.isSuccess()) {
                    String photoId = resp.getBody().getId();
                    // The message's personId is the uploader's createdBy, and the same photoId is
                    // then passed to the view.
                    sendUploadTopic(photoId, createdBy, cloudId);
                    mView.setUploadStatuSuccess(photoId);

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
    public void sendUploadTopic(String photoId, String personId, String cloudId) {
        // Publishes to the teacher's client id; the publish runs on the io scheduler and results
        // return on the main thread, so the view callbacks run on the UI thread.
        MQTT.get()
                .publishTopicAppendId("st", MQTT.get().getTeacherClientId(), new NotifyUploadSuccess(photoId, personId, cloudId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mView != null) {
                            // Success is shown only once the MQTT publish reports, not when the
                            // HTTP upload itself returns.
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
    public void registStopUploadTopic() {
        MQTT.get().subscribeTopic("te", "*", NotifyStopUpload.class, new PayloadCallBack<Payload<PubJSON<NotifyStopUpload.Pub>>>() {
            @Override
            public void onReceived(Payload<PubJSON<NotifyStopUpload.Pub>> payload) {
                // The view is told first, then the retained success message for the teacher's
                // client is removed.
                mView.uploadFinished();
                removeUploadSuccessTopic();
            }
        }).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.d(TAG, "subscribe success");
            }

            @Override
            public void onError(Throwable e) {
                ELog.d(TAG, "onError" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void removeUploadSuccessTopic() {
        // Removes the retained NotifyUploadSuccess message under the teacher's client id; success
        // is only logged, and a failure goes to showError.
        MQTT.get().removeRetainedTopicAppendId(MQTT.get().getTeacherClientId(),NotifyUploadSuccess.class)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG,"取消上传成功的Topic");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void init() {
        // A new CompositeDisposable per init, because one that has been disposed also disposes
        // anything added to it later.
        mCompositeDisposable = new CompositeDisposable();

    }

    @Override
    public void destroy() {
        // Cancels any pending id or upload request, so their handlers no longer reach the view.
        mCompositeDisposable.dispose();
        // Also removes the retained success message here, so it is cleared whether or not the stop
        // message ever arrived.
        removeUploadSuccessTopic();
    }


}
