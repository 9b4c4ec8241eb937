/*
 * Wraps local storage and exposes one preference store, which is created in the constructor and
 * returned by the getter for as long as this object lives.
 */
package com.pingan.education.portal.base.data.local;

import com.pingan.education.portal.base.data.local.preference.PortalPreference;

public class PortalLocalDataSource {

    private final PortalPreference mPortalPreference;

    public PortalLocalDataSource() {
        mPortalPreference = new PortalPreference();
    }

    public PortalPreference getPortalPreference() {
        return mPortalPreference;
    }
}
