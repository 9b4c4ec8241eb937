/*
 * Callback that receives bytes so far, the total length and whether the transfer has finished.
 */
package com.pingan.education.core.http.api.listener;

public interface OnProgressListener {

    void update(long currentLength, long contentLength, boolean done);
}
