/*
 * IOException that records a request URL and HTTP status code, available through getters and also
 * formatted into the message.
 */
package com.pingan.education.core.http.core.exception;

import java.io.IOException;

public class StatusCodeException extends IOException {

    private int statusCode;

    private String url;

    public StatusCodeException(String url, int statusCode) {
        super(String.format("execute http failed: url=%s | statusCode=%s", url, statusCode));
        this.statusCode = statusCode;
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }
}
