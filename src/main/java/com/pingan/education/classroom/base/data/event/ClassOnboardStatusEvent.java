/*
 * Event with one int status, posted and subscribed through EventManager. The constants name three
 * status codes, but setStatus accepts any int.
 */
package com.pingan.education.classroom.base.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

public @ModuleEvent class ClassOnboardStatusEvent {

    public static final int CLASS_ONBOARD_STATUES_LOCKED            =   0;
    public static final int CLASS_ONBOARD_STATUES_CONNECT_INLIST    =   1;
    public static final int CLASS_ONBOARD_STATUES_CONNECT_NOT_INLIST=   2;

    /**
     * Defaults to 0, which equals CLASS_ONBOARD_STATUES_LOCKED, until setStatus is called.
     */
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
