/*
 * Event naming a single homework detail by its id, posted and subscribed through EventManager.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class HomeWorkItemReadEvent {

    /**
     * May be null, because the constructor and setter store whatever value they are given.
     */
    private String homeworkDetailId;

    public HomeWorkItemReadEvent(String homeworkDetailId) {
        this.homeworkDetailId = homeworkDetailId;
    }

    public String getHomeworkDetailId() {
        return homeworkDetailId;
    }

    public void setHomeworkDetailId(String homeworkDetailId) {
        this.homeworkDetailId = homeworkDetailId;
    }
}
