/*
 * Links the audio screen, which displays a maximum and a current volume, to a presenter that
 * applies new volume levels.
 */
package com.pingan.education.classroom.teacher.play.audio;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface AudioPlayContract {

    interface View extends BaseView {
        void initVolume(int maxVolume);
        void updateVolume(int volume);
    }

    interface Presenter extends BasePresenter {
        void setVolume(int value);
    }
}
