/*
 * Pairs the PPT projection presenter and view: the presenter sends step and page commands, and the
 * view pages slides, answers back presses, shows a given page with its direction, and toggles full
 * screen.
 */
package com.pingan.education.classroom.teacher.projection.ppt;

import com.pingan.education.classroom.teacher.projection.BaseProjectionPresenter;
import com.pingan.education.classroom.teacher.projection.BaseProjectionView;

public interface PPTProjectionContract {

    interface Presenter extends BaseProjectionPresenter {

        void nextStep();

        void preStep();

        void seekPage(int page);

    }

    interface View extends BaseProjectionView {

        void nextPage();

        void prePage();

        boolean onBackPressed();

        void setPage(int page,boolean isForward);

        void showFullScreen(boolean flag);
    }
}
