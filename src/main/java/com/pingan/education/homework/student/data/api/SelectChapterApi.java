/*
 * Fetches the chapters that hold a student's wrong questions for one subject, each with its count,
 * plus an overall total. The constructor stores the subject id and the isAll switch. build() sends
 * them with the header map and token over GET.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class SelectChapterApi extends BaseApi<GenericResp<SelectChapterApi.Entity>> {

    public static class Entity {
        /**
         * chapterAndCounts : [{"chapterName":"1","chapterId":"1","count":"1"}]
         * totalCount : 1
         */

        public String totalCount;
        public List<ChapterAndCounts> chapterAndCounts;

        public static class ChapterAndCounts {
            /**
             * chapterName : 1
             * chapterId : 1
             * count : 1
             */

            public String chapterName;
            public String chapterId;
            /**
             * Like totalCount, counts arrive as strings, so parse them before summing or sorting;
             * as text, "10" sorts before "9".
             */
            public String count;
        }
    }

    @ApiParam
    String subjectId;// 学科ID
    @ApiParam
    String isAll;// 全部传(0) / 按条件筛选传(1)

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    public SelectChapterApi(String subjectId, String isAll) {
        // Both values are stored as given. Null or "" is not replaced here the way GetFilterSelect
        // replaces its filters.
        this.subjectId = subjectId;
        this.isAll = isAll;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/questionerror/getErrorChapterAndCount"), getRequestMap());
    }
}
