/*
 * Contract between the ranking screen and its presenter. The presenter manages the rank-update,
 * podium and practice-finish subscriptions, each with its own unsubscribe call, and fetches the
 * ranking for a question and exercise. The view refreshes the list, shows a success or a failure,
 * and leaves either for the podium or back out.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedrank;

import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface UnifiedRankContract {
  interface Presenter extends BasePresenter {
    void subscribeRankUpdateTopic();

    void unsubsribeRankUpdateTopic();

    void subscribePodiumTopicOnce();

    void unsubscribePodiumTopicOnce();

    void subsribePracticeFinishTopicOnce();

    void unsubsribePracticeFinishTopicOnce();

    void requestRankingList(String question, String exerciseId);
  }

  interface View extends BaseView {
    void initViews();

    void initPresenter();

    /**
     * UnifiedRankActivity's implementation ignores this argument and always re-requests the whole
     * ranking.
     */
    void freshRankList(String rankEntity);

    void requestRankListSuccess(StudentRankEntity rankEntity);

    void requestRankListFailure();

    void startPodium();

    void finishAll();
  }
}
