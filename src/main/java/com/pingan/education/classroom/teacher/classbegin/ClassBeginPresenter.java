/*
 * Keeps the class-begin view reference until destroy. endClass first ends the class locally. It
 * then sends two requests in parallel: a ClassEnd message over MQTT to the PC client, and the
 * class-over request to the server. Only the MQTT result decides when the view closes; the server
 * result can only raise a toast. stopProjection runs when the activity reports no projections
 * left.
 */
package com.pingan.education.classroom.teacher.classbegin;

import android.widget.Toast;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.PostClassOver;
import com.pingan.education.classroom.base.data.event.ClassEndEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.data.topic.classroom.ClassEnd;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class ClassBeginPresenter implements ClassBeginContract.Presenter {

    private static final String TAG = ClassBeginPresenter.class.getSimpleName();

    /**
     * Set by the constructor and set to null by destroy. The endClass callbacks use it directly.
     */
    private ClassBeginContract.View mView;

    public ClassBeginPresenter(ClassBeginContract.View view) {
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
    public void endClass() {
        SE_classroom.reportD010609();
        // Local state ends before any network call: the onboard flag, ViewManager, and a posted
        // ClassEndEvent. This holds even if both requests later fail.
        ClassRoomClassInfoRepository.getInstance().mIsClassOnboard = false;
        ViewManager.getInstance().clear();
        EventManager.getInstance().postClassEndEvent(new ClassEndEvent());
        // Waits for an acknowledgement from the PC client id. The subscription is tied to the
        // view's lifetime and observed on the main thread, since its callbacks touch the view.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new ClassEnd())
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Payload<AckJSON<ClassEnd.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<ClassEnd.Ack>> ackJSONPayload) {
                        mView.hideLoading();
                        // An unsuccessful ack is only logged; the screen still closes.
                        if(!ackJSONPayload.getJSON().isSuccess()) {
                            ELog.d(TAG, "主机下课异常" + ackJSONPayload.getJSON().getMessage());
                        }

                        // On success backEvent runs before disconnect, while onError disconnects
                        // first. Either way MQTT is disconnected and the view closes.
                        mView.backEvent();
                        MQTT.get().disconnect();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        ELog.d(TAG, "主机下课失败");
                        MQTT.get().disconnect();
                        mView.backEvent();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Notify the server that the class is over
        ApiExecutor.executeWithLifecycle(new PostClassOver().build(), new ApiSubscriber<GenericResp<PostClassOver.Entity>>() {
            @Override
            public void onNext(GenericResp<PostClassOver.Entity> entityGenericResp) {
                ELog.i(TAG, "下课接口 " + entityGenericResp.isSuccess());
                // A failure response shows the server message as a short toast. A transport error
                // shows a fixed failure toast. Neither keeps the screen open.
                if (!entityGenericResp.isSuccess()){
                    mView.toastMessage("下课异常" + entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.toastMessage("下课失败", Toast.LENGTH_SHORT);
            }
        }, mView.bindUntilDestroy());

        // The record id is cleared as soon as both requests are sent, without waiting for either
        // reply.
        ClassRoomClassInfoRepository.getInstance().clearClassRecordId();

    }

    @Override
    public void stopProjection() {
        // Clears the currently playing entity and destroys the screen recorder singleton.
        ClassRoomRepository.getInstance().mCurrentPlayingEntity = null;
        ScreenRecorderManager.getInstance().destroy();
    }
}
