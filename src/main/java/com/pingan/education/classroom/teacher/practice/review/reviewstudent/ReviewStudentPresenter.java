/*
 * Holds only the view reference: init does nothing, and destroy drops the reference so the
 * presenter stops pointing at the finished activity.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewstudent;

public class ReviewStudentPresenter implements ReviewStudentContract.Presenter {
    private static final String TAG = ReviewStudentPresenter.class.getSimpleName();
    private ReviewStudentContract.View mView;

    public ReviewStudentPresenter(ReviewStudentContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }
}
