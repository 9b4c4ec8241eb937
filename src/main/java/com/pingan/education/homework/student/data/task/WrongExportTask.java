/*
 * Task named "exportWrong" declared with the generic TaskReq<ParamsIn> request and ParamsOut
 * response. It also has a nested Req that holds an export type and a list of question ids.
 */
package com.pingan.education.homework.student.data.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskCallBack;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.ArrayList;

@TaskConfig(name = "exportWrong")
public class WrongExportTask extends BaseTask<TaskReq<ParamsIn>, ParamsOut> {

    public WrongExportTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req {
        //导出类型
        @TaskCallBack
        public int types;
        //选择导出的题目id
        @TaskCallBack
        public ArrayList<String> questionIds;

    }
}
