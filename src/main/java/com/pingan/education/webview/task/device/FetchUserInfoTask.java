/*
 * Task fetchUserInfo that answers the page with the login, device and app details. Its request
 * data is plain ParamsIn.
 */
package com.pingan.education.webview.task.device;

import com.google.gson.JsonObject;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.user.UserCenter;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.Host;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "fetchUserInfo")
public class FetchUserInfoTask extends BaseTask<TaskReq<ParamsIn>, FetchUserInfoTask.Resp> {
    public FetchUserInfoTask(String rawJson, EWebView webView) {
        super(rawJson, webView);
    }

    /**
     * All fields are filled from global state when the object is built, so the reply shows the
     * session at that moment.
     */
    public static class Resp extends ParamsOut {
        private String token;
        private Host host;
        private String appId;
        private String appDeviceId;
        private String lang;
        private String appDevicePlatform;
        private String clientType;
        private String nickName;
        private String uid;
        private String appVersion;

        public Resp(JsonObject paramsOut) {
            // Keeps the given JSON as paramsOut, and Gson serializes it along with the fields
            // below.
            super(paramsOut);
            // Token, locale, device id, platform, client type, app id and version all come from
            // the HttpDataSource singleton.
            this.token = HttpDataSource.getInstance().getToken();
            // Pairs the main app host with the mini-exercise host from AppConfig.
            this.host = new Host(AppConfig.HOST, AppConfig.HOST_MINI_EXERCISE);
            this.nickName = UserCenter.getLoginInfo().getPersonName();
            this.uid = UserCenter.getLoginInfo().getPersonId();
            this.lang = HttpDataSource.getInstance().getLocale();
            this.appDeviceId = HttpDataSource.getInstance().getDeviceId();
            this.clientType = HttpDataSource.getInstance().getClientType();
            this.appDevicePlatform = HttpDataSource.getInstance().getPlatform();
            this.appId = HttpDataSource.getInstance().getAppId();
            this.appVersion = HttpDataSource.getInstance().getVer();
        }
    }
}
