/*
 * Defines the web-view task declared under the TaskConfig name fetchUserInfo. Its request is a
 * generic ParamsIn wrapper and its reply is the nested Resp. The constructor only hands the JSON
 * string and web view to BaseTask. Resp carries the teacher, class, course, date-range and report
 * identifiers as strings, plus a nullable Boolean teacher flag.
 */
package com.pingan.education.classroom.classreport.report.task;

import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

@TaskConfig(name = "fetchUserInfo")
public class ClassReportDetailTask extends BaseTask<TaskReq<ParamsIn>,ClassReportDetailTask.Resp> {

    public ClassReportDetailTask(String jsonStr, EWebView webview) {
        super(jsonStr, webview);
    }

    public static class Resp extends ParamsOut {

        private String host;
        private String id;
        private String token;
        private String personId;
        private String courseId;
        private String corpName;
        private String gradeName;
        private String subjectName;
        private String className;
        private String startDate;
        private String endDate;
        private String classCode;
        private Boolean isTeacher;
        private String teacherName;
        private String studentName;
        private String reportId;

        /**
         * Arguments are positional, and their order differs from the field order: teacherName and
         * studentName come before isTeacher here. A caller that follows the field list would pass
         * a String where the Boolean belongs and fail to compile.
         */
        public Resp(String host, String id, String token, String personId, String courseId, String corpName, String gradeName, String subjectName, String className, String startDate, String endDate, String classCode, String teacherName, String studentName, Boolean isTeacher, String reportId) {
            this.host = host;
            this.id = id;
            this.token = token;
            this.personId = personId;
            this.courseId = courseId;
            this.corpName = corpName;
            this.gradeName = gradeName;
            this.subjectName = subjectName;
            this.className = className;
            this.startDate = startDate;
            this.endDate = endDate;
            this.classCode = classCode;
            this.isTeacher = isTeacher;
            this.teacherName = teacherName;
            this.studentName = studentName;
            this.reportId = reportId;
        }
    }
}
