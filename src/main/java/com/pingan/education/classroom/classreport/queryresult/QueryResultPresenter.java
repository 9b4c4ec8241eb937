/*
 * Logs the user into the score service and opens the results page it returns. init shows loading
 * and fires the login request, which is tied to the view's lifetime through bindUntilDestroy. If a
 * successful reply carries a session id, that id is stored as a JSESSIONID cookie for the proxy
 * host and the page URL is loaded into the view. Every other outcome shows a toast and closes the
 * page through toastAndFinish.
 */
package com.pingan.education.classroom.classreport.queryresult;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.queryresults.data.DlmLoginBean;
import com.pingan.education.classroom.classreport.queryresults.data.api.DlmLoginApi;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;

/**
 * 查看成绩presenter
 */
public class QueryResultPresenter implements QueryResultContract.Presenter {
    private Context context;
    private final QueryResultContract.View mView;

    QueryResultPresenter(Context context, QueryResultContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void init() {
        if(mView != null) {
            mView.showLoading();
        }
        requestLoginApi();
    }

    /**
     * 请求登录接口
     */
    private void requestLoginApi() {
        ApiSubscriber<GenericResp<DlmLoginBean>> subscriber = new ApiSubscriber<GenericResp<DlmLoginBean>>() {
            @Override
            public void onNext(GenericResp<DlmLoginBean> dlmLoginBeanGenericResp) {
                // A missing reply object leaves nothing to read, so the page closes at once.
                if (dlmLoginBeanGenericResp == null) {
                    toastAndFinish("");
                    return;
                }
                if (dlmLoginBeanGenericResp.getBody() == null || !dlmLoginBeanGenericResp.isSuccess()) {
                    toastAndFinish(dlmLoginBeanGenericResp.getCode());
                } else {
                    if (!TextUtils.isEmpty(dlmLoginBeanGenericResp.getBody().getSessionId())) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        // The cookie is set before loadUrl, so it is already in place when the
                        // page is requested.
                        String cookie = "JSESSIONID" + "=" + dlmLoginBeanGenericResp.getBody().getSessionId();
                        cookieManager.setCookie(AppConfig.HOST_UNDERSTAND_PROXY, cookie);

                        // The two parts are joined with no separator: a host "h/" and a resultsUrl
                        // "r" give "h/r", so any slash must come from one of them.
                        String targetUrl = String.format("%s%s", AppConfig.HOST_UNDERSTAND_PROXY, dlmLoginBeanGenericResp.getBody().getResultsUrl());
                        mView.loadUrl(targetUrl);
                        //关闭loading
                        mView.hideLoading();
                    } else {
                        toastAndFinish(context.getString(R.string.cookie_is_null));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                toastAndFinish(t.toString());
            }
        };

        ApiExecutor.executeWithLifecycle(new DlmLoginApi().build(), subscriber, mView.bindUntilDestroy());
    }

    /**
     * A null message skips the toast, but the page is always closed.
     */
    private void toastAndFinish(String message){
        if(message != null) {
            mView.toastMessage(message, Toast.LENGTH_SHORT);
        }
        mView.closeView();
    }

    @Override
    public void destroy() {

    }
}
