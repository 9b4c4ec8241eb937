/*
 * Presenter that starts two independent requests on init, one for the battle statistic and one for
 * the battle ranking, and passes each result to the view. Both subscriptions are bound to the
 * view's destroy lifecycle through bindUntilDestroy, and destroy drops the view reference. The
 * requests have no ordering between them, so rank data may reach the view before or after the
 * statistic. A failed statistic request also switches the view to its error state, while a failed
 * ranking request only shows a toast.
 */
package com.pingan.education.student.preclass.battle;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.remote.api.GetBattleRank;
import com.pingan.education.student.preclass.data.remote.api.GetBattleStatistic;
import com.pingan.education.student.preclass.data.remote.entity.BattleRankResp;
import com.pingan.education.student.preclass.data.remote.entity.BattleStatisticResp;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;

import java.util.List;

public class BattleReportPresenter implements BattleReportContract.Presenter {
    private static final String TAG = BattleReportPresenter.class.getSimpleName();
    public BattleReportContract.View mView;

    public BattleReportPresenter(BattleReportContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        getData();
    }

    @Override
    public void destroy() {
        mView = null;
    }

    /**
     * Must be called while mView is set, because both subscribers and both lifecycle bindings
     * dereference it.
     */
    public void getData() {
        // 挑战报告
        ApiSubscriber apiSubscriber1 = new CustomApiSubscriber<GenericResp<BattleStatisticResp>>(mView) {

            @Override
            public void onNext(GenericResp<BattleStatisticResp> resp) {
                // A response that arrives but reports failure shows the server message and does
                // not enter the error state.
                if (resp.isSuccess()) {
                    mView.setBattle(resp.getBody());
                } else {
                    mView.toastMessage(resp.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base handler first, then toasts the exception message and shows the
                // error view.
                super.onError(e);
                mView.toastMessage(e.getMessage(), 0);
                mView.showErr();
            }
        };
        ApiExecutor.executeWithLifecycle(new GetBattleStatistic().build(), apiSubscriber1, mView.bindUntilDestroy());

        // 获取排名
        ApiSubscriber apiSubscriber2 = new CustomApiSubscriber<GenericResp<BattleRankResp>>(mView) {

            @Override
            public void onNext(GenericResp<BattleRankResp> resp) {
                if (resp.isSuccess()) {
                    List<BattleRankResp.PreviewRankCeItemResp> rankDay = resp.getBody().getByDay();
                    List<BattleRankResp.PreviewRankCeItemResp> rankWeek = resp.getBody().getByWeek();
                    List<BattleRankResp.PreviewRankCeItemResp> rankMonth = resp.getBody().getByMonth();
                    // All three lists come from one response body, so the day, week and month
                    // rankings are delivered together, before the beat rate.
                    mView.setRankView(rankDay, rankWeek, rankMonth);
                    mView.setBeatRate(resp.getBody().getDefeatRate());
                } else {
                    mView.toastMessage(resp.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.toastMessage(e.getMessage(), 0);
            }
        };
        ApiExecutor.executeWithLifecycle(new GetBattleRank().build(), apiSubscriber2, mView.bindUntilDestroy());
    }
}
