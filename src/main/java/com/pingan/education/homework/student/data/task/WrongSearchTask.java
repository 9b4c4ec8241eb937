/*
 * Task named "wrongSearch" whose Req carries only a callback name and whose Resp wraps a string
 * map. The JSON string and EWebView go straight to BaseTask.
 */
package com.pingan.education.homework.student.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.Map;

@TaskConfig(name = "wrongSearch")
public class WrongSearchTask extends BaseTask<TaskReq<WrongSearchTask.Req>, WrongSearchTask.Resp> {
    public WrongSearchTask(String json, EWebView webView) {
        super(json, webView);
    }

    /**
     * Same shape as GetWrongParamTask.Resp: the map reference is stored as given and returned by
     * getMap.
     */
    public static class Resp extends ParamsOut {
        public Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public Resp(Map<String, String> map) {
            this.map = map;
        }
    }


    public static class Req extends ParamsIn {

        @TaskCallBack
        public String callback;

    }
}
