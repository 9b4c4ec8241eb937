/*
 * Defines the calls between the slide player screen and its presenter. The presenter drives paging
 * and receives page changes, and the view pages, fills the image lists and toggles full screen.
 */
package com.pingan.education.classroom.teacher.play.ppt;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface PPTPlayContract
{
    interface Presenter extends BasePresenter
    {
        void nextStep();

        void previousStep();

        void pageChanged(int index);
    }

    interface View extends BaseView
    {
        void nextPage();
        void lastPage();
        void setFullscreenImages(List<String> list);
        void setPreveiwImages(List<String> list);

        public void showFullScreen(boolean isFull);
    }
}
