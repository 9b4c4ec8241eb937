/*
 * Presenter for the "me" screen: it holds its view and a CompositeDisposable. MeFragment creates
 * it, calls init, and calls destroy from onDestroyView.
 */
package com.pingan.education.parent.me;

import io.reactivex.disposables.CompositeDisposable;

public class MePresenter implements MeContract.MePresenter {

    private MeContract.MeView mView;
    private CompositeDisposable mDisposables;

    public MePresenter(MeContract.MeView view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        if (mDisposables != null) {
            // Clearing rather than disposing keeps the container usable.
            mDisposables.clear();
        }
    }

    @Override
    public void getParentUserInfo() {
    }

    @Override
    public void getChildInfo() {
    }
}
