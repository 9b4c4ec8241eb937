/*
 * Fetches, for one subject, how many wrong questions fall under each chapter, plus a total, and
 * maps the reply into Entity. build() makes a Retrofit GET whose full address is the homework host
 * joined with a fixed path. It passes BaseApi's header map, token and request map along with that
 * address.
 */
package com.pingan.education.homework.student.main.wrongbook.data.api;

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

public class GetAllChapterListApi extends BaseApi<GenericResp<GetAllChapterListApi.Entity>> {

    /**
     * Both fields are set only through the constructor and are the only request inputs this class
     * declares.
     */
    @ApiParam
    private int subjectId;
    @ApiParam
    private int isAll;

    public GetAllChapterListApi(int subjectId,int isAll) {
        this.subjectId=subjectId;
        this.isAll=isAll;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/questionerror/getErrorChapterAndCount"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String hMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }


    public static class Entity {

        public int totalCount;
        public List<CountByChapter> chapterAndCounts;
        public static class CountByChapter{

            public String chapterId;
            public String chapterName;
            public int count;
        }
    }



}
