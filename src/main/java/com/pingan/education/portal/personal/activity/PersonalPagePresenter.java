/*
 * Presenter for the personal page that only stores the view passed to its constructor; init and
 * destroy have empty bodies.
 */
package com.pingan.education.portal.personal.activity;

public class PersonalPagePresenter implements PersonalPageContract.Presenter {

    private final static String TAG = PersonalPagePresenter.class.getSimpleName();

    private final PersonalPageContract.View mView;

    public PersonalPagePresenter(
            PersonalPageContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
