/*
 * Base for push handlers that parse extension JSON into their type argument.
 */
package com.pingan.education.push.handler;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * description: 消息处理的出口类
 */


public abstract class BaseMessageHandler<T> {
    public abstract String getMessageType();

    public abstract void onNotificationClicked(T extInfo);

    public void execute(String extJson) {
        Gson gson = new Gson();
        // Reads the type argument of the direct superclass, so a subclass must extend
        // BaseMessageHandler<SomeClass> directly with a concrete class.
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T e = gson.fromJson(extJson, type);
        onNotificationClicked(e);
    }
}
