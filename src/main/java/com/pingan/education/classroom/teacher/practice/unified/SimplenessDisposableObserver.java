package com.pingan.education.classroom.teacher.practice.unified;

import io.reactivex.observers.DisposableObserver;

/**
 * A DisposableObserver that does nothing with what it gets: subscribers that only need some of
 * the events override those (and may call super).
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
