/*
 * Submits a homework answer set to "/app/homework/submit" on the parent host. The constructor
 * stores the HomeworkSubmitReq together with the end time, child id and corp id, all as given.
 * build() then posts them as a JSON body from getJsonBody(). Entity is empty, so callers learn the
 * outcome only from the GenericResp wrapper.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.data.HomeworkSubmitReq;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class Submit extends BaseApi<GenericResp<Submit.Entity>>{

    @ApiParam
    private HomeworkSubmitReq homeworkSubmitReq;

    @ApiParam
    private String endTime;

    @ApiParam
    private String childId;

    @ApiParam
    private String corpId;

    /**
     * No parsing or defaulting happens here: unlike Report, childId and corpId stay strings, and
     * endTime is sent in whatever format the caller supplies.
     */
    public Submit(HomeworkSubmitReq homeworkSubmitReq, String endTime, String childId, String corpId){
        this.homeworkSubmitReq = homeworkSubmitReq;
        this.endTime = endTime;
        this.childId = childId;
        this.corpId = corpId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/homework/submit"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }


    public static class Entity{

    }
}
