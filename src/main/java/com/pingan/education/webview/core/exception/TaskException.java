/*
 * Checked exception that carries a numeric error code next to its message, read back through
 * getErrorCode.
 */
package com.pingan.education.webview.core.exception;

/**
 * 任务执行失败，错误码与信息会回传给 H5 的失败回调
 */
public class TaskException extends Exception {

    private int errorCode;

    public TaskException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
