/*
 * Web-view task registered under the name "fetchQusList". The request carries a group id and group
 * name, and the response returns a list of integer ids. The BaseTask parent is built from the raw
 * JSON text and the EWebView, while Req and Resp fix the data shape on each side.
 */
package com.pingan.education.classroom.base.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.List;

/**
 * 获取乐学练题目id列表
 *
 * <pre>
 *     @param groupId      组别id
 *     @param groupName    组别名称
 * </pre>
 */
@TaskConfig(name = "fetchQusList")
public class FetchQusList extends BaseTask<TaskReq<FetchQusList.Req>, FetchQusList.Resp> {
    public FetchQusList(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Req extends ParamsIn {
        public int groupId;
        /**
         * Public fields with no accessors; groupId defaults to 0 and groupName to null if never
         * set.
         */
        public String groupName;
    }

    public static class Resp extends ParamsOut {
        /**
         * Private with no accessor, so the constructor is the only place ids is set.
         */
        private List<Integer> ids;

        public Resp(List<Integer> ids) {
            this.ids = ids;
        }
    }
}
