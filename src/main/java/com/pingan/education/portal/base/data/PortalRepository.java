/*
 * Lazily created holder that pairs one local data source with one remote data source, so callers
 * reach stored preferences and network sending through the single object returned by
 * getInstance().
 */
package com.pingan.education.portal.base.data;

import com.pingan.education.portal.base.data.local.PortalLocalDataSource;
import com.pingan.education.portal.base.data.remote.PortalRemoteDataSource;

public class PortalRepository {

    private static final String TAG = "tag_portal" + PortalRepository.class.getSimpleName();

    private static PortalRepository sInstance;

    /**
     * Builds the repository on the first call and returns the stored one afterwards, so both data
     * sources below are created together with it.
     */
    public static PortalRepository getInstance() {
        if (sInstance == null) {
            sInstance = new PortalRepository();
        }
        return sInstance;
    }

    private final PortalLocalDataSource localDataSource = new PortalLocalDataSource();
    private final PortalRemoteDataSource remoteDataSource = new PortalRemoteDataSource();

    public PortalLocalDataSource getLocalDataSource() {
        return localDataSource;
    }

    public PortalRemoteDataSource getRemoteDataSource() {
        return remoteDataSource;
    }

}
