package com.pingan.education.portal.homepage;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the open home page that a push message arrived (PortalApi.onReceiveNewMsg), so it can fetch
 * the unread count again. The listeners are called on the main thread.
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    private final List<OnNewMessageListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void addOnNewMessageListener(OnNewMessageListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnNewMessageListener(OnNewMessageListener listener) {
        mListeners.remove(listener);
    }

    public void notifyReceiveNewMessage() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnNewMessageListener listener : mListeners) {
                    listener.onNewMessage();
                }
            }
        });
    }

    public interface OnNewMessageListener {
        void onNewMessage();
    }
}
