/*
 * Runs a teacher's upload-collection round by pairing server requests with broadcast MQTT
 * messages. Starting calls the begin API; on success it publishes a begin notice carrying the
 * returned round id and saves that id in the view. Stopping publishes a stop notice first, and
 * only then calls the stop API and clears the retained begin notice. Student upload notices arrive
 * through a subscription on the "st" topic and go to the view one at a time. The only state is the
 * view reference, and destroy clears the retained begin notice and drops the student subscription.
 */
package com.pingan.education.classroom.teacher.review.collectionresponce;

import com.pingan.education.classroom.base.data.api.BeginUpload;
import com.pingan.education.classroom.base.data.api.GetStudentList;
import com.pingan.education.classroom.base.data.api.StopUpload;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyBeginUpload;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyStopUpload;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyUploadSuccess;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.core.log.ELog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CollectionResponsePresenter implements CollectionResponseContract.Presenter {
    private static final String TAG = CollectionResponsePresenter.class.getSimpleName();

    /**
     * Held for the presenter's whole life; every callback below reports into it, and its
     * bindUntilDestroy binding is passed with each HTTP request.
     */
    private final CollectionResponseContract.View mView;

    public CollectionResponsePresenter(CollectionResponseContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    /**
     * Undoes what a round leaves on the broker: the retained begin notice, then the "st"
     * subscription opened by registStudentUploadTopic.
     */
    @Override
    public void destroy() {
        removeRetainedTopic();
        removeTopic();
    }

    private void removeTopic() {
        // Unsubscribes the teacher's client id from the "st" topic for NotifyUploadSuccess,
        // matching registStudentUploadTopic; the result goes to a SimplenessDisposableObserver and
        // is not inspected here.
        MQTT.get().unsubscribeTopic("st", MQTT.get().getTeacherClientId(), NotifyUploadSuccess.class)
                .subscribe(new SimplenessDisposableObserver());
    }

    private void removeRetainedTopic() {
        // The removal is only attempted while connected; when disconnected the retained begin
        // notice is left in place and nothing is logged.
        if (MQTT.get().isConnected()) {
            // Asks MQTT to remove the retained NotifyBeginUpload for the "*" target; success is
            // only logged and errors are swallowed.
            MQTT.get().removeRetainedTopic("*", NotifyBeginUpload.class).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    ELog.i(TAG, "取消上传的Topic");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    @Override
    public void getAllStudents(String classId) {
        // Loading is hidden again in both onNext and onError, so every outcome ends with it
        // hidden.
        mView.showLoading();
        final GetStudentList getStudentList = new GetStudentList(classId);
        ApiSubscriber<GenericResp<GetStudentList.Entity>> subscriber = new ApiSubscriber<GenericResp<GetStudentList.Entity>>() {
            @Override
            public void onNext(GenericResp<GetStudentList.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {
                    ArrayList<UploadStudentStatusInfo> students = entityGenericResp.getBody().getStudentList();
                    // A null or empty list is logged and shows the empty state without filling
                    // the table.
                    if (students == null || students.size() < 1) {
                        ELog.w(TAG, "no use date");
                        mView.showEmpty();
                        return;
                    }
                    if (mView != null) {
                        mView.intStudentTableView(students);
                    }
                } else {
                    String errorCode = entityGenericResp.getMessage();
                    ELog.w(TAG, "resp.code = " + errorCode);
                    // An unsuccessful response shows the empty state; the server message is only
                    // logged.
                    mView.showEmpty();
                }

            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                String error = t.getMessage();
                ELog.e(TAG, "onError(), e: " + error);
                // An ApiException shows the empty state; any other throwable shows the network
                // error view.
                if (!(t instanceof ApiException)) {
                    mView.showNetworkErrorView();
                } else {
                    mView.showEmpty();
                }
            }
        };

        ApiExecutor.executeWithLifecycle(getStudentList.build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void beginUpload(final String classRecordId, String createdBy) {
        mView.showLoading();
        final BeginUpload beginUpload = new BeginUpload(classRecordId, createdBy);
        ApiSubscriber<GenericResp<BeginUpload.Entity>> subscriber = new ApiSubscriber<GenericResp<BeginUpload.Entity>>() {
            @Override
            public void onNext(GenericResp<BeginUpload.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {
                    // The server-issued id becomes the round id: it is broadcast with the class
                    // record id in the begin notice and handed to saveRoundId, and it is the same
                    // id that stopUpload and sendStopUploadTopic take.
                    String id = entityGenericResp.getBody().getId();
                    // The publish runs asynchronously, so saveRoundId runs before
                    // showUploadBegined fires.
                    sendBeginUploadTopic(entityGenericResp.getBody().getId(), classRecordId);
                    mView.saveRoundId(id);
                }else {
                    String errorCode = entityGenericResp.getMessage();
                    ELog.w(TAG, "resp.code = " + errorCode);
                    if (mView != null) {
                        mView.showError(errorCode);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                String error = t.getMessage();
                ELog.e(TAG, "onError(), e: " + error);
                if (mView != null) {
                    mView.showError(error);
                }
            }
        };
        ApiExecutor.executeWithLifecycle(beginUpload.build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void stopUpload(final String roundId, final String updatedBy, final String commentIds) {
        final StopUpload stopUpload = new StopUpload(roundId, updatedBy, commentIds);
        ApiSubscriber<GenericResp<StopUpload.Entity>> subscriber = new ApiSubscriber<GenericResp<StopUpload.Entity>>() {
            @Override
            public void onNext(GenericResp<StopUpload.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {
                    if (mView != null) {
                        mView.showUploadStop();
                    }
                }else {
                    String errorCode = entityGenericResp.getMessage();
                    ELog.w(TAG, "resp.code = " + errorCode);
                    if (mView != null) {
                        mView.showError(errorCode);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                String error = t.getMessage();
                ELog.e(TAG, "onError(), e: " + error);
                if (mView != null) {
                    mView.showError(error);
                }
            }
        };
        ApiExecutor.executeWithLifecycle(stopUpload.build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void sendStopUploadTopic(final String roundId, final String updatedBy, final String commentIds) {
        // Publishing subscribes on the io scheduler and is observed on the Android main thread, so
        // the view calls in these callbacks run on the main thread.
        MQTT.get().publishTopic("*", new NotifyStopUpload(roundId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        stopUpload(roundId,updatedBy,commentIds);
                        removeRetainedTopic();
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
    public void sendBeginUploadTopic(String roundId, String classId) {
        MQTT.get().publishTopic("*", new NotifyBeginUpload(roundId, classId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "发送开始上传Topic");
                        if (mView != null) {
                            mView.showUploadBegined();
                        }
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
    public void registStudentUploadTopic() {
        MQTT.get().subscribeTopic("st", NotifyUploadSuccess.class,
                new PayloadCallBack<Payload<PubJSON<NotifyUploadSuccess.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<NotifyUploadSuccess.Pub>> ScoreStatus) {
                        String studentID = ScoreStatus.getJSON().getBody().getPersonId();
                        String path = ScoreStatus.getJSON().getBody().getCloudId();
                        String photoId = ScoreStatus.getJSON().getBody().getPhotoId();

                        mView.showUpdateStudentUpload(studentID,photoId, path);
                    }
                })
                .subscribe(new DisposableObserver<Boolean>() {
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
}
