/*
 * Web-view task also named "initPage", the same name PracticeReviewInitTask uses. Its request
 * carries a callback string and an exercise entity. Its response returns an exercise, a resource
 * path prefix and a subject id taken from LocalPracticeInfoManager.
 */
package com.pingan.education.classroom.base.data.task;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

/**
 * 条纹练习 初始化练习页面
 *
 * @param appUrlRoot                请求资源路径前缀
 * @param subjectId                 科目id
 * @param entity                    练习试卷  包含student
 *
 */
@TaskConfig(name = "initPage")
public class TeacherLayeredModifyPracticeTask extends BaseTask<TaskReq<TeacherLayeredModifyPracticeTask.Req>, TeacherLayeredModifyPracticeTask.Resp> {
    public TeacherLayeredModifyPracticeTask(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    public static class Req extends ParamsIn {
        public String callback;
        /**
         * Package-private and with no accessor in this class.
         */
        ExerciseEntity entity;
    }

    public static class Resp extends ParamsOut {
        String appUrlRoot;
        String subjectId;
        ExerciseEntity entity;

        /**
         * subjectId is copied from the static LocalPracticeInfoManager.sSubjectId at construction,
         * so it holds whatever that field contains at that moment and does not follow later
         * changes. That field needs to be set before this response is built. The path argument is
         * stored as appUrlRoot.
         */
        public Resp(ExerciseEntity exercise, String path) {
            entity = exercise;
            appUrlRoot = path;
            subjectId = LocalPracticeInfoManager.sSubjectId;
        }
    }
}
