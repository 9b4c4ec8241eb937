/*
 * Event that tells subscribers a child was bound or unbound. The action field holds BIND or
 * UNBIND, but the constructor accepts any int.
 */
package com.pingan.education.parent.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class BindChildEvent {

    /**
     * 绑定孩子
     */
    public static final int BIND = 1;

    /**
     * 解绑孩子
     */
    public static final int UNBIND = 2;

    public int action;

    public BindChildEvent(int action) {
        this.action = action;
    }
}
