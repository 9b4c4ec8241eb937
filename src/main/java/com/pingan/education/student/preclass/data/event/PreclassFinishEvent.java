/*
 * Event with no fields, posted when the preclass stage finishes.
 */
package com.pingan.education.student.preclass.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class PreclassFinishEvent {
}
