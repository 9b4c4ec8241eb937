/*
 * Event holding a scene number and a subject id, posted and subscribed through EventManager.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class WrongbookRequstBySelectEvent {
    public String mSubjectId;
    /**
     * Private and only readable through getSence, while mSubjectId is a public field.
     */
    private int sence;
    public WrongbookRequstBySelectEvent(int sence,String subjectId){
        this.sence = sence;
        mSubjectId = subjectId;
    }

    public int getSence() {
        return sence;
    }
}
