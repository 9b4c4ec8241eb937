/*
 * Pairs the slide-deck screen with its presenter. The view moves pages on request, and the
 * presenter takes step requests, page changes and the position to save.
 */
package com.pingan.education.student.preclass.ppt;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PreviewPPTContract {

    interface View extends BaseView {

        void nextPage();

        void lastPage();
    }

    interface Presenter extends BasePresenter {
        void nextStep();

        void previousStep();

        void pageChanged(int page);

        void saveLocation(int location, String studentResourceId);
    }
}
