/*
 * Guards against repeated taps. isDoubleClick compares the current time with a static timestamp of
 * the last accepted tap. The navigation and startIntent helpers push a route or intent through a
 * one-item RxJava chain, so the actual navigation runs later on the main thread. All methods share
 * the same 500 ms window.
 */
package com.pingan.education.homework.student.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CommonUtils {
    /**
     * Time of the last tap that isDoubleClick accepted; it is static, so every caller in the
     * process shares it.
     */
    private static long mLastClickTime = 0;
    private static long mClickDuration = 500;

    /**
     * Returns true for a tap within 500 ms of the last accepted one. If the last tap was at 1000
     * ms, a tap at 1300 ms gives timeD 300 and returns true without moving the timestamp. A tap at
     * 1600 ms gives 600, returns false, and becomes the new reference. A zero or negative
     * difference counts as a fresh tap.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < mClickDuration) {
            return true;
        }
        mLastClickTime = time;

        return false;
    }

    @SuppressLint("CheckResult")
    public static Disposable navigation(Postcard postcard) {
        return Observable.just(postcard)
                .throttleFirst(mClickDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Postcard>() {
                    @Override
                    public void accept(Postcard postcard) throws Exception {
                        postcard.navigation();
                    }
                });

    }

    @SuppressLint("CheckResult")
    public static Disposable navigation(Postcard postcard,Activity activity,int requestCode) {
        return Observable.just(postcard)
                .throttleFirst(mClickDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Postcard>() {
                    @Override
                    public void accept(Postcard postcard) throws Exception {
                        postcard.navigation(activity,requestCode);
                    }
                });

    }
    @SuppressLint("CheckResult")
    public static Disposable startIntent(Intent intent, Context context) {
        return Observable.just(intent)
                .throttleFirst(mClickDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        context.startActivity(intent);
                    }
                });

    }
}
