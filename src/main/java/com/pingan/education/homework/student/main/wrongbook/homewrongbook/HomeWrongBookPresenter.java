/*
 * Holds the view it is given but never uses it: init() and destroy() are empty, so calling them
 * has no effect.
 */
package com.pingan.education.homework.student.main.wrongbook.homewrongbook;

public class HomeWrongBookPresenter implements HomeWrongBookContract.Presenter {

    private final static String TAG = HomeWrongBookPresenter.class.getSimpleName();

    private final HomeWrongBookContract.View mView;

    public HomeWrongBookPresenter(HomeWrongBookContract.View view){
        this.mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
    }
}
