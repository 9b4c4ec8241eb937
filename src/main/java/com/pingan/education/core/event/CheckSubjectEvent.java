package com.pingan.education.core.event;

import com.pingan.education.module.processor.annotation.AppEvent;

/**
 * 选科完成
 *
 */
@AppEvent
public class CheckSubjectEvent {

}
