package com.pingan.education.teacher;

import stubs.geocoder.GeocoderServer;

/**
 * The app as started on a device where the user granted the permissions its manifest asks for at an
 * earlier start (the classroom module sets up voice control at the create only then), with the speech
 * SDK's servers running (its config and analysis stand-in beside the geocoder's) and the backend replacement
 * listening before the create (the create syncs the time with it).
 */
public class GrantedApp extends MyApplication {
    @Override
    public void onCreate() {
        try {
            GeocoderServer.ensure();
            AppDriver.ensureBackend();
            AppDriver.grantAsked(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
