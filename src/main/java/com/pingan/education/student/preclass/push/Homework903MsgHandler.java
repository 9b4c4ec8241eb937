/*
 * Binds message type "903" to a raw, untyped BaseMessageHandler, so the click callback receives
 * the payload as a plain Object.
 */
package com.pingan.education.student.preclass.push;

import com.pingan.education.push.handler.BaseMessageHandler;

public class Homework903MsgHandler extends BaseMessageHandler {
    @Override
    public String getMessageType() {
        return "903";
    }

    @Override
    public void onNotificationClicked(Object model) {

    }
}
