/*
 * Marker event without fields, posted to signal a refresh; subscribers get no data.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class RefreshExerciseEvent {

}
