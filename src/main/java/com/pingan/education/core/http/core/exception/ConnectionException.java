/*
 * IOException with a fixed user-facing message for a failed network connection.
 */
package com.pingan.education.core.http.core.exception;

import java.io.IOException;

public class ConnectionException extends IOException {

    public ConnectionException() {
        super("网络连接失败，请稍后重试");
    }

}
