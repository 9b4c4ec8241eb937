/*
 * Web-view task named "showQuestionDetail" with an untyped request. Its response holds a question
 * entity, an answer picture URL, a name and a position number. It also passes a caller-built
 * JsonObject to the ParamsOut constructor.
 */
package com.pingan.education.classroom.base.data.task;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 查看题目详细情况
 *
 * <pre>
 *     mQuestion         题目基本信息
 *     answerPic         题目结果分析图
 *     name              题目名称
 *     No                题目顺序
 * </pre>
 */
@TaskConfig(name = "showQuestionDetail")
public class ShowQuestionDetail extends BaseTask<TaskReq<ParamsIn>, ShowQuestionDetail.Resp> {

    public ShowQuestionDetail(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Resp extends ParamsOut {
        private QuestionsEntity mQuestion;
        private String answerPic;
        private String name;
        private int No;

        /**
         * The answerUrl argument is stored in the field answerPic, so anything keyed by field name
         * sees answerPic. The field No keeps its capital letter. All four fields are private and
         * set only here, after the JsonObject has been handed to the parent.
         */
        public Resp(QuestionsEntity question, String answerUrl, String name, int No, JsonObject json) {
            super(json);
            this.mQuestion = question;
            this.answerPic = answerUrl;
            this.name = name;
            this.No = No;
        }
    }
}
