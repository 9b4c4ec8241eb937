/*
 * An IOException that carries a string error code next to the message. The code is set once in the
 * constructor and only read back through getCode.
 */
package com.pingan.education.core.http.core.exception;

import java.io.IOException;

/**
 * 服务端返回了在 ApiErrorConsumer 中注册过的错误码（如登录过期、停机），
 * 由全局错误处理统一处理，同时以 onError 交给调用方。
 */
public class ApiException extends IOException {

    /**
     * Stays null only if a caller passes null.
     */
    private String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
