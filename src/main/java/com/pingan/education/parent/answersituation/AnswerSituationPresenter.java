/*
 * Keeps the view passed to it, but its init and destroy do nothing, so it holds no other state or
 * work.
 */
package com.pingan.education.parent.answersituation;

public class AnswerSituationPresenter implements AnswerSituationContract.Presenter {

    private static final String TAG = AnswerSituationPresenter.class.getSimpleName();
    private final AnswerSituationContract.View mView;

    public AnswerSituationPresenter(AnswerSituationContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
