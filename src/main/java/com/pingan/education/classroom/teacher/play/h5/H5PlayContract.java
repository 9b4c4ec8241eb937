/*
 * Defines the two MVP roles for H5 playback: the presenter hands the view a local index path
 * through loadUrl.
 */
package com.pingan.education.classroom.teacher.play.h5;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface H5PlayContract {
    interface View extends BaseView{
        void loadUrl(String filePath);
    }

    interface Presenter extends BasePresenter{

    }
}
