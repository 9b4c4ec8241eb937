/*
 * Presenter for the switch-child screen that keeps a reference to its view and a disposable
 * container; init does nothing and destroy clears the container.
 */
package com.pingan.education.parent.me.switchchild;

import io.reactivex.disposables.CompositeDisposable;

public class SwitchChildPresenter implements SwitchChildContract.Presenter {
    private static final String TAG =  SwitchChildPresenter.class.getSimpleName();
    private final SwitchChildContract.View mView;
    private CompositeDisposable mDisposables;

    public SwitchChildPresenter(SwitchChildContract.View view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }

}
