/*
 * Sends a GET to /app/homework/closeScantron for one child's homework and expects a reply with no
 * fields. The constructor converts the homework id from text with CommonUtils.stringToLong, and
 * the child id is sent as given. The query values from getRequestMap go with the header string and
 * token through the Retrofit Api proxy.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.utils.CommonUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class CloseScantron extends BaseApi<GenericResp<CloseScantron.Entity>> {
    @ApiParam
    private long homeworkId;
    @ApiParam
    private String childId;

    public CloseScantron(String childId, String homeworkId) {
        this.homeworkId = CommonUtils.stringToLong(homeworkId);
        this.childId = childId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/homework/closeScantron"), getRequestMap());
    }

    public static class Entity {

    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @QueryMap Map<String, Object> params);
    }
}
