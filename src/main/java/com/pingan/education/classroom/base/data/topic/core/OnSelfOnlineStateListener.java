/*
 * Like the online-state callbacks, but onConnect also reports whether a clean session was used.
 */
package com.pingan.education.classroom.base.data.topic.core;

import com.pingan.education.classroom.base.data.entity.EndPoint;

public interface OnSelfOnlineStateListener {
    void onConnect(EndPoint devType,boolean cleanSession);

    void onDisconnect(EndPoint devType);
}
