package com.pingan.education.core.http.api;

/**
 * 网关统一返回体的公共部分：{"code": ..., "message": ..., "body": ...}。
 * body 由子类（GenericResp 或各 Entity）按自身类型声明。
 * 非成功的 code 也会作为正常结果交给调用方，由调用方通过 isSuccess 判断；
 * 只有在 ApiErrorConsumer 注册过的 code 会被转换器转成 ApiException。
 */
public class Resp {

    /** 成功返回码 */
    public static final String CODE_SUCCESS = "200";

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }
}
