/*
 * Event that carries the id of the finished preview. The constructor stores the given task id as
 * preview_id.
 */
package com.pingan.education.student.preclass.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class PreviewFinishEvent {

    public static final String EVENT_NEW_MSG = "event_preview_state";

    public String preview_id;

    public PreviewFinishEvent(String task_id) {
        this.preview_id = task_id;
    }
}
