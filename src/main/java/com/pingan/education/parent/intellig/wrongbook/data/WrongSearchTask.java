/*
 * Declares a web view task named wrongSearch that is marked as a long connection. Its request
 * holds a callback string, and its response carries a map from strings to strings.
 */
package com.pingan.education.parent.intellig.wrongbook.data;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.Map;

/**
 * 错题查询
 */
@TaskConfig(isLongConnection = true, name = "wrongSearch")
public class WrongSearchTask extends BaseTask<TaskReq<WrongSearchTask.Req>, WrongSearchTask.Resp> {

    public WrongSearchTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Resp extends ParamsOut {
        /**
         * The field is public and is also returned by getMap. It holds the same map that was
         * passed to the constructor, not a copy.
         */
        public Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        /**
         * The map is stored exactly as given, so a null map stays null.
         */
        public Resp(Map<String,String> map){
            this.map = map;
        }
    }


    public static class Req extends ParamsIn {
        public String callback;
    }
}
