/*
 * Marker event with no fields; its type alone is the message.
 */
package com.pingan.education.parent.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class ChildCardEvent {
}
