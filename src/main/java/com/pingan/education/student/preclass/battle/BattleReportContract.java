/*
 * Contract between the battle report view and its presenter. The view receives the statistic body,
 * the day, week and month rankings, a beat rate, or an error state. The presenter adds nothing
 * beyond the base presenter.
 */
package com.pingan.education.student.preclass.battle;

import com.pingan.education.student.preclass.data.remote.entity.BattleRankResp;
import com.pingan.education.student.preclass.data.remote.entity.BattleStatisticResp;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public class BattleReportContract {

    interface View extends BaseView {
        void showErr();
        void setBattle(BattleStatisticResp preview);
        /**
         * The rate is passed on unchanged as the int taken from the ranking response.
         */
        void setBeatRate(int rate);
        void setRankView(List<BattleRankResp.PreviewRankCeItemResp> rankDay, List<BattleRankResp.PreviewRankCeItemResp> rankWeek, List<BattleRankResp.PreviewRankCeItemResp> rankMonth);
    }

    interface Presenter extends BasePresenter {
    }
}
