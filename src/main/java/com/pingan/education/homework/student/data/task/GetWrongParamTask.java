/*
 * Task named "getWrongParam" that parses its JSON request into a Req holding a load int and
 * answers with a Resp wrapping a string map. The JSON string and EWebView are passed straight to
 * BaseTask.
 */
package com.pingan.education.homework.student.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.Map;

@TaskConfig(name = "getWrongParam")
public class GetWrongParamTask extends BaseTask<TaskReq<GetWrongParamTask.Req>, GetWrongParamTask.Resp> {

    public GetWrongParamTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req extends ParamsIn {
        /**
         * A plain int read from the request JSON; it is 0 when absent.
         */
        public int load;
    }

    public static class Resp extends ParamsOut {
        /**
         * Stored as the reference passed to the constructor, with no copy or null check.
         */
        public Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public Resp(Map<String, String> map) {
            this.map = map;
        }
    }
}
