/*
 * Listens over MQTT for the math round's stop message and passes it to the view.
 * registMathFinished subscribes to the ExplosionMathStop topic; the returned Boolean stream only
 * logs whether subscribing worked or failed. When a stop message arrives, the view is notified and
 * the topic is unsubscribed. init does nothing; destroy unsubscribes the topic.
 */
package com.pingan.education.classroom.student.reviews.explosionmath;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.reviews.ExplosionMathStop;
import com.pingan.education.classroom.student.practice.unified.answer.SimplenessDisposableObserver;
import com.pingan.education.core.log.ELog;

import io.reactivex.observers.DisposableObserver;

public class ExplosionMathPresenter implements ExplosionMathContract.Presenter {
    private static final String TAG = ExplosionMathPresenter.class.getSimpleName();
    private final ExplosionMathContract.View mView;

    public ExplosionMathPresenter(ExplosionMathContract.View view) {
        mView = view;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        removeTopic();
    }


    @Override
    public void registMathFinished() {
        MQTT.get().subscribeTopic("te", "*", ExplosionMathStop.class, new PayloadCallBack<Payload<PubJSON<ExplosionMathStop.Pub>>>() {
            @Override
            public void onReceived(Payload<PubJSON<ExplosionMathStop.Pub>> payload) {
                ELog.d(TAG, "onReceived-->NotifyStopUpload");
                // The view is told before unsubscribing, so the screen change starts even if the
                // unsubscribe fails.
                mView.receiveMathFinished();
                removeTopic();
            }
        }).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.d(TAG, "subscribe Math success");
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

    private void removeTopic() {
        // The unsubscribe result goes to SimplenessDisposableObserver; this method does not look
        // at it.
        MQTT.get().unsubscribeTopic("te", "*", ExplosionMathStop.class).subscribe(new SimplenessDisposableObserver());
    }

}
