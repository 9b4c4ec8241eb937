/*
 * Runs Flowable requests with the shared threading and error routing. Work subscribes on the IO
 * scheduler, results arrive on the Android main thread, and each error goes to ApiErrorConsumer
 * before the subscriber's own onError.
 */
package com.pingan.education.core.http.api;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApiExecutor {

    /**
     * Returns the configured stream without subscribing, for callers that chain further operators.
     */
    public static <T> Flowable<T> of(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer);
    }

    public static <T> Disposable execute(@NonNull Flowable<T> api, ApiSubscriber<T> subscriber) {
        // A null subscriber is replaced by one that ignores values and errors, so the request
        // still runs and errors still reach the global listener.
        if (subscriber == null) {
            subscriber = new ApiSubscriber<T>() {
                @Override
                public void onNext(T t) {
                }

                @Override
                public void onError(Throwable t) {
                }
            };
        }
        return api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .subscribeWith(subscriber);
    }

    /**
     * The lifecycle transformer is applied last, so the stream is cut off when the bound lifecycle
     * event fires; no Disposable is returned.
     */
    public static <T> void executeWithLifecycle(@NonNull Flowable<T> api, ApiSubscriber<T> subscriber, LifecycleTransformer<T> lifecycleTransformer) {
        if (subscriber == null) {
            subscriber = new ApiSubscriber<T>() {
                @Override
                public void onNext(T t) {
                }

                @Override
                public void onError(Throwable t) {
                }
            };
        }
        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }

}
