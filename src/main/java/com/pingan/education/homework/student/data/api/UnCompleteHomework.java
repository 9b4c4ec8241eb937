/*
 * Requests the student's unfinished homework, together with per-subject correction counts, through
 * a GET to the homework host, and returns it as the nested Entity types wrapped in GenericResp.
 * build() takes a Retrofit proxy of Api from BaseApi, sends the token and header map as headers,
 * and sends the request map as query parameters. The full URL is joined from the host and the
 * path, so the Api annotation carries no path. The class declares no @ApiParam fields of its own.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class UnCompleteHomework extends BaseApi<GenericResp<UnCompleteHomework.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Arguments must follow the parameter order of Api.of, which here is token first and then
        // headerMap. UpdateHomeworkRepeat uses the reverse order, so copying a call between these
        // classes would swap the two headers.
        Flowable<GenericResp<Entity>> of = createApi(Api.class).of(getToken(), getHeaderMap(),
                getUrl(AppConfig.HOST_HOMEWORK, "/app/homeworks/listUndoAndCorrectingCalculateInfo"),
                getRequestMap());
        return of;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("token") String token, @Header("headerMap") String headerMap, @Url String url, @QueryMap Map<String, Object> map);
    }

    /**
     * Payload of the response. The three parts are independent, and any part the response does not
     * fill keeps its Java default.
     */
    public static class Entity {

        /**
         * Private int with both accessors, so it reads 0 when the response leaves it out.
         */
        private int withoutHomeworkType;//最近一次没有布置作业的原因

        /**
         * Public field with a getter but no setter. It stays null unless filled, so callers must
         * handle null as well as an empty list.
         */
        public List<UnCompleteHomeworkItem> undoHomeworkList; //未完成作业列表

        /**
         * Items here carry subjectId, the same key that each UnCompleteHomeworkItem has.
         */
        public List<CorrectCalculateInfoItem> correctCalculateInfoList;//修改错题统计信息


        public List<UnCompleteHomework.Entity.UnCompleteHomeworkItem> getUndoHomeworkList() {
            return undoHomeworkList;
        }

        public List<CorrectCalculateInfoItem> getCorrectCalculateInfoList() {
            return correctCalculateInfoList;
        }

        public int getWithoutHomeworkType() {
            return withoutHomeworkType;
        }

        public void setWithoutHomeworkType(int withoutHomeworkType) {
            this.withoutHomeworkType = withoutHomeworkType;
        }

        /**
         * One unfinished homework. Most fields are package-private and read through accessors,
         * while isNew is public and has no accessor at all.
         */
        public static class UnCompleteHomeworkItem {
            public int isNew;
            String endTime;
            String firstSubmitPersonId;
            String firstSubmitPersonName;

            String homeworkId;
            String name;
            String startTime;
            int submitCount;
            String subjectId;

            public String getEndTime() {
                return endTime;
            }

            public String getFirstSubmitPersonId() {
                return firstSubmitPersonId;
            }

            public String getFirstSubmitPersonName() {
                return firstSubmitPersonName;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            /**
             * Declared after the getters but still an ordinary instance field. It is 0 unless set.
             */
            int point;

            public int getPoint() {
                return point;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setFirstSubmitPersonId(String firstSubmitPersonId) {
                this.firstSubmitPersonId = firstSubmitPersonId;
            }

            public void setFirstSubmitPersonName(String firstSubmitPersonName) {
                this.firstSubmitPersonName = firstSubmitPersonName;
            }

            public void setHomeworkId(String homeworkId) {
                this.homeworkId = homeworkId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setSubmitCount(int submitCount) {
                this.submitCount = submitCount;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

        }

        /**
         * Per-subject counts, keyed by subjectId. Both counts are ints and default to 0 when
         * absent.
         */
        public static class CorrectCalculateInfoItem {
            int alreadyModifiedCount;
            int leftQuestionErrorCount;
            String subjectId;


            public int getAlreadyModifiedCount() {
                return alreadyModifiedCount;
            }

            public void setAlreadyModifiedCount(int alreadyModifiedCount) {
                this.alreadyModifiedCount = alreadyModifiedCount;
            }

            public int getLeftQuestionErrorCount() {
                return leftQuestionErrorCount;
            }

            public void setLeftQuestionErrorCount(int leftQuestionErrorCount) {
                this.leftQuestionErrorCount = leftQuestionErrorCount;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }
        }
    }

}
