/*
 * Turns a BaseQuickAdapter's item clicks into an Observable of positions; each call returns a new
 * ItemClickObservable.
 */
package com.pingan.education.ui.utils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

public final class RxQuickAdapter {

    @CheckResult
    @NonNull
    public static Observable<Integer> onItemClicks(BaseQuickAdapter baseQuickAdapter) {
        return new ItemClickObservable(baseQuickAdapter);
    }
}
