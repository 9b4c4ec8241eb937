/*
 * Builds a POST request to "/app/notes/uncollect" on the classroom host. It sends a note id and a
 * person id as a JSON body, with the header map and token as headers, and the reply is an empty
 * Entity wrapped in GenericResp.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 取消复制笔记
 */

public class CancelCopyNoteApi extends BaseApi<GenericResp<CancelCopyNoteApi.Entity>> {
    @ApiParam
    private String notesId; //笔记id
    @ApiParam
    private String personId; //人员id


    /**
     * The person id is taken from UserCenter when the object is built, so the request goes out for
     * whoever was logged in at that moment.
     */
    public CancelCopyNoteApi(String mNotesId) {
        this.notesId = mNotesId;
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(CancelCopyNoteApi.Api.class)
                .of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_CLASSROOM,"/app/notes/uncollect"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    public static class Entity {
    }
}
