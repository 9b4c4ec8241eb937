/*
 * Fetches a list of recently approved homework from the homework host, adding no parameter fields
 * beyond the request map. build() issues a GET with token, header map and full URL. Each item in
 * the response carries accuracy, homework id, subject id, name and review time text.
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

public class LatestReadHomework extends BaseApi<GenericResp<LatestReadHomework.Entity>> {

    public static class Entity {
        public List<LatestReadItem> homeworkApprovedList;

        /**
         * Returns the public field itself, which is null unless the response filled it, so check
         * before iterating.
         */
        public List<LatestReadItem> getList() {
            return homeworkApprovedList;
        }

        public static class LatestReadItem {
            /**
             * Accuracy is an int, so an unset value reads as 0 and looks the same as a real 0.
             */
            private int accuracy;
            private String homeworkId;
            // 作为返回科目Id使用
            private String subjectId;
            private String name;
            private String reviewTimeString;

            public int getAccuracy() {
                return accuracy;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public String getName() {
                return name;
            }

            /**
             * Backed by reviewTimeString, so the value is text as received, not a parsed time.
             */
            public String getReviewTime() {
                return reviewTimeString;
            }

            public void setAccuracy(int accuracy) {
                this.accuracy = accuracy;
            }

            public void setHomeworkId(String homeworkId) {
                this.homeworkId = homeworkId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReviewTime(String reviewTimeString) {
                this.reviewTimeString = reviewTimeString;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }
        }
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("token") String token, @Header("headerMap") String headerMap, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getToken(), getHeaderMap(), getUrl(AppConfig.HOST_HOMEWORK, "/app/homeworks/latestApprovedHomework"), getRequestMap());
    }
}
