package com.fenrenix.push.service;

/**
 * Fires the local push stored under key when its time comes.
 */
class SendLocalPushTask implements Runnable {
    final LocalPushManager manager;
    final String key;

    SendLocalPushTask(LocalPushManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        manager.sendStoredPush(key);
    }
}
