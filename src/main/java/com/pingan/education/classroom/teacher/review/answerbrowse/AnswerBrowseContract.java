/*
 * Contract between the answer-browsing screen and its presenter: the view asks for a note to be
 * liked, and the presenter reports success by list position or reports an error message.
 */
package com.pingan.education.classroom.teacher.review.answerbrowse;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface AnswerBrowseContract {
    interface Presenter extends BasePresenter {
        void likeNote(int identity, String notesId, String givenPraiseTo, int likeByClassmates, int position);
    }

    interface View extends BaseView {
        void showError(String error);

        void showLikeSuccess(int position);
    }
}
