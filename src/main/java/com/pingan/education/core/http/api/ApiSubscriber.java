/*
 * Lets subscribers implement only onNext and onError by making completion a no-op.
 */
package com.pingan.education.core.http.api;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {
    }
}
