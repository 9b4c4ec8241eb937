/*
 * Wraps each view's click listener in an RxJava Observable and throttles it, so one callback
 * serves many views while repeated taps within a second are dropped. Each view gets its own stream
 * and window. Disposing the returned composite removes the click listener from every view.
 */
package com.pingan.education.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

/**
 * 防重复点击：每个 View 在 1 秒内只响应第一次点击
 */
public class RxClickUtils {

    private static final long WINDOW_DURATION = 1000;

    private RxClickUtils() {
    }

    /**
     * 为多个 View 设置点击监听，返回的 Disposable 用于解除全部监听
     */
    public static Disposable setRxClickListener(final OnViewClickListener listener, View... views) {
        CompositeDisposable disposables = new CompositeDisposable();
        // With no listener or no views nothing is attached, but an empty composite is still
        // returned so callers can dispose it the same way.
        if (listener == null || views == null) {
            return disposables;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // throttleFirst passes the first click and drops the rest for 1000 ms. Taps at 0, 400
            // and 1100 ms deliver only the ones at 0 and 1100.
            disposables.add(clicks(view)
                    .throttleFirst(WINDOW_DURATION, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<View>() {
                        @Override
                        public void accept(View v) {
                            listener.onRxViewClick(v);
                        }
                    }));
        }
        return disposables;
    }

    private static Observable<View> clicks(final View view) {
        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) {
                // setOnClickListener replaces any listener the view already had.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(v);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        // Runs on dispose, so the view stops holding the emitter and this stream's
                        // listener.
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }

    public interface OnViewClickListener {
        void onRxViewClick(View view);
    }
}
