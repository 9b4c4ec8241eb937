/*
 * Drives the timing of the PlatformActivity screen through its view. init publishes a PlayBGM
 * message over MQTT to the client from getPCClientId, and stopBgmA5 publishes the matching
 * StopBGM. fiveSecondCountDown ticks every 100 ms and pushes the seconds left to the view until it
 * hands off to review. startAnimationUserImage chains two animations on an avatar: the plat view
 * appears about 350 ms into the second one, and the light animation starts when it ends. Both
 * timers are tied to the view's lifecycle through bindUntilDestroy, and destroy clears the view
 * reference.
 */
package com.pingan.education.classroom.teacher.practice.unified.platform;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.StopBGM;
import com.pingan.education.classroom.base.view.widget.CircleTextImageView;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class PlatformPresenter implements PlatformContract.Presenter {
    private static final String TAG = PlatformPresenter.class.getSimpleName();
    private PlatformContract.View mView;

    public PlatformPresenter(PlatformContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {
        startBgmA5();
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }



    public void startBgmA5() {
        // Subscribing is what sends the publish; the result is not used here.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(),
                new PlayBGM("/A5.mp3", 0))
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void stopBgmA5() {
        // retry(1) resubscribes once on error, so the stop request is sent at most twice.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(),
                new StopBGM("/A5.mp3"))
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public DisposableObserver fiveSecondCountDown() {
        // interval emits 0, 1, 2 and so on, with the first value after 100 ms. Values are moved to
        // the main thread because onNext updates the view.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribeWith(new SimplenessDisposableObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        int times = aLong.intValue();
                        // Ten ticks make one second. Ticks 0 to 9 show 5, ticks 10 to 19 show 4,
                        // and tick 50, about 5.1 s after the start, shows 0.
                        mView.upDateTimeText(5 - (times / 10));
                        // interval never completes on its own, so the view is asked to dispose
                        // before navigating; otherwise later ticks would keep arriving.
                        if (times >= 50) {
                          mView.fiveSecondObserverDispose();
                          mView.toPracticeReview();
                        }
                    }
                });
    }

    @Override
    public void startAnimationUserImage(CircleTextImageView mGlideImageView, Context mContext) {
        // A null image view skips the whole chain, so neither the plat view nor the light
        // animation is triggered from here.
        if (mGlideImageView == null) {
            return;
        }
        Animation animationUserImage = AnimationUtils.loadAnimation(mContext, R.anim.platform_animation_student_img_start);
        mGlideImageView.startAnimation(animationUserImage);
        animationUserImage.setAnimationListener(new PlatformAnimation() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // The second stage begins only after the first animation ends.
                startAnimationUserImg(mGlideImageView, mContext);
            }
        });
    }

    private void startAnimationUserImg(CircleTextImageView mGlideImageView, Context mContext) {
        Animation animationUserImage = AnimationUtils.loadAnimation(mContext, R.anim.platform_animation_student_img);
        mGlideImageView.startAnimation(animationUserImage);
        animationUserImage.setAnimationListener(new PlatformAnimation() {

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                halfSecondCountDown();
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Final step of the chain; mView must still be set, so the view has to outlive the
                // animation.
                mView.startLightAnimation();
            }
        });
    }

    private void halfSecondCountDown() {
        // Works as a one-shot delay. The first tick, 350 ms after the second animation starts,
        // disposes the interval and shows the plat view.
        Observable.interval(350, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribeWith(new SimplenessDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        dispose();
                        mView.showPlatView();
                    }

                });
    }
}
