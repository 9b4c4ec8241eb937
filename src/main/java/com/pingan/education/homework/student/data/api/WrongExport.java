/*
 * Requests an export of chosen wrong questions as a downloadable file through a GET, sending the
 * four @ApiParam constructor values as query parameters. build() derives a one-off OkHttpClient
 * from the shared HttpCore client with a longer read timeout, so only this call waits longer and
 * the shared client is unchanged. The response gives a file path and a status, both as strings.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class WrongExport extends BaseApi<GenericResp<WrongExport.Entity>> {

    @ApiParam
    private String questionIds;
    @ApiParam
    private int types;
    @ApiParam
    private String title;
    @ApiParam
    private String timeNode;

    /**
     * questionIds is one String rather than a list, so the caller must join several ids into it
     * before passing them.
     */
    public WrongExport(String questionIds, int types, String title, String timeNode) {
        this.questionIds = questionIds;
        this.types = types;
        this.title = title;
        this.timeNode = timeNode;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        // 30000 ms is a 30 second read timeout. newBuilder() copies the shared client's settings
        // and keeps sharing its connection pool and dispatcher.
        OkHttpClient client = HttpCore.getInstance().getOkHttpClient().newBuilder().readTimeout(30000, TimeUnit.MILLISECONDS).build();
        // The overload of createApi that takes a client is needed for the longer timeout to apply.
        // Header order is headerMap then token, matching Api.of.
        Flowable<GenericResp<Entity>> of = createApi(Api.class, client).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK,  "/app/asynchronousdownload/homework/downloadByJson"), getRequestMap());
        return of;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String header, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> stringObjectMap);
    }

    public static class Entity {
        public String file_path;
        public String status;

    }
}
