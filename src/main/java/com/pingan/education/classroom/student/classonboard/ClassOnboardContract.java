/*
 * Declares the two sides of the onboarding screen in the MVP pattern. View lists the UI actions
 * the screen performs, such as connecting to Wi-Fi, opening tools, and showing or closing dialogs.
 * Presenter lists the calls the screen makes, such as requestWifi, initMQTT with a host and port,
 * onForeground and disconnect.
 */
package com.pingan.education.classroom.student.classonboard;

import com.pingan.education.classroom.student.data.api.ClassWifi;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ClassOnboardContract {

    interface View extends BaseView {

        void connectWifi(ClassWifi.Entity entity, boolean isEntity);

        void naviToToolVote(int type, String classRecordId);

        void naviToToolAnswer(String classRecordId);

        void finishUpload();

        void naviToBeginMath();

        void naviToBeginUpload(String classRecordId, String noteName);

        void naviToBeginNote(String classRecordId);

        void closeLayeredStartDialog();

        void layeredPracticeStartDialog();

        void naviToLayeredPrepare();

        void startLayeredRankList();

        void startUnifiedRankList();

        void loseControl();

        void showUnifiedStartDialog(String classRecordId);

        void naviToUnifiedPrepare(String classRecordId);

        void destroyUnifiedDialog();
    }

    interface Presenter extends BasePresenter {

        void requestWifi();

        void initMQTT(String ip, int port);

        void destroyUnifiedDialog();

        void onForeground();

        void disconnect();
    }
}
