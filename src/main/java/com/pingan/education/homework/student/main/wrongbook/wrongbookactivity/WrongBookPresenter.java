/*
 * Presenter for the wrong-book screen that only stores its view; init and destroy are empty, so no
 * loading or cleanup happens here.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookactivity;

import androidx.annotation.NonNull;

/**
 * 错题
 */
public class WrongBookPresenter implements WrongBookContract.Presenter {

    private final WrongBookContract.View mView;
    private static final String TAG = WrongBookPresenter.class.getSimpleName();

    public WrongBookPresenter(@NonNull WrongBookContract.View view) {
        mView = view;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
