package com.pingan.education.webview.core;

/**
 * 约定常量
 *
 * 大致为 url、jsbridge 返回参数等等
 */
public final class EWebViewConstants {

    // scheme
    public static String URL_SCHEME = "zhiniao://";
    // H5 返回数据 scheme
    public static String RETURN_DATA = URL_SCHEME + "return";
    // 注入 jsbridge 输出 scheme
    public static String JS_BRIDGE_LOADED = URL_SCHEME + "__BRIDGE_LOADED__";
    // 获取缓存列表 scheme
    public static String JS_RETURN_FETCH_QUEUE = URL_SCHEME + "return/_fetchQueue/";
    // 获取缓存列表
    public static String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    // 运行短连接任务
    public static String HANDLE_MESSAGE_FROM_NATIVE = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s,%s);";
    // 运行长连接任务
    public static String HANDLE_MESSAGE_FROM_NATIVE_LONG_CONNECTION = "javascript:%s(%s);";

    // JSbridge handler name
    public static String HANDLER_NAME = "handlerName";

}
