/*
 * Event carrying one subject id in a public field, posted and subscribed through EventManager.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class RefreshWrongBookEvent {

    public String subjectId;
    public RefreshWrongBookEvent(String subjectId){
        this.subjectId = subjectId;
    }
}
