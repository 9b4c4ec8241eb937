/*
 * Presenter for the class view screen; it keeps the view passed to its constructor, and init and
 * destroy have empty bodies.
 */
package com.pingan.education.classroom.classreport.classview;

public class ClassViewPresenter implements ClassViewContract.Presenter {
    private final static String TAG = ClassViewPresenter.class.getSimpleName();
    private final ClassViewContract.View mView;

    public ClassViewPresenter(ClassViewContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
