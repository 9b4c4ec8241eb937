/*
 * Task getDeviceInfo whose reply reports whether the device has a network connection.
 */
package com.pingan.education.webview.task.device;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "getDeviceInfo")
public class GetDeviceInfo extends BaseTask<TaskReq<ParamsIn>, GetDeviceInfo.Resp> {
    public GetDeviceInfo(String rawJson, EWebView webView) {
        super(rawJson, webView);
    }

    public static class Resp extends ParamsOut {
        /**
         * Connectivity is checked once, when the Resp is built, and Gson writes it as the
         * isConnected field.
         */
        public Resp() {
            this.isConnected = NetworkUtils.isConnected();
        }

        public boolean isConnected;
    }
}
