package com.fenrenix.push.entity;

import java.io.Serializable;

/**
 * What a local push does when it fires or is tapped: tp (0 = message to the app, 1 = open val as
 * an intent or screen, 2 = launch the app, 3 = open the URL in val) and how it is shown (mode).
 */
public class LocalPushAction implements Serializable {
    private static final long serialVersionUID = 1L;

    public int tp;
    public String val;
    public Mode mode;

    /** Notification style flags, sent as the 4-bit action mode: noDelete, wakeUp, vibration, bell. */
    public static class Mode implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean isNoDelete;
        public boolean isWakeUp;
        public boolean isVibration;
        public boolean isBell;
    }
}
