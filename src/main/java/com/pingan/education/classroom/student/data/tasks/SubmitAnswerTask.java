/*
 * Declares the "submitAnswer" web-view task, whose request holds a choice string and a current
 * status code and whose response is empty.
 */
package com.pingan.education.classroom.student.data.tasks;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "submitAnswer"
)
public class SubmitAnswerTask extends BaseTask<TaskReq<SubmitAnswerTask.Req>, SubmitAnswerTask.Resp> {

    public SubmitAnswerTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req extends ParamsIn {
        private String choice;
        private String current;

        public String getChoice() {
            return choice;
        }

        public String getCurrent() {
            return current;
        }

        /**
         * Maps current codes to labels: "1" means all correct, "2" half correct, "3" wrong and "4"
         * not reviewed. Any other value, such as "5", is returned as it is. current must be
         * non-null, because equals is called on it.
         */
        public String getCurrentStr() {
            String value = current;
            if (value.equals("1")) {
                value = "全对";
            } else if (value.equals("2")) {
                value = "半对";
            } else if (value.equals("3")) {
                value = "错误";
            } else if (value.equals("4")) {
                value = "未审核";
            }
            return value;
        }
    }

    public static class Resp extends ParamsOut {

    }
}
