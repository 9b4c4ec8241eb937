/*
 * Declares the web-view task registered as "initPage". Its request carries only a callback string.
 * Its response bundles an exercise, an app URL root, an int type and a subject id for the page.
 * The JSON string and the web view go unchanged to BaseTask.
 */
package com.pingan.education.classroom.student.data.tasks;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "initPage"
)
public class StudentLayeredCommitAnswerTask extends BaseTask<TaskReq<StudentLayeredCommitAnswerTask.Req>, StudentLayeredCommitAnswerTask.Resp> {

    public StudentLayeredCommitAnswerTask(String json, EWebView webView) {
        super(json, webView);
    }

    public static class Req extends ParamsIn {
        public String callback;
    }

    public static class Resp extends ParamsOut {
        /**
         * Package-private with no getters; in the code shown, the constructor is the only place
         * these are set.
         */
        ExerciseEntity entity;
        String appUrlRoot;
        int type;
        String subjectId;

        public Resp(ExerciseEntity entity, String appUrlRoot, int type, String subjectId) {
            this.entity = entity;
            this.appUrlRoot = appUrlRoot;
            this.type = type;
            this.subjectId = subjectId;
        }
    }
}
