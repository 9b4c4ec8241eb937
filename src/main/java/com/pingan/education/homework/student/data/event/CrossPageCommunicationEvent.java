/*
 * Event carrying a Gson JsonObject payload, posted and subscribed through EventManager's
 * cross-page methods.
 */
package com.pingan.education.homework.student.data.event;

import com.google.gson.JsonObject;
import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class CrossPageCommunicationEvent {
    public JsonObject mObject;
    public CrossPageCommunicationEvent(JsonObject object) {
        this.mObject = object;
    }
}
