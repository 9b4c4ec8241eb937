package com.pingan.education.classroom.student.practice.unified.answer;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that does nothing with what it is given; callers override only the callbacks they
 * need (an MQTT publish or subscribe whose result is not used, a one-shot timer).
 */
public class SimplenessDisposableObserver<T> extends DisposableObserver<T> {

    public SimplenessDisposableObserver() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
