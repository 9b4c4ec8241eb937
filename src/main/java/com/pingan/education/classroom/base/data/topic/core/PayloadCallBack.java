/*
 * Generic callback that hands over each received payload of type P.
 */
package com.pingan.education.classroom.base.data.topic.core;

import com.pingan.education.classroom.base.data.topic.core.data.Payload;

public interface PayloadCallBack<P extends Payload> {
    void onReceived(P payload);

}
