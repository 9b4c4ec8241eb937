/*
 * Requests the child cards for one parent from the parent host's childCardQuery endpoint. Only
 * parentId is stored, and build() sends it as a GET through the Retrofit Api proxy, reading the
 * reply as a list of ChildCard rather than the single card that QueryChildCard returns.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.data.ChildCard;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class QueryChildrenCard extends BaseApi<GenericResp<List<ChildCard>>> {
    @Override
    public Flowable<GenericResp<List<ChildCard>>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/childCardQuery"), getRequestMap());
    }

    /**
     * The only request field; a null parentId is stored as given.
     */
    @ApiParam
    String parentId;

    public QueryChildrenCard(String parentId) {
        this.parentId = parentId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<List<ChildCard>>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
