/*
 * Pairs a presenter and a view interface for the math game screen; neither adds anything to
 * BasePresenter or BaseView.
 */
package com.pingan.education.homework.student.main.exercise.exercisemathkingdom;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ExerciseMathKingdomContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {

    }
}
