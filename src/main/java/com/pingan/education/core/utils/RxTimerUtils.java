/*
 * Turns RxJava timer and interval sources into callbacks. Each emitted Long tick count is narrowed
 * to int, delivered on the Android main thread, and passed to the IRxNext callback if one was
 * given. Callers stop the timer by disposing the returned Disposable.
 */
package com.pingan.education.core.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Rx 定时器。回调在主线程执行，参数为从 0 开始的次数序号；返回的 Disposable 用于取消。
 */
public class RxTimerUtils {

    private RxTimerUtils() {
    }

    /**
     * 延迟 milliseconds 毫秒后回调一次，序号为 0
     */
    public static Disposable timer(long milliseconds, final IRxNext next) {
        // Observable.timer emits 0 once and then completes, so the callback runs a single time.
        return Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .map(TO_INT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doNext(next));
    }

    /**
     * 每隔 milliseconds 毫秒回调一次，首次在一个周期之后，直到取消
     */
    public static Disposable interval(long milliseconds, final IRxNext next) {
        // The first tick comes after one full period, not at once.
        return Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .map(TO_INT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doNext(next));
    }

    /**
     * 每隔 milliseconds 毫秒回调一次，共 count 次（序号 0 到 count - 1）
     */
    public static Disposable take(long milliseconds, final IRxNext next, int count) {
        // take(count) completes after count ticks; a count of 0 completes without any callback.
        return Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .take(count)
                .map(TO_INT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doNext(next));
    }

    private static final Function<Long, Integer> TO_INT = new Function<Long, Integer>() {
        @Override
        public Integer apply(Long number) {
            // intValue wraps once the tick count goes past Integer.MAX_VALUE.
            return number.intValue();
        }
    };

    private static Consumer<Integer> doNext(final IRxNext next) {
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer number) {
                // A null callback still lets the timer run; its ticks are just ignored.
                if (next != null) {
                    next.doNext(number);
                }
            }
        };
    }

    public interface IRxNext {
        void doNext(Integer number);
    }
}
