/*
 * Looks up one video by id with a GET to the school host. build() passes the header map, token,
 * URL and the inherited request map. The response body is read into the nested Entity, which holds
 * a prefix and a compressBigUrl exposed through getters.
 */
package com.pingan.education.portal.base.data.remote.api;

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

public class VideoGet extends BaseApi<GenericResp<VideoGet.Entity>> {
    private static final String URL = "/app/school/classcircle/getVideo";
    @ApiParam
    private String id;

    public VideoGet(String id) {
        this.id = id;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_SCHOOL, URL), getRequestMap());
    }

    /**
     * Entity is a non-static inner class with package-private fields and no setters; its two
     * strings are returned separately, and nothing here combines them.
     */
    public class Entity {
        String prefix;
        String compressBigUrl;

        public String getCompressBigUrl() {
            return compressBigUrl;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
