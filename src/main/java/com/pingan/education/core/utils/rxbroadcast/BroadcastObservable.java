/*
 * Turns an Android broadcast receiver into an RxJava Observable of Intents. Each subscription
 * registers its own receiver tied to that observer. The disposable passed to the observer
 * unregisters that receiver when disposed, and being a MainThreadDisposable, it does so on the
 * main thread. The stream never completes or fails by itself, so subscribers end it by disposing
 * it or through operators such as take.
 */
package com.pingan.education.core.utils.rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * 订阅时注册广播接收器，每收到一条广播发射其 Intent；取消订阅时注销接收器。
 */
class BroadcastObservable extends Observable<Intent> {

    private final Context mContext;
    private final IntentFilter mIntentFilter;

    BroadcastObservable(Context context, IntentFilter intentFilter) {
        mContext = context;
        mIntentFilter = intentFilter;
    }

    @Override
    protected void subscribeActual(Observer<? super Intent> observer) {
        // A new Listener per subscriber means several subscribers each get their own receiver and
        // their own unregistering.
        Listener listener = new Listener(mContext, observer);
        // 监听的是系统广播，Android 13 起注册时需声明 exported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(listener.mReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(listener.mReceiver, mIntentFilter);
        }
        // The receiver is already registered when the observer gets the disposable, so an observer
        // that disposes at once still triggers unregistering.
        observer.onSubscribe(listener);
    }

    private static final class Listener extends MainThreadDisposable {

        private final Context mContext;
        final BroadcastReceiver mReceiver;

        Listener(Context context, final Observer<? super Intent> observer) {
            mContext = context;
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // This drops intents that arrive after disposal but before unregistering takes
                    // effect.
                    if (!isDisposed()) {
                        observer.onNext(intent);
                    }
                }
            };
        }

        @Override
        protected void onDispose() {
            // Runs once per disposal. The receiver's context is the one given at construction, so
            // that same context must be the one registered with.
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
