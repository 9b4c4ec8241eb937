/*
 * Stores the installed web-page package version in a preference store named "H5", reached through
 * one lazily created shared instance.
 */
package com.pingan.education.h5;

import com.pingan.education.core.utils.BasePreference;

public class H5Preference extends BasePreference {

    private static final String PREFERENCE_NAME = "H5";

    private static final String KEY_VERSION = "KEY_VERSION";


    private static H5Preference sInstance;

    private H5Preference() {
        super(PREFERENCE_NAME);
    }

    public static H5Preference getInstance() {
        // Double-checked locking: the inner check stops two threads that both saw null from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (H5Preference.class) {
                if (sInstance == null) {
                    sInstance = new H5Preference();
                }
            }
        }
        return sInstance;
    }

    public void putVersion(int version) {
        spUtils.put(KEY_VERSION, version);
    }

    public int getVerion() {
        // H5Presenter treats a result of 0 as meaning no version has been saved.
        return spUtils.getInt(KEY_VERSION);
    }

}
