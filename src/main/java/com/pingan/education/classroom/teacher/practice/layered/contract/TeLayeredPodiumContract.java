/*
 * Declares the view and presenter roles for the podium ranking board of a layered practice. The
 * board is requested by an int practice id, and the view has separate success and error callbacks
 * for that request. The presenter can also start a repeating timer whose ticks go to an
 * RxTimerUtils.IRxNext, and stop it again.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.GroupListRankEntity;
import com.pingan.education.core.utils.RxTimerUtils;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * @desc: 领奖台排行榜
 */

public interface TeLayeredPodiumContract {

    interface View extends BaseView {

        void initViews();

        void initPresenter();

        void requestLayeredPodiumError();

        void requestLayeredPodiumSuccess(GroupListRankEntity data);
    }

    interface Presenter extends BasePresenter {

        void requestLayeredPodiumBoard(int practiceId);

        void playA5Tone();

        void publishLayeredPodiumTopic();

        void timerRequest(RxTimerUtils.IRxNext timerNext);

        void stopTimer();
    }
}
