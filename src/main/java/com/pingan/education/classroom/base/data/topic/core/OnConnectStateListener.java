/*
 * Callback pair reporting whether a connection attempt failed or succeeded.
 */
package com.pingan.education.classroom.base.data.topic.core;

public interface OnConnectStateListener {
    void onConnectFailed();

    void onConnectSuccess();
}
