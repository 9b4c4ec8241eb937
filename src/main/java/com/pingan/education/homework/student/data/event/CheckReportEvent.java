package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

/**
 * Effect ：检查报告
 */
@ModuleEvent
public class CheckReportEvent {

}
