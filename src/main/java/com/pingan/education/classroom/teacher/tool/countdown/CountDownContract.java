/*
 * Declares the contracts of a countdown tool: a presenter that takes start, stop, close,
 * pause-or-resume and background-music commands, most tagged with a source string, and a screen
 * view that handles screen capture, time skipping, back presses and the result code.
 */
package com.pingan.education.classroom.teacher.tool.countdown;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface CountDownContract {
    interface Presenter extends BasePresenter {
        void start(long startTime, String from);

        void stop(String from);

        void close(String from);

        void pauseOrResume(String from, Boolean aBoolean, long time);

        void onPlayBGM();
    }

    interface View extends BaseView {
        void destroyScreenCapture();

        void startScreenCapture();

        void stopScreenCapture();

        void skipStartCountDownTime(long time);

        void onClickBackEvent();

        void setResultCode();
    }

    /**
     * Unlike View, these two sub-view contracts don't extend BaseView, so any class may implement
     * them.
     */
    interface SelectTimeView {
        void setVisibility(boolean visibility);

        void initView();
    }

    interface RunCountDownTimeView {
        void setVisibility(boolean visibility);

        void setTime(long time);

        boolean isVisibility();

        void refreshViewState(int type);

        void onPause();

        void onResume();

        int getTag_State();
    }
}
