/*
 * Presenter for the math game screen that only holds its view; init and destroy, called by the
 * activity when it is created and destroyed, do nothing.
 */
package com.pingan.education.homework.student.main.exercise.exercisemathkingdom;

public class ExerciseMathKingdomPresenter implements ExerciseMathKingdomContract.Presenter {

    private final ExerciseMathKingdomContract.View mView;
    private static final String TAG = ExerciseMathKingdomPresenter.class.getSimpleName();

    public ExerciseMathKingdomPresenter(ExerciseMathKingdomContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

}
