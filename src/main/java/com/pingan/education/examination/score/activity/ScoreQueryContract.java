/*
 * Pairs a list view of per-subject score items with a presenter whose loadData call starts
 * fetching that list.
 */
package com.pingan.education.examination.score.activity;

import com.pingan.education.examination.score.data.entity.ScoreQueryItemEntity;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

public interface ScoreQueryContract {

    interface View extends BaseListView<ScoreQueryItemEntity> {
        void onLoad();
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
