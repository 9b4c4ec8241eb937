/*
 * Registers for message type 600 and does nothing when its notification is clicked.
 */
package com.pingan.education.push;

import com.pingan.education.push.handler.BaseMessageHandler;

/**
 * 消息分发
 */
public class H5GameMsgHandler extends BaseMessageHandler {
    @Override
    public String getMessageType() {
        return MessageApi.MSG_TYPE_CLASS_REVIEW + "";
    }

    @Override
    public void onNotificationClicked(Object entity) {
    }
}
