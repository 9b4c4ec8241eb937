package com.pingan.education.parent.home;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * The home page's "initPage" task: the page asks once for the supervised child, and on a long
 * connection the home tab sends the child's id again whenever the child, the sign-in or the
 * homework changes.
 */
@TaskConfig(name = "initPage", isLongConnection = true)
public class HomePageInitTask extends BaseTask<TaskReq<HomePageInitTask.Req>, HomePageInitTask.Resp> {

    public HomePageInitTask(String message, EWebView eWebView) {
        super(message, eWebView);
    }

    public static class Req extends ParamsIn {
    }

    public static class Resp extends ParamsOut {

        private String childId;

        public Resp(String childId) {
            this.childId = childId;
        }
    }
}
