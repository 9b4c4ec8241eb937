/*
 * Builds a POST request to "/file/checkUploadStatusByCloudId.do" on MQTTConfig.SCHOOL_CENTER_HOST.
 * It sends a list of cloud file ids as a JSON body and reads back an Entity holding a list of
 * cloud ids.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 查询笔记文件是否上传
 */

public class CheckNoteIdApi extends BaseApi<GenericResp<CheckNoteIdApi.Entity>> {
    @ApiParam
    private List<String> cloudIdList; //云端id列表


    /**
     * Stores the caller's list reference, so changes made to that list before build() are included
     * in the request.
     */
    public CheckNoteIdApi(List<String> cloudIdList) {
        this.cloudIdList= cloudIdList ;


    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(CheckNoteIdApi.Api.class)
                .of(getHeaderMap(), getToken(),getUrl(MQTTConfig.SCHOOL_CENTER_HOST,"/file/checkUploadStatusByCloudId.do"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    /**
     * Holds the list of cloud ids returned by the server. Which of the sent ids appear in it is
     * decided by the server.
     */
    public static class Entity {
        public List<String> cloudIdList;
    }
}
