/*
 * Declares the MVP pair for the exercise report: the presenter fetches the data, and the view
 * supplies a uid and displays the list of report bodies.
 */
package com.pingan.education.homework.student.exerciseReport;

import com.pingan.education.homework.student.data.api.ExerciseReport;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface ExerciseReportContract {
    interface Presenter extends BasePresenter {

        void fetchData();

    }

    interface View extends BaseView {
        void showData(List<ExerciseReport.Entity.Body> body);


        String getUid();
    }

}
