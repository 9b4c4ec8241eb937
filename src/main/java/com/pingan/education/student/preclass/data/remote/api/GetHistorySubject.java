/*
 * Requests a list of Entity records by GET to "/app/preview/list/subjectIds" on the preclass host,
 * and defines that record type. The status given to the constructor sits in an @ApiParam field,
 * while the map from getRequestMap is what Retrofit appends to the URL as query parameters. Beside
 * the fields named after server data, Entity carries extra fields for paging and a filter flag
 * that getFilterStr turns into a filter string.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetHistorySubject extends BaseApi<GenericResp<List<GetHistorySubject.Entity>>> {

    @ApiParam
    private String status;

    public GetHistorySubject(String status) {
        this.status = status;
    }

    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_PRECLASS, "/app/preview/list/subjectIds"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<List<Entity>>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }


    /**
     * Extends Resp, so each element of the returned list is itself a Resp as well as a subject
     * record.
     */
    public static class Entity extends Resp {
        public static String FILTER_ALL = "";
        public static String FILTER_UNFINISHED = "1";

        /**
         * currentPage starts at 1, hasMore at true and isEmpty at false; nothing in this class
         * changes them afterwards.
         */
        public int currentPage = 1;
        public boolean hasMore = true;
        public boolean isEmpty = false;
        public String subjectId;
        public String subjectName;
        public String id;
        public String classId;
        public String chapterId;
        public String status;
        public String createdDate;
        public String createdBy;
        public String updatedDate;
        public String updatedBy;
        public String studentGroupId;
        public String studentGroupName;
        public String studentPersonId;
        public String studentPersonName;
        public String className;
        public String chapterName;
        public String teacherPersonId;
        public String finishTime;
        public String startTime;
        public String pushTime;
        public String deadlineTime;
        public String previewId;
        public String previewCostTime;
        public String studentPhoto;
        /**
         * This flag alone decides which filter string getFilterStr returns.
         */
        public boolean unFinished;
        public boolean hasFetched;

        /**
         * Returns FILTER_UNFINISHED ("1") when unFinished is true and FILTER_ALL otherwise; both
         * are static fields read at call time, so the result follows any reassignment of them.
         */
        public String getFilterStr() {
            if (unFinished) {
                return FILTER_UNFINISHED;
            }
            return FILTER_ALL;
        }
    }
}
