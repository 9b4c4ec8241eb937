/*
 * Empty event type; EventManager posts and subscribes it by class.
 */
package com.pingan.education.classroom.base.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class ClassEndEvent {
}
