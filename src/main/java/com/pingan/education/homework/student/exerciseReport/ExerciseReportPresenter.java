/*
 * Requests the exercise report for the view's uid and passes the response body to the view. It
 * keeps the subscription so destroy can dispose of it.
 */
package com.pingan.education.homework.student.exerciseReport;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.homework.student.data.api.ExerciseReport;

import io.reactivex.disposables.Disposable;

/**
 * 职责： mvp Presenter 职责的对应于 Activity
 */

public class ExerciseReportPresenter implements ExerciseReportContract.Presenter {

    private final static String TAG = ExerciseReportPresenter.class.getSimpleName();
    private final ExerciseReportContract.View mView;
    private Disposable mDisposable;

    public ExerciseReportPresenter(ExerciseReportContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }


    @Override
    public void fetchData() {
        // Each call replaces mDisposable, so destroy disposes only the latest request.
        mDisposable = ApiExecutor.execute(new ExerciseReport(mView.getUid()).build(),
                new ApiSubscriber<ExerciseReport.Entity>() {
                    @Override
                    public void onNext(ExerciseReport.Entity entity) {
                        // An unsuccessful response shows nothing, while a request error calls
                        // showData(null), so the view must handle null.
                        if (entity.isSuccess()){
                            mView.showData(entity.getBody());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        mView.showData(null);
                    }
                });
    }



    @Override
    public void destroy() {
        // mDisposable stays null until fetchData is called.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
