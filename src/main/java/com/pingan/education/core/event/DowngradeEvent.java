/*
 * An event whose type is ENABLE_DOWNGRADE (1) or DISABLE_DOWNGRADE (2); the constructor stores any
 * int without checking it.
 */
package com.pingan.education.core.event;

import com.pingan.education.module.processor.annotation.AppEvent;

@AppEvent
public class DowngradeEvent {

    public static final int ENABLE_DOWNGRADE = 1;
    public static final int DISABLE_DOWNGRADE = 2;

    public int type;

    public DowngradeEvent(int type) {
        this.type = type;
    }
}
