/*
 * Pairs an empty view role with an empty presenter role for the answer-situation screen.
 */
package com.pingan.education.parent.answersituation;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface AnswerSituationContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
