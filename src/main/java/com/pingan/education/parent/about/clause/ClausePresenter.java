/*
 * Holds the view passed in at construction; init and destroy have empty bodies, so the activity's
 * calls to them change nothing.
 */
package com.pingan.education.parent.about.clause;

public class ClausePresenter implements ClauseContract.Presenter {
    private static final String TAG = ClausePresenter.class.getSimpleName();
    private final ClauseContract.View mView;

    public ClausePresenter(ClauseContract.View View) {
        mView = View;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
