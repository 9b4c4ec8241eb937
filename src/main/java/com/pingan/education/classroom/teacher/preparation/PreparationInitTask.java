/*
 * Defines the page's "initPage" request. The request has no fields of its own. The reply carries
 * the preparation entity, the local path as appUrlRoot, and the in-class flag. The presenter
 * answers it at once with the values the activity was launched with, so the page knows what to
 * show.
 */
package com.pingan.education.classroom.teacher.preparation;

import com.pingan.education.classroom.base.data.entity.PrepareEntity;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "initPage")
public class PreparationInitTask extends BaseTask<TaskReq<PreparationInitTask.Req>, PreparationInitTask.Resp> {

    public PreparationInitTask(String rawJson, EWebView webView) {
        super(rawJson, webView);
    }

    public static class Req extends ParamsIn {
    }

    public static class Resp extends ParamsOut {
        PrepareEntity entity;
        String appUrlRoot;
        boolean isInClass;

        public Resp(PrepareEntity entity, String appUrlRoot, boolean isInClass) {
            this.entity = entity;
            this.appUrlRoot = appUrlRoot;
            this.isInClass = isInClass;
        }
    }
}
