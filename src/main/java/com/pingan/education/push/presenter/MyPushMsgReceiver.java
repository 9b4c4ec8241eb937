/*
 * Reacts to a push-service broadcast carrying a custom message. It hands the message text to the
 * push manager, tells the portal module a new message arrived, and posts a new-message event, in
 * that order.
 */
package com.pingan.education.push.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.education.ModuleManager;
import com.pingan.education.push.event.EventManager;
import com.pingan.education.push.event.NewMessageEvent;
import com.pingan.education.push.manager.EPushManager;

public class MyPushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; any other broadcast reaching the receiver is ignored.
        if (intent.getAction().equals("android.mpushservice.action.media.MESSAGE")) {
            String msg = intent.getStringExtra("message_string");
            EPushManager.getInstance().handleCustomMsg(context,msg);
            ModuleManager.getPortalApi().onReceiveNewMsg();
            EventManager.getInstance().postNewMessageEvent(new NewMessageEvent("event_new_msg"));
        }
    }
}
