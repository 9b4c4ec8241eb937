/*
 * Pairs the review-student view with its presenter; neither interface adds methods beyond BaseView
 * and BasePresenter.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewstudent;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ReviewStudentContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {
    }
}
