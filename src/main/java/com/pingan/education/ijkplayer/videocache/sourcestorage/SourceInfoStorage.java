package com.pingan.education.ijkplayer.videocache.sourcestorage;

import com.pingan.education.ijkplayer.videocache.SourceInfo;

/**
 * Incapsulate stuff for saving and getting {@link SourceInfo} to storage (database, preferences etc).
 *
 */
public interface SourceInfoStorage {

    /**
     * Looks up the stored info for a url; what comes back when nothing is stored depends on the
     * implementation.
     */
    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);

    /**
     * Frees the underlying storage; callers should not use this instance after release.
     */
    void release();
}
