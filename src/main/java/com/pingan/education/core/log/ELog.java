/*
 * A static front for logging. Each level method hands its tag and contents to the matching
 * LogUtils tag method, and getConfig exposes LogUtils' shared config so output switches are set in
 * one place.
 */
package com.pingan.education.core.log;

import com.blankj.utilcode.util.LogUtils;

/**
 * 全局日志入口，所有输出经由 LogUtils，开关与格式由 getConfig() 统一配置。
 * contents 可以是字符串、Throwable 或任意对象，LogUtils 负责格式化。
 */
public class ELog {

    /**
     * The private constructor stops instantiation, since all access is static.
     */
    private ELog() {
    }

    public static LogUtils.Config getConfig() {
        return LogUtils.getConfig();
    }

    public static void v(String tag, Object... contents) {
        LogUtils.vTag(tag, contents);
    }

    public static void d(String tag, Object... contents) {
        LogUtils.dTag(tag, contents);
    }

    public static void i(String tag, Object... contents) {
        LogUtils.iTag(tag, contents);
    }

    public static void w(String tag, Object... contents) {
        LogUtils.wTag(tag, contents);
    }

    public static void e(String tag, Object... contents) {
        LogUtils.eTag(tag, contents);
    }
}
