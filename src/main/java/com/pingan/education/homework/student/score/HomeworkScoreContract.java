/*
 * Pairs the score list view, which gets callbacks for the total and for month header counting,
 * with a presenter that adds getHeadData.
 */
package com.pingan.education.homework.student.score;

import com.pingan.education.homework.student.data.entity.HomeworkScoreItem;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

public interface HomeworkScoreContract {

    interface View extends BaseListView<HomeworkScoreItem> {
        void updateHead(String totalScore);

        void plusMonthItemType();
    }

    interface Presenter extends BasePresenter {
        void getHeadData(String totalScore);
    }
}
