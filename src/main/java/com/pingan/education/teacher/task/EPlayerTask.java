/*
 * Declares the request and response shapes for a webview task registered under the name
 * "AudioPlay". A Req carries a command code, a url, a seek percentage and a callback name marked
 * with TaskCallBack. A Resp pairs a command code with a long value.
 */
package com.pingan.education.teacher.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "AudioPlay")
public class EPlayerTask extends BaseTask<TaskReq<EPlayerTask.Req>, EPlayerTask.Resp> {

    /**
     * These codes are the shared values for Req.cmd and Resp.cmd, numbered 1 to 9 with no gaps.
     */
    public static final int CMD_SETDATA = 1;
    public static final int CMD_START = 2;
    public static final int CMD_PAUSE = 3;
    public static final int CMD_STOP = 4;
    public static final int CMD_SEEK = 5;
    public static final int CMD_GETCUR_POS = 6;
    public static final int CMD_GET_DURATION = 7;
    public static final int CMD_ON_ERROR = 8;
    public static final int CMD_ON_COMPLETE = 9;

    public EPlayerTask(String rawData, EWebView webView) {
        super(rawData, webView);
    }

    public static class Req extends ParamsIn {
        public int cmd;
        public String url;
        public float seekPercent;
        @TaskCallBack
        public String callback;
    }

    public static class Resp extends ParamsOut {
        public int cmd;
        public long value;

        public Resp(int cmd, long value) {
            this.cmd = cmd;
            this.value = value;
        }
    }
}
