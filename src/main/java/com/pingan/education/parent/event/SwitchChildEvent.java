/*
 * Event posted when the current child changes. The from field records which page caused the
 * switch, using one of the four FROM_ codes, with 0 meaning the page was not specified.
 */
package com.pingan.education.parent.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class SwitchChildEvent {

    /**
     * 未指定页面
     */
    public static final int FROM_UNKNOWN = 0;

    /**
     * 来自直播页面
     */
    public static final int FROM_SUPERVISE = 1;

    /**
     * 来自个人中心
     */
    public static final int FROM_ME = 2;

    /**
     * 来自绑定孩子页面
     */
    public static final int FROM_BIND = 3;

    public int from;

    public SwitchChildEvent(int from) {
        this.from = from;
    }
}
