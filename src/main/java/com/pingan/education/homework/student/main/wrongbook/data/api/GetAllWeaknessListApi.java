/*
 * Fetches the weak knowledge points for one subject and maps the reply into Entity: overall basic
 * and skilled values, a total, and details for each point. build() sends a Retrofit GET to the
 * homework host at a fixed path, passing BaseApi's header map, token and request map. subjectId
 * and isAll, set only in the constructor, are the inputs this class declares.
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

public class GetAllWeaknessListApi extends BaseApi<GenericResp<GetAllWeaknessListApi.Entity>> {

    @ApiParam
    private int subjectId;
    @ApiParam
    private int isAll;

    public GetAllWeaknessListApi(int subjectId,int isAll) {
        this.subjectId=subjectId;
        this.isAll=isAll;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/questionerror/getWeakPointList"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String hMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }


    public static class Entity {

        public int totalCount;
        public double basic;
        public double skilled;
        public List<KnowledgePointDto> knowledgePoints;

        /**
         * One knowledge point, with its own basic, skilled and masterValue numbers and a list of
         * question counts grouped by custom type.
         */
        public static class KnowledgePointDto {

            public String knowledgePointId;
            public String knowledgePointName;
            public  double basic;
            public double skilled;
            public  double masterValue;
            public List<CountByTypeDto> countByTypes;

        }


        /**
         * Declared beside KnowledgePointDto rather than inside it, so other code refers to it as
         * Entity.CountByTypeDto.
         */
        public static class CountByTypeDto{
            public String customTypeId;
            public String customTypeName;
            public int count;
        }


    }



}
