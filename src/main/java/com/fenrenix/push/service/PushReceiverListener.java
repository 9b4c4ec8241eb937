package com.fenrenix.push.service;

import android.content.Context;

import java.util.Map;

/**
 * The app's listener for messages (android.mpushservice.action.media.MESSAGE) that passed the
 * signature check. Returning true stops the message from going to later listeners.
 */
public interface PushReceiverListener {
    boolean onMessage(Context context, String title, String content, Map<String, String> extras);
}
