/*
 * Static analytics helpers for the login and register page; each passes fixed category and event
 * labels to SEUtils.onEvent, and reportJ0404 also sends the user id.
 */
package com.pingan.education.portal;

import com.pingan.education.core.utils.SEUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 家长登录/注册页
 */
public final class SE_login {

    /**
     * 输入手机号
     */
    public static void reportJ0401() {
        SEUtils.onEvent("J04-\u767b\u5f55/\u6ce8\u518c", "J0401-\u8f93\u5165\u624b\u673a\u53f7");
    }

    /**
     * 点击验证码
     */
    public static void reportJ0402() {
        SEUtils.onEvent("J04-\u767b\u5f55/\u6ce8\u518c", "J0402-\u70b9\u51fb\u9a8c\u8bc1\u7801");
    }

    /**
     * 输入验证码
     */
    public static void reportJ0403() {
        SEUtils.onEvent("J04-\u767b\u5f55/\u6ce8\u518c", "J0403-\u8f93\u5165\u9a8c\u8bc1\u7801");
    }

    /**
     * 点击登录/注册
     */
    public static void reportJ0404(String userId) {
        // The id goes under the key parent_id; a null userId is stored as null, since HashMap
        // allows null values.
        Map<String, Object> data = new HashMap<>();
        data.put("parent_id", userId);
        SEUtils.onEvent("J04-\u767b\u5f55/\u6ce8\u518c", "J0404-\u70b9\u51fb\u767b\u5f55/\u6ce8\u518c", data);
    }

    /**
     * 点击平安好家长用户协议
     */
    public static void reportJ0405() {
        SEUtils.onEvent("J04-\u767b\u5f55/\u6ce8\u518c",
                "J0405-\u70b9\u51fb\u5e73\u5b89\u597d\u5bb6\u957f\u7528\u6237\u534f\u8bae");
    }
}
