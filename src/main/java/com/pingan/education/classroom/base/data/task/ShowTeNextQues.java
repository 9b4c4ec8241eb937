/*
 * Web-view task named "showTeNextQues". Its request carries only a callback string marked with
 * TaskCallBack. Its response carries a type, an id held as a string, and a step.
 */
package com.pingan.education.classroom.base.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 发起下一题的请求
 *
 * <pre>
 *     @param type     题目类型
 *     @param id       题目id组
 *     @param step     讲评到哪一题
 * </pre>
 */
@TaskConfig(name = "showTeNextQues")
public class ShowTeNextQues extends BaseTask<TaskReq<ShowTeNextQues.Req>, ShowTeNextQues.Resp> {

    public ShowTeNextQues(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Req extends ParamsIn{
        @TaskCallBack
        public String callback;

    }

    public static class Resp extends ParamsOut{
        private int type;
        private String id;
        private int step;

        /**
         * id is a String here, unlike the int id in ShowStatisticsStuCount.Resp, so callers must
         * pass text.
         */
        public Resp(int type,String id,int step) {
            this.type = type;
            this.id = id;
            this.step = step;
        }
    }
}
