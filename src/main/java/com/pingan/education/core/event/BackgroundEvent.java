/*
 * An event whose state is 1 for entering background or 2 for entering foreground; AppStateEvent
 * uses 4 and 5 for the same moves.
 */
package com.pingan.education.core.event;

import com.pingan.education.module.processor.annotation.AppEvent;

@AppEvent
public class BackgroundEvent {

    public static final int ENTER_BACKGROUND = 1;
    public static final int ENTER_FOREGROUND = 2;

    public int state;

    public BackgroundEvent(int state) {
        this.state = state;
    }
}
