/*
 * An IOException subtype for MQTT errors, so IOException handlers also catch it.
 */
package com.pingan.education.classroom.base.data.topic.core;

import java.io.IOException;

public class MQTTException extends IOException {
    public MQTTException(String message) {
        super(message);
    }
}
