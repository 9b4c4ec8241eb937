/*
 * An event whose state is login 1, logout 2, kick-out 3 or user-info refresh 4. Any other int is
 * stored unchecked, so subscribers must ignore unknown values.
 */
package com.pingan.education.core.event;

import com.pingan.education.module.processor.annotation.AppEvent;

@AppEvent(isPublic = true)
public class LoginEvent {

    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;
    public static final int KICK_OUT = 3;
    public static final int USER_INFO_REFRESH = 4;


    public int state;

    public LoginEvent(int state) {
        this.state = state;
    }
}
