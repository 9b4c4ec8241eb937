/*
 * Task httpProxy that describes an HTTP request from the page, with its method, URL, headers and
 * JSON body. It also describes the reply, with headers, status code and body. This class sends no
 * request itself.
 */
package com.pingan.education.webview.task.device;

import com.google.gson.JsonObject;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.HashMap;

@TaskConfig(name = "httpProxy")
public class HttpProxyTask extends BaseTask<TaskReq<HttpProxyTask.Req>, HttpProxyTask.Resp> {

    public HttpProxyTask(String rawJson, EWebView webView) {
        super(rawJson,webView);
    }

    public static class Req extends ParamsIn {
        private static final int TYPE_POST = 0;
        private static final int TYPE_GET = 1;
        private int type;
        private String url;
        private HashMap<String, String> headers;
        private JsonObject body;

        /**
         * Only type 0 is POST, and any other value, including 1, is not. A missing type key leaves
         * the int at 0, so it reads as POST.
         */
        public boolean isPost(){
            return type == TYPE_POST;
        }

        public String getUrl() {
            return url;
        }

        public HashMap<String, String> getHeaders() {
            return headers;
        }

        public JsonObject getBody() {
            return body;
        }
    }

    public static class Resp extends ParamsOut{
        private HashMap<String, String> headers;
        private int statusCode;
        private JsonObject body;

        /**
         * Takes headers, status and body as given, and paramsOut keeps its empty default.
         */
        public Resp(HashMap<String, String> headers, int statusCode, JsonObject body) {
            this.headers = headers;
            this.statusCode = statusCode;
            this.body = body;
        }
    }


}
