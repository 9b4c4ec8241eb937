/*
 * Implements the module entry interface by ignoring every app lifecycle event except application
 * creation. On creation it registers nine push message handlers with the shared EPushManager
 * singleton, each as a new instance. No state is kept in this class.
 */
package com.pingan.education.student.preclass;

import android.app.Application;

import com.pingan.education.push.manager.EPushManager;
import com.pingan.education.student.preclass.push.Homework6MsgHandler;
import com.pingan.education.student.preclass.push.Homework900MsgHandler;
import com.pingan.education.student.preclass.push.Homework901MsgHandler;
import com.pingan.education.student.preclass.push.Homework902MsgHandler;
import com.pingan.education.student.preclass.push.Homework903MsgHandler;
import com.pingan.education.student.preclass.push.HomeworkMsgHandler;
import com.pingan.education.student.preclass.push.HomeworkNewMsgHandler;
import com.pingan.education.student.preclass.push.HomeworkReportMsgHandler;
import com.pingan.education.student.preclass.push.PreClassPreviewHandler;

public class PreclassApiImpl implements PreclassApi{
    /**
     * Left empty on purpose: the module only reacts to application creation, so login, logout,
     * foreground and the other events need no work here.
     */
    @Override
    public void onLoadingPageOpened() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onMainPageOpened() {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserInfoRefresh() {

    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onApplicationCreate(Application application) {
        // Each call creates new handler objects, so calling onApplicationCreate more than once
        // would pass a second set of handlers to the manager.
        EPushManager.getInstance().addPushSubscription(new Homework901MsgHandler());
        EPushManager.getInstance().addPushSubscription(new Homework902MsgHandler());
        EPushManager.getInstance().addPushSubscription(new Homework903MsgHandler());
        EPushManager.getInstance().addPushSubscription(new PreClassPreviewHandler());
        EPushManager.getInstance().addPushSubscription(new Homework6MsgHandler());
        EPushManager.getInstance().addPushSubscription(new Homework900MsgHandler());
        EPushManager.getInstance().addPushSubscription(new HomeworkMsgHandler());
        EPushManager.getInstance().addPushSubscription(new HomeworkNewMsgHandler());
        EPushManager.getInstance().addPushSubscription(new HomeworkReportMsgHandler());
    }
}
