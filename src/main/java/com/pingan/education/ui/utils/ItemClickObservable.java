/*
 * Exposes a BaseQuickAdapter's item clicks as an Observable of positions. Subscribing on the main
 * thread makes a Listener the adapter's single item click listener, replacing any earlier one, so
 * only the latest subscription receives clicks. Disposing sets the adapter's listener back to
 * null. Subscribing from another thread emits an IllegalStateException instead.
 */
package com.pingan.education.ui.utils;

import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

public class ItemClickObservable extends Observable<Integer> {

    private final BaseQuickAdapter mBaseQuickAdapter;

    public ItemClickObservable(BaseQuickAdapter baseQuickAdapter) {
        mBaseQuickAdapter = baseQuickAdapter;
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        // Listener setup happens only when subscribing on the main thread; otherwise the observer
        // receives an error.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Listener listener = new Listener(mBaseQuickAdapter, observer);
            // onSubscribe runs before the listener is installed, so the observer holds its
            // disposable before any onNext can arrive.
            observer.onSubscribe(listener);
            mBaseQuickAdapter.setOnItemClickListener(listener);
        } else {
            // The Rx protocol requires onSubscribe before onError, hence the empty disposable.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
        }
    }

    final static class Listener extends MainThreadDisposable implements BaseQuickAdapter.OnItemClickListener {

        private final BaseQuickAdapter mBaseQuickAdapter;
        private final Observer<? super Integer> observer;

        Listener(BaseQuickAdapter baseQuickAdapter, Observer<? super Integer> observer) {
            mBaseQuickAdapter = baseQuickAdapter;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            mBaseQuickAdapter.setOnItemClickListener(null);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Clicks that arrive after dispose, but before onDispose has run on the main thread,
            // are dropped.
            if (!isDisposed()) {
                observer.onNext(position);
            }
        }
    }
}
