package com.fenrenix.push.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The no-disturb setting sent with android.mpushservice.action.NO_DISTURB_INIT: the on/off switch
 * and the start/end hour and minute (keys no_disturb_start_hour ... no_disturb_end_minute).
 */
public class NoDisturbEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public final boolean noDisturbOpen;
    public final HashMap<String, Integer> noDisturbTimeMap;

    public NoDisturbEntity(boolean noDisturbOpen, HashMap<String, Integer> noDisturbTimeMap) {
        this.noDisturbOpen = noDisturbOpen;
        this.noDisturbTimeMap = noDisturbTimeMap;
    }
}
