/*
 * Immutable holder for the same three progress values that OnProgressListener.update receives, set
 * once in the constructor.
 */
package com.pingan.education.core.http.api.listener;

public class ProgressResult {

    private long currentLength;
    private long contentLength;
    private boolean done;

    public ProgressResult(long currentLength, long contentLength, boolean done) {
        this.currentLength = currentLength;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
