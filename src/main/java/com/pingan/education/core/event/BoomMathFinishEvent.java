/*
 * An event with no fields: the post itself is the whole signal, and subscribers read nothing from
 * it.
 */
package com.pingan.education.core.event;

import com.pingan.education.module.processor.annotation.AppEvent;

@AppEvent
public class BoomMathFinishEvent {

}
