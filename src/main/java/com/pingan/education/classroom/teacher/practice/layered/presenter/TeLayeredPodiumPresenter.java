/*
 * Drives the layered-practice podium screen through the view contract and MQTT. init asks the PC
 * client to play a tone. timerRequest shows loading and starts an RxTimerUtils timer that calls
 * the given callback; stopTimer hides loading and disposes that timer. requestLayeredPodiumBoard
 * fetches group ranks for the current class record, class, practice, round and groups and reports
 * success or error to the view. publishLayeredPodiumTopic sends a LayeredPracticePodium topic. The
 * MQTT streams bind to the view's lifecycle, and so does the rank request.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import android.widget.Toast;

import com.pingan.education.classroom.base.data.api.TeLayreredPodiumBoardApi;
import com.pingan.education.classroom.base.data.entity.GroupListRankEntity;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePodium;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredPodiumContract;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class TeLayeredPodiumPresenter implements TeLayeredPodiumContract.Presenter {

    private static final String TAG = TeLayeredPodiumPresenter.class.getSimpleName();

    private TeLayeredPodiumContract.View mView;

    /**
     * Holds the timer from the latest timerRequest so that stopTimer or destroy can dispose it.
     */
    private Disposable mTimerDisposable;

    public TeLayeredPodiumPresenter(TeLayeredPodiumContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        // The tone is requested as soon as the presenter is initialised, and this already needs
        // the view for bindUntilDestroy.
        playA5Tone();
    }

    @Override
    public void destroy() {
        // The timer is disposed before the view is dropped, so its callback does not run for a
        // destroyed screen.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void timerRequest(RxTimerUtils.IRxNext next) {
        // stopTimer is the call that hides this loading indicator again.
        mView.showLoading();
        mTimerDisposable = RxTimerUtils.take(2000L, next, 1);
    }

    @Override
    public void stopTimer() {
        mView.hideLoading();
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
    }

    @Override
    public void requestLayeredPodiumBoard(int requestCount) {
        // Every id comes from LocalPracticeInfoManager's static fields at call time, so those
        // fields must be filled before the request.
        TeLayreredPodiumBoardApi api = new TeLayreredPodiumBoardApi(LocalPracticeInfoManager.sClassRecordId, LocalPracticeInfoManager.sClassId, LocalPracticeInfoManager.sPracticeId, LocalPracticeInfoManager.sRoundId, LocalPracticeInfoManager.sGroupdIds);
        ApiExecutor.executeWithLifecycle(api.build(), new ApiSubscriber<GenericResp<List<GroupRankEntity>>>() {

            @Override
            public void onNext(GenericResp<List<GroupRankEntity>> entityGenericResp) {
                // A reply that is not a success reaches requestLayeredPodiumError without a toast.
                // A failed call also toasts the exception message for a long duration.
                if (entityGenericResp.isSuccess()) {
                    GroupListRankEntity rankEntity = new GroupListRankEntity(entityGenericResp.getBody());
                    mView.requestLayeredPodiumSuccess(rankEntity);
                } else {
                    mView.requestLayeredPodiumError();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.requestLayeredPodiumError();
                mView.toastMessage(t.getMessage(), Toast.LENGTH_LONG);
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void publishLayeredPodiumTopic() {
        MQTT.get().publishTopic("*", new LayeredPracticePodium())
            .compose(mView.bindUntilDestroy())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    ELog.i(TAG, "publishLayeredPodiumTopic:" + aBoolean);
                }

                @Override
                public void onError(Throwable e) {
                    ELog.i(TAG, "publishLayeredPodiumTopic error!");
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void playA5Tone() {
        // This topic goes to the PC client id alone rather than to the "*" target used by the
        // other topics.
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayBGM("/A5.mp3", 0))
            .compose(mView.bindUntilDestroy())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    ELog.i(TAG, "playA5Tone:" + aBoolean);
                }

                @Override
                public void onError(Throwable e) {
                    ELog.i(TAG, "playA5Tone error!");
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
