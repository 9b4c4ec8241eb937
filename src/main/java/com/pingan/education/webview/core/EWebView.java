package com.pingan.education.webview.core;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;

/**
 * webView 使用的最外层接口
 * 该接口定义实际上也是供外部使用的接口
 */
public interface EWebView {

    /** 获取当前WebView内部引用 **/
    WebView getWebView();

    /**
     * 销毁方法
     * 该方法执行后立即释放所有webView资源
     **/
    void destroy();

    /** 加载 url **/
    void loadUrl(String url);

    /** 获取当前webView的 url **/
    String getPageUrl();

    /** 重新载入当前url **/
    void reload();

    /** 获取当前页面能否返回 **/
    boolean canGoBack();

    /** 返回上一页面 **/
    void goBack();

    /** 前进 **/
    void goForward();

    /** 设置返回拦截 **/
    boolean interceptBackPressed();

    /** 设置 OnPageListener **/
    void setOnPageListener(OnPageListener listener);

    /** 注册任务 **/
    <Req extends TaskReq, Resp extends ParamsOut, T extends BaseTask<Req, Resp>> void registerTask(
            Class<T> taskClass, OnTaskCallBack<Req, Resp> callBack);

    /** 取消任务注册 **/
    void unregisterTask(Class<? extends BaseTask> taskClass);

    /** 绑定 baseview（用于 UI 任务） **/
    void attachBaseView(BaseView baseView);

    /** webview状态监听，用于支持外部状态处理 **/
    interface OnPageListener{

        /**
         * 是否拦截改变url
         * @return 默认false：不拦截，见{@link android.webkit.WebViewClient#shouldOverrideUrlLoading(WebView, String)}
         */
        boolean shouldOverrideUrlLoading(String url);

        /**
         * 开始加载webview
         */
        void onPageLoadStart();

        /** 开始加载完成 **/
        void onPageLoadComplete();

        /** 本地注入JS **/
        void onLocalJSInject();

        /**
         * 加载错误，包括jsbridge解析错误
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        void onReceivedError(int errorCode, String description, String failingUrl);

        /**
         * ssl错误
         * @param handler
         * @param error
         */
        void onReceivedSslError(SslErrorHandler handler, SslError error);

        /**
         * 文件上传回调
         * @param filePathCallback
         */
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);

        /** 文件上传 **/
        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

}
