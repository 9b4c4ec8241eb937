/*
 * Empty MVP contract pairing the wrong-book view and presenter; neither adds anything to BaseView
 * or BasePresenter.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookactivity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * 错题 MVP
 */
public interface WrongBookContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
