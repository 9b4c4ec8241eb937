/*
 * An event that pairs an action string with a Bundle. Both fields are public and mutable, so every
 * receiver shares one instance.
 */
package com.pingan.education.core.event;

import android.os.Bundle;

import com.pingan.education.module.processor.annotation.AppEvent;

@AppEvent
public class AppBroadcastEvent {
    public String action;
    public Bundle bundle;

    public AppBroadcastEvent(String action, Bundle bundle) {
        this.action = action;
        this.bundle = bundle;
    }
}
