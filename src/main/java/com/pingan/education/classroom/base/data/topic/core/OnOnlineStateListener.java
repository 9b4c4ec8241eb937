/*
 * Callback pair told when an endpoint connects or disconnects, with that endpoint passed in.
 */
package com.pingan.education.classroom.base.data.topic.core;

import com.pingan.education.classroom.base.data.entity.EndPoint;

public interface OnOnlineStateListener {
    void onConnect(EndPoint point);

    void onDisconnect(EndPoint point);
}
