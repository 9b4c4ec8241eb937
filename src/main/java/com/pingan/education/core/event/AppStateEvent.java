/*
 * An event whose int state is one of five constants, 1 to 5, for start-up stages and foreground or
 * background moves. The constructor stores any int without checking it.
 */
package com.pingan.education.core.event;

import com.pingan.education.module.processor.annotation.AppEvent;

@AppEvent(isPublic = true)
public class AppStateEvent {

    public static final int APP_OPEN = 1;
    public static final int LOADING_OPEN = 2;
    public static final int MAIN_OPEN = 3;
    public static final int ENTER_BACKGROUND = 4;
    public static final int ENTER_FOREGROUND = 5;

    public int state;

    public AppStateEvent(int state) {
        this.state = state;
    }
}
