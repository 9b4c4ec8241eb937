/*
 * Event passed through EventManager carrying one public string tag; EVENT_NEW_MSG is the only tag
 * defined here.
 */
package com.pingan.education.push.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class NewMessageEvent {
    public static final String EVENT_NEW_MSG = "event_new_msg";

    public String event;

    public NewMessageEvent(String event) {
        this.event = event;
    }
}
