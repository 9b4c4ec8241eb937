package com.pingan.education.ijkplayer.videocache.headers;

import java.util.Map;

/**
 * Provide some headers to add to the request for the given url
 *
 */
public interface HeaderInjector {
    /**
     * Returned entries are added to the request for this url; the caller decides what an empty or
     * null map means.
     */
    Map<String, String> addHeaders(String url);
}
