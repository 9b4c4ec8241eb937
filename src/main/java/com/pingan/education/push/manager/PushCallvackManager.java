/*
 * Maps message types to handlers and dispatches extension JSON to them. A second handler with the
 * same getMessageType replaces the first; handlePushMessage logs and returns when no handler
 * matches, otherwise calls its execute, which parses the JSON into the handler's type argument.
 */
package com.pingan.education.push.manager;

import com.pingan.education.core.log.ELog;
import com.pingan.education.push.handler.BaseMessageHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理扩展消息的基类
 */


class PushCallvackManager {

    private static final String TAG = "PushCallvackManager";
    private Map<String, BaseMessageHandler> handlerMap = new HashMap<>();

    PushCallvackManager() {
    }

    //添加消息扩展
    public void addHandler(BaseMessageHandler messageHandler) {
        if (handlerMap == null) return;
        handlerMap.put(messageHandler.getMessageType(), messageHandler);
    }

    //移除消息
    public void removeHandler(String bizType) {
        if (handlerMap == null) return;
        // The key is a message type, or a handler's class name (what unSubscribePush passes).
        handlerMap.values().removeIf(h -> bizType.equals(h.getMessageType()) || bizType.equals(h.getClass().getName()));
    }

    //处理消息
    public void handlePushMessage(String bizType, String extJson) {
        BaseMessageHandler messageHandler = getMessageHandler(bizType);
        if (messageHandler == null) {
            ELog.d(TAG, "未知的消息类型 bizType = " + bizType);
            return;
        }
        messageHandler.execute(extJson);
    }

    /**
     * Returns null for an unknown type; EPushManager passes String.valueOf of the payload bizType,
     * such as "900".
     */
    public BaseMessageHandler getMessageHandler(String msgType) {
        return handlerMap == null ? null : handlerMap.get(msgType);
    }

}
