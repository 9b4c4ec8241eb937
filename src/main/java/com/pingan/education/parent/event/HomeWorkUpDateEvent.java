/*
 * Event signalling that homework data changed. The action field records the source, and
 * FROM_ANSWER_CARD is the only value defined here.
 */
package com.pingan.education.parent.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class HomeWorkUpDateEvent {
    /**
     * 来自答题卡
     */
    public static final int FROM_ANSWER_CARD = 1;


    public int action;

    public HomeWorkUpDateEvent(int action) {
        this.action = action;
    }
}
