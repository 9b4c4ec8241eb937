/*
 * Pairs the media control view with its presenter. The view exposes setters for the seek bar,
 * times, volume and control state, and can report the current progress. The presenter receives
 * seek, volume, skip and play or pause actions, plus sync, resume and pause requests driven by
 * visibility changes.
 */
package com.pingan.education.classroom.teacher.projection.media;

import com.pingan.education.classroom.teacher.projection.BaseProjectionPresenter;
import com.pingan.education.classroom.teacher.projection.BaseProjectionView;

public interface MediaControlContract {

    interface View extends BaseProjectionView {
        void setupSeekBar(int max);
        void enableMediaControl();
        void disableMediaControl();
        void setSummary(String fileName, String subject, String size);
        void switchPlayStatus(boolean isPlaying);
        void setCurrentTime(String start);
        void setTotalTime(String end);
        void setProgress(int progress);
        void setVolume(int volume);
        int getProgress();
    }

    interface Presenter extends BaseProjectionPresenter {
        /**
         * MediaControlView calls prepareProgress when a drag starts, updateProgress for each user
         * move, and afterProgress when the drag ends.
         */
        void updateProgress(int progress);
        void prepareProgress();
        void afterProgress();

        void updateVolume();
        void setVolume(int volume);

        void fastRewind();
        void fastForward();
        void playOrPause();

        void syncProgress();
        void resumePlay();
        void pauseWhenHide();
    }

}
