/*
 * Fetches the total wrong-question count for one subject, together with a showAnim flag, and maps
 * the reply into Entity. build() sends a Retrofit GET to the homework host at a fixed path,
 * carrying BaseApi's header map, token and request map. subjectId and isAll, set only in the
 * constructor, are the inputs this class declares.
 */
package com.pingan.education.homework.student.main.wrongbook.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetAllWrongBookCountApi extends BaseApi<GenericResp<GetAllWrongBookCountApi.Entity>> {

    @ApiParam
    private int subjectId;
    @ApiParam
    private int isAll;

    public GetAllWrongBookCountApi(int subjectId,int isAll) {
       this.subjectId=subjectId;
       this.isAll=isAll;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/questionerror/getTotalCount"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String hMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }


    public static class Entity {

        public int count;
        public boolean showAnim;
    }



}
