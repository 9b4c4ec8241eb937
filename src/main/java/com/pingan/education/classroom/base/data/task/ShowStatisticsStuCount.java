/*
 * Web-view task named "showStatisticsStuCount". Its request carries a position number, an answer
 * result string, a question entity and a list of ReviewStudentInfo, all read through getters. Its
 * response carries three ints: type, id and step.
 */
package com.pingan.education.classroom.base.data.task;

import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.entity.ReviewStudentInfo;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.annotation.TaskConfig;
import com.pingan.education.webview.core.data.BaseTask;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;

import java.util.ArrayList;

/**
 * 老师讲评页面接收到question，No及studentsInfo
 */
@TaskConfig(name = "showStatisticsStuCount")
public class ShowStatisticsStuCount extends BaseTask<TaskReq<ShowStatisticsStuCount.Req>, ShowStatisticsStuCount.Resp> {
    public ShowStatisticsStuCount(String rawJson, EWebView eWebView) {
        super(rawJson, eWebView);
    }

    /**
     * The class has no setters or constructor. Each getter returns its field's default, 0 for No
     * and null for the rest, unless the fields are filled from outside this class's code.
     */
    public static class Req extends ParamsIn {
        private int No;
        private String answerResult;

        public int getNo() {
            return No;
        }

        public String getAnswerResult() {
            return answerResult;
        }

        public QuestionsEntity getQuestion() {
            return mQuestion;
        }

        /**
         * Returns the list itself, not a copy, so a caller's changes alter the request's list.
         */
        public ArrayList<ReviewStudentInfo> getStudentsInfo() {
            return studentsInfo;
        }

        private QuestionsEntity mQuestion;
        private ArrayList<ReviewStudentInfo> studentsInfo;
    }

    public static class Resp extends ParamsOut {
        /**
         * Here id is an int, while ShowTeNextQues.Resp declares id as a String.
         */
        private int type;
        private int id;
        private int step;

        /**
         * All three fields are private and set only by this constructor.
         */
        public Resp(int type, int id, int step) {
            this.type = type;
            this.id = id;
            this.step = step;
        }
    }
}
