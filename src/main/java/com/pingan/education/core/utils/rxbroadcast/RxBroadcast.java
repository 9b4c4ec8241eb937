package com.pingan.education.core.utils.rxbroadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * Static factory only; the private constructor keeps the class from being instantiated.
 */
public class RxBroadcast {
    private RxBroadcast() {

    }

    /**
     * 通过 IntentFilter 返回 Intent Observable
     *
     * @param context      上下文
     * @param intentFilter 广播 Intent 过滤器
     */
    @CheckResult @NonNull public static Observable<Intent> from(@NonNull Context context,
            @NonNull IntentFilter intentFilter) {
        // Each call returns a new Observable, so every subscriber gets its own registration for
        // the given filter.
        return new BroadcastObservable(context, intentFilter);
    }
}
