/*
 * Requests one child's card from the parent host's childInformationQuery endpoint. The constructor
 * fixes parentId, studentId and resouceType, and build() sends them as a GET through the Retrofit
 * Api proxy with the base class's header map and token, returning the reply as a single ChildCard.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.data.ChildCard;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class QueryChildCard extends BaseApi<GenericResp<ChildCard>> {
    @Override
    public Flowable<GenericResp<ChildCard>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/childInformationQuery"), getRequestMap());
    }

    @ApiParam
    String parentId;
    @ApiParam
    String studentId;
    /**
     * Spelled resouceType as it stands; the int is passed through from the constructor unchanged.
     */
    @ApiParam
    int resouceType;

    public QueryChildCard(String parentId, String studentId, int resouceType) {
        this.parentId = parentId;
        this.studentId = studentId;
        this.resouceType = resouceType;
    }


    public interface Api {
        @GET
        Flowable<GenericResp<ChildCard>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
