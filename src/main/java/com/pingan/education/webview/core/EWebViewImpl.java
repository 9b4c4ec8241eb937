package com.pingan.education.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.http.core.exception.StatusCodeException;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.SEUtils;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.HttpProxyGetApi;
import com.pingan.education.webview.core.data.HttpProxyPostApi;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.data.TaskWrapper;
import com.pingan.education.webview.core.exception.TaskException;
import com.pingan.education.webview.core.util.EWebViewUtil;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.device.FetchUserInfoTask;
import com.pingan.education.webview.task.device.ForceLogoutTask;
import com.pingan.education.webview.task.device.GetDeviceInfo;
import com.pingan.education.webview.task.device.HttpProxyTask;
import com.pingan.education.webview.task.navigator.SetNaviJSBackTask;
import com.pingan.education.webview.task.notification.HideLoadingTask;
import com.pingan.education.webview.task.notification.ShowLoadingTask;
import com.pingan.education.webview.task.notification.ShowToastTask;
import com.pingan.education.webview.task.statistic.StatisticTask;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Response;

/**
 * webView 使用的最外层实现类
 *
 */
public class EWebViewImpl implements EWebView {

    private static final String TAG = EWebViewImpl.class.getSimpleName();

    // 内部所管理 webview
    private WebView mWebView;

    // 是否加载中
    private boolean isPageLoading;

    // 当前主页面地址（onPageStarted 时记录），用于判断桥消息的来源
    private String mPageUrl;

    // 外部注册的 task
    private HashMap<String, TaskWrapper> mTaskMap = new HashMap<>();

    /**
     * Each task dispatched by handleReturnData appends its subject here; entries are only ever
     * added, so the list grows for the life of this object.
     */
    private ArrayList<PublishSubject> mTaskSubjectArray = new ArrayList<>();

    /**
     * Gathers the disposable of every dispatched task so that destroy() can dispose them all in
     * one call.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    // 其他 listener
    private OnPageListener mOnPageListener;

    // 外部的 base view (用于执行 UI 任务)
    private BaseView mBaseView;

    //h5返回拦截
    private HashMap<String, PublishSubject<ParamsOut>> mNaviJsBackMap = new HashMap<>();

    /**
     * Creates and owns a new WebView built from the given context.
     */
    public EWebViewImpl(Context context) {
        initialize(context);
    }

    /**
     * Wraps a WebView supplied by the caller; initWebView replaces its settings, WebChromeClient
     * and WebViewClient, so clients the caller set earlier are overwritten.
     */
    public EWebViewImpl(Context context, WebView webView) {
        initialize(context, webView);
    }

    private void initialize(Context context) {
        mWebView = new WebView(context);

        initWebView(mWebView);
        registerDefaultTask();
    }

    private void initialize(Context context, WebView webView) {
        mWebView = webView;

        initWebView(mWebView);
        registerDefaultTask();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // The bridge depends on script running in the page, because it uses console messages from
        // the page and javascript: URLs from native.
        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //允许 file 页面跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        //允许js调试
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // This flag is static, so it turns on remote debugging for every WebView in the
            // process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //UA
        String userAgent = webSettings.getUserAgentString();
        // The HttpDataSource user agent is appended after a single space, keeping the system
        // string intact in front of it.
        userAgent = userAgent + " " + HttpDataSource.getInstance().getUserAgent();
        webSettings.setUserAgentString(userAgent);

        //移除系统默认注入的 JS 接口
        webView.removeJavascriptInterface("accessibility");
        // Removes interfaces the platform may inject by default, so page script cannot reach them
        // through these names.
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        //dom缓存
        webSettings.setDomStorageEnabled(true);

        //允许web本地文文件访问和内容访问
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        //启用缓存
        webSettings.setAppCacheEnabled(true);
        // AppCache files are stored under FileStorage's internal web app cache directory.
        webSettings.setAppCachePath(FileStorage.getInternalWebAppCacheDir().getAbsolutePath());

        //不保存表单与密码
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        //web与client监听
        initWebViewChromeClient(webView);
        // The two clients are installed after all settings are applied; their callbacks read
        // mOnPageListener at event time, so a listener set later still takes effect.
        initWebViewClient(webView);
    }

    private void initWebViewChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This check is independent of isPageLoading, so onPageLoadComplete can fire more
                // than once for one page, once for each time progress reports 100.
                if (newProgress == 100) {
                    if (mOnPageListener != null) {
                        mOnPageListener.onPageLoadComplete();
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Bridge messages are consumed and return true without the info log; all other
                // messages are logged and then passed to the base class.
                if (handleConsoleLog(consoleMessage)) {
                    return true;
                } else {
                    ELog.i(TAG, String.format("[%s] sourceID: %s lineNumber: %s message: %s",
                            consoleMessage.messageLevel(), consoleMessage.sourceId(),
                            consoleMessage.lineNumber(), consoleMessage.message()));
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if(mOnPageListener != null) {
                    // The listener's return value is handed straight back to the WebView, so a
                    // listener that returns true must later invoke filePathCallback itself.
                    return mOnPageListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            // This method carries no @Override; without a listener, valueCallback is never
            // invoked.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if(mOnPageListener != null) {
                    mOnPageListener.openFileChooser(valueCallback, acceptType, capture);
                }
            }
        });

    }

    private void initWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (mOnPageListener != null) {
                    // When the listener returns true the WebView does not load the URL; otherwise
                    // the default handling applies.
                    boolean override = mOnPageListener.shouldOverrideUrlLoading(url);
                    if (override) {
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated on every start, including redirects during a load, so isTrustedPage
                // always checks the latest navigation.
                mPageUrl = url;
                // onPageLoadStart fires once per loading cycle; further starts are ignored until
                // onPageFinished, an error, or handlePageLoaded resets the flag.
                if (!isPageLoading) {
                    isPageLoading = true;
                    if (mOnPageListener != null) {
                        mOnPageListener.onPageLoadStart();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isPageLoading = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling runs first; only afterwards is the loading
                // state reset and the listener given the handler and the error.
                super.onReceivedSslError(view, handler, error);
                ELog.e(TAG, String.format("onReceivedSslError : error = %s", error));
                isPageLoading = false;
                if (mOnPageListener != null) {
                    mOnPageListener.onReceivedSslError(handler, error);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ELog.e(TAG, String.format("onReceivedError : code = %s | des = %s | url = %s",
                        errorCode, description, failingUrl));
                // Resetting the flag means the next onPageStarted notifies the listener again.
                isPageLoading = false;
                if (mOnPageListener != null) {
                    mOnPageListener.onReceivedError(errorCode, description, failingUrl);
                }
            }
        });
    }

    /** 加载本地JS文件 **/
    private void loadLocalJSFile() {
        // Injects the bridge by passing the engine's local JS string straight to the WebView's
        // loadUrl, which bypasses this class's logging wrapper.
        mWebView.loadUrl(EWebViewEngine.getInstance().getLocalJS());

        ELog.i(TAG, "load local js file");
    }

    /**
     * H5 返回的数据为Console.log形式，所以需要使用WebChromeClient的onConsoleMessage监听返回。
     */
    private boolean handleConsoleLog(ConsoleMessage message) {
        String msg = null;
        try {
            msg = URLDecoder.decode(message.message(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ELog.e(TAG, String.format("handleUrl failed: %s", e.getMessage()));
            // Falls back to the platform default charset. Any other failure, such as a malformed %
            // escape, returns false, so the text is logged as an ordinary console message.
            msg = URLDecoder.decode(message.message());
        } catch (Throwable e) {
            return false;
        }

        ELog.d(TAG, String.format("handle Console Log : %s", msg));
        // The loaded marker is matched exactly against the raw text, while the other two checks
        // use the decoded prefix. RETURN_DATA is tested before URL_SCHEME because it also starts
        // with the scheme; reversing the order would make every returned queue trigger yet another
        // fetch.
        if (message.message().equals(EWebViewConstants.JS_BRIDGE_LOADED)) {
            handlePageLoaded();
            return true;
        } else if (msg.startsWith(EWebViewConstants.RETURN_DATA)) {
            handleReturnData(msg);
            return true;
        } else if (msg.startsWith(EWebViewConstants.URL_SCHEME)) {
            fetchQueue();
            return true;
        }

        return false;
    }

    /**
     * H5 页面加载完成后，执行JSBridge注入，监听原生返回事件。
     */
    private void handlePageLoaded() {
        // The bridge script is injected first; the loading flag is then cleared, and the listener
        // is told that injection happened.
        loadLocalJSFile();
        isPageLoading = false;

        if (mOnPageListener != null) {
            mOnPageListener.onLocalJSInject();
        }
    }

    /**
     * 由于 H5 的任务调用是异步的，所以需要将调用缓存在队列里。
     * Native需要主动发起查询该缓存队列。
     */
    private void fetchQueue() {
        // Goes through loadUrl so the call is logged; the javascript: URL runs in the current
        // page, and its answer comes back through handleConsoleLog.
        loadUrl(EWebViewConstants.JS_FETCH_QUEUE);
    }

    private void handleReturnData(String url) {
        // 只有 App 自身的页面才能调用原生任务
        if (!isTrustedPage(mPageUrl)) {
            return;
        }
        String data = getData(url);
        if (TextUtils.isEmpty(data)) {
            ELog.w(TAG, "fetch queue get nothing");
        } else {
            try {
                JSONArray jsonArray = new JSONArray(data);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    // Entries without handlerName, entries with unregistered names, and entries
                    // whose callback is null are all skipped without any log.
                    if (jsonArray.getJSONObject(i).has(EWebViewConstants.HANDLER_NAME)) {
                        String handlerName = jsonArray.getJSONObject(i).getString(EWebViewConstants.HANDLER_NAME);

                        if (mTaskMap.containsKey(handlerName)) {
                            OnTaskCallBack callBack = mTaskMap.get(handlerName).getCallBack();
                            if (callBack != null) {
                                // The task is built from this entry's own JSON text and the
                                // registered class, and it receives this EWebView.
                                BaseTask task = EWebViewUtil.createTask(jsonArray.getJSONObject(i).toString(), this,
                                        mTaskMap.get(handlerName).getTaskClass());

                                // The disposable and subject are recorded before the callback
                                // runs, so they are tracked even when the callback replies at
                                // once.
                                mCompositeDisposable.add(task.getDisposable());
                                mTaskSubjectArray.add(task.getSubject());

                                // The callback replies through the subject with onNext and
                                // onComplete, or with onError.
                                callBack.onReceive(task.getTaskRequest(), task.getSubject());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the rest of the batch, but entries before it have already
                // been dispatched.
                ELog.e(TAG, e.getMessage());
            }
        }
    }

    private String getData(String url) {
        // replace removes every occurrence of the prefix, not just a leading one. A RETURN_DATA
        // message without "_fetchQueue/" keeps its full text, fails JSON parsing, and is logged.
        return url.replace(EWebViewConstants.JS_RETURN_FETCH_QUEUE, "");
    }

    /**
     * App 自身的页面：files 目录下的本地页面（H5 包、课件），或 AppConfig 中服务器的页面
     */
    private boolean isTrustedPage(String pageUrl) {
        Uri uri = pageUrl == null ? null : Uri.parse(pageUrl);
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            // For example, "<root>/h5/index.html" passes, while "<root>/../x" fails on "..".
            // Requiring the trailing separator also rejects sibling paths such as "<root>x/a".
            return path != null && !path.contains("..")
                    && path.startsWith(FileStorage.ROOT_PATH_INTERNAL.getAbsolutePath() + File.separator);
        }
        // Every AppConfig host is parsed as a full URL, so its scheme and port are compared as
        // well as its host.
        String[] hosts = {AppConfig.HOST, AppConfig.HOST_LOGIN, AppConfig.HOST_SCHOOL, AppConfig.HOST_CLASSROOM,
                AppConfig.HOST_PRECLASS, AppConfig.HOST_HOMEWORK, AppConfig.HOST_MINI_EXERCISE,
                AppConfig.HOST_UNDERSTAND, AppConfig.HOST_UNDERSTAND_PROXY, AppConfig.HOST_EXAM,
                AppConfig.HOST_PARENT, AppConfig.HOST_CLAUSE};
        for (String host : hosts) {
            Uri trusted = Uri.parse(host);
            if (uri.getScheme().equalsIgnoreCase(trusted.getScheme()) && uri.getHost() != null
                    && uri.getHost().equalsIgnoreCase(trusted.getHost()) && uri.getPort() == trusted.getPort()) {
                return true;
            }
        }
        return false;
    }

    /*
    ================  默认提供了一些功能  ================
     */

    private void registerDefaultTask() {

        //1. 获取 Device Info
        registerTask(GetDeviceInfo.class, (req, subject) -> {
            // Answers at once with a freshly built GetDeviceInfo.Resp and then completes.
            subject.onNext(new GetDeviceInfo.Resp());
            subject.onComplete();
        });

        //2. 获取用户信息
        registerTask(FetchUserInfoTask.class, (req, subject) -> {
            // Answers with a Resp built from null and then completes.
            subject.onNext(new FetchUserInfoTask.Resp(null));
            subject.onComplete();
        });

        //3. h5返回拦截
        registerTask(SetNaviJSBackTask.class, (req, subject) -> {
            // The subject is stored under the WebView's current URL (getPageUrl, not mPageUrl) and
            // is left open until interceptBackPressed completes it. A second registration for the
            // same URL replaces the earlier subject, which this class then never completes.
            PublishSubject<ParamsOut> subject1 = mNaviJsBackMap.put(getPageUrl(), subject);
        });

        //4. 网络请求代理
        registerTask(HttpProxyTask.class, (req, subject) -> {
            // When offline, no request is made, and the task fails with code -1 and an empty
            // message.
            if(!NetworkUtils.isConnected()) {
                subject.onError(new TaskException(-1, ""));
                return;
            }

            Flowable<Response<JsonObject>> request;
            // isPost decides between the POST API, which carries the body, and the GET API; both
            // send the request's headers.
            if(req.getData().isPost()) {
                request = new HttpProxyPostApi(req.getData().getUrl(), req.getData().getBody(), req.getData().getHeaders()).build();
            } else {
                request = new HttpProxyGetApi(req.getData().getUrl(), req.getData().getHeaders()).build();
            }

            ApiSubscriber<Response<JsonObject>> subscriber = new ApiSubscriber<Response<JsonObject>>() {
                @Override
                public void onNext(Response<JsonObject> response) {
                    HashMap<String, String> headers = new HashMap<>();
                    // Headers are flattened into a map with one value per name.
                    for (String name : response.headers().names()) {
                        headers.put(name, response.headers().get(name));
                    }
                    subject.onNext(new HttpProxyTask.Resp(headers, response.code(), response.body()));
                    subject.onComplete();
                }

                @Override
                public void onError(Throwable t) {
                    // An HTTP status failure keeps its status code in the TaskException; every
                    // other error is reported with -1.
                    if(t instanceof StatusCodeException) {
                        subject.onError(new TaskException(((StatusCodeException) t).getStatusCode(), t.getMessage()));
                    } else {
                        subject.onError(new TaskException(-1, t.getMessage()));
                    }
                }
            };

            // With a base view attached, the request is bound to its lifecycle until destroy;
            // otherwise it runs unbound.
            if(mBaseView != null) {
                ApiExecutor.executeWithLifecycle(request, subscriber, mBaseView.bindUntilDestroy());
            } else {
                ApiExecutor.execute(request, subscriber);
            }
        });

        //5. 强制登出
        registerTask(ForceLogoutTask.class, (req, subject) -> {
            ELog.w(TAG, "h5 force logout");
            // The logout handler is optional, but the page receives an empty reply in every case.
            if (EWebViewEngine.getLogoutHandle() != null) {
                EWebViewEngine.getLogoutHandle().onLogout();
            }
            subject.onNext(new ParamsOut());
            subject.onComplete();
        });

        //6.埋点
        registerTask(StatisticTask.class, (req, subject) -> {
            // Forwards the event id, label and detail to SEUtils, then replies with an empty
            // result.
            SEUtils.onEvent(req.getData().getEventId(), req.getData().getEventLabel(), req.getData().getDetailContent());
            subject.onNext(new ParamsOut());
            subject.onComplete();
        });

    }

    /**
     * Runs on every attachBaseView call; re-registering replaces the existing map entries with the
     * same names. Each task still replies when mBaseView is null, so the page never waits on it.
     */
    private void registerUITask() {
        registerTask(ShowToastTask.class, (req, subject) -> {
            if (mBaseView != null) {
                mBaseView.toastMessage(req.getData().text, req.getData().timeout);
            }
            subject.onNext(new ParamsOut());
            subject.onComplete();
        });

        registerTask(ShowLoadingTask.class, (req, subject) -> {
            if (mBaseView != null) {
                mBaseView.showLoading();
            }
            subject.onNext(new ParamsOut());
            subject.onComplete();
        });

        registerTask(HideLoadingTask.class, (req, subject) -> {
            if (mBaseView != null) {
                mBaseView.hideLoading();
            }
            subject.onNext(new ParamsOut());
            subject.onComplete();
        });
    }

    /*
    ============== EWebView 接口 ==============
     */

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void destroy() {
        // Tracked task disposables are released before the WebView is torn down. mWebView is then
        // null, so any later call that uses it throws NullPointerException.
        mCompositeDisposable.dispose();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void loadUrl(String url) {
        ELog.i(TAG, String.format("load url:%s", url));
        mWebView.loadUrl(url);
    }

    @Override
    public String getPageUrl() {
        // This is the WebView's current URL, which can differ from mPageUrl, the URL recorded when
        // loading started.
        return mWebView.getUrl();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        this.mOnPageListener = listener;
    }

    @Override
    public <Req extends TaskReq, Resp extends ParamsOut, T extends BaseTask<Req, Resp>> void registerTask(
            Class<T> taskClass, OnTaskCallBack<Req, Resp> callBack) {

        // Keyed by the name from EWebViewUtil.getTaskName; registering a class with the same name
        // replaces the earlier entry, including a default task.
        mTaskMap.put(EWebViewUtil.getTaskName(taskClass), new TaskWrapper(taskClass, callBack));
    }

    @Override
    public void unregisterTask(Class<? extends BaseTask> taskClass) {
        String taskName = EWebViewUtil.getTaskName(taskClass);

        if (mTaskMap.containsKey(taskName)) {
            mTaskMap.remove(taskName);
        }
    }

    @Override
    public void attachBaseView(BaseView baseView) {
        // Stores the view that the UI tasks and the HTTP proxy use, then registers the toast and
        // loading tasks.
        mBaseView = baseView;
        registerUITask();
    }

    @Override
    public boolean interceptBackPressed() {
        // One-shot: a press emits once on the subject registered for the current URL, completes
        // it, removes it, and returns true so the caller can skip the default back action. The
        // next press returns false unless the page registers again.
        if(mNaviJsBackMap.containsKey(getPageUrl())) {
            mNaviJsBackMap.get(getPageUrl()).onNext(new ParamsOut());
            mNaviJsBackMap.get(getPageUrl()).onComplete();
            mNaviJsBackMap.remove(getPageUrl());
            return true;
        }
        return false;
    }



}
