package com.fenrenix.push.net;

/**
 * Result of an HttpRequest, called on the thread that ran the request.
 */
public interface HttpCallback {
    /** responseCode is the HTTP status, or -1 when no answer came. */
    void requestError(int responseCode, Exception e);

    void requestSuccess(String response);
}
