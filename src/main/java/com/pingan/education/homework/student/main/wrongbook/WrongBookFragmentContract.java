/*
 * MVP contract for the wrong-book screen: the view exposes its web layout, page loading, filter
 * pushes and callbacks for filter results, while the presenter requests and processes filter data
 * and fills the title and filter labels.
 */
package com.pingan.education.homework.student.main.wrongbook;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface WrongBookFragmentContract {
    /**
     * Implemented by WrongBookFragment.
     */
    interface IView extends BaseView {
        FrameLayout getWebViewLayout();

        void loadUrl();

        void uploadSelectResultToH5();

        /**
         * Called with an empty selectType for the full filter list, or with "chapters".
         */
        void getResponseSelectionsByType(List<GetFilterSelect.Entity .ChildOrder> childOrders, String selectType, int requestScene);

        void showFailed(int requestScene);

        String getSubjectId();

        void getFilterData();
    }

    interface Presenter extends BasePresenter {

        void setOrientation(boolean isLandscape);

        void setTitleTv(String value, TextView mTvAllCount);

        void setSelectedTv(TextView mTvChapterSelect, TextView mTvErrorCauseSelect);

        void hideError();

        /**
         * An empty selectType requests every filter option.
         */
        void requestSelectDataByType(String selectType, int requestScene, String subjectId);

        void processAllResult(List<GetFilterSelect.Entity.ChildOrder> childOrders, int requestScene);

        /**
         * A true result makes the view hide its chapter filter button.
         */
        boolean processChapterResult(List<GetFilterSelect.Entity.ChildOrder> childOrders);

        void showError(int scene);
    }
}
