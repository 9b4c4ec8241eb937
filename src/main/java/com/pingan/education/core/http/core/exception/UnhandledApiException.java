/*
 * An IOException that keeps a code string beside the message and the wrapped cause. A caller that
 * catches it can still read the code after parsing failed.
 */
package com.pingan.education.core.http.core.exception;

import java.io.IOException;

/**
 * 服务端返回体无法按请求声明的类型解析，但能读出返回码和信息（通常是失败返回，
 * body 结构与成功时不同），此时以该异常把 code 与 message 交给调用方。
 */
public class UnhandledApiException extends IOException {

    private String code;

    public UnhandledApiException(String code, String message, Throwable cause) {
        // Passing the cause to super keeps the original parse failure in the stack trace and in
        // getCause.
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
