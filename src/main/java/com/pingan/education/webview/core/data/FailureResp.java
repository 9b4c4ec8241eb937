/*
 * Payload pairing an error code with a message, both set once in the constructor.
 */
package com.pingan.education.webview.core.data;

/**
 * 任务失败时回传给 H5 的数据
 */
public class FailureResp extends ParamsOut {

    private int code;
    private String msg;

    public FailureResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
