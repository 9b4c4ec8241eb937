/*
 * Builds a POST request to "/app/notes/del" on the classroom host. It sends a note id and the
 * person id that UserCenter gives when the object is built, as a JSON body with the header map and
 * token as headers. The reply is an empty Entity inside GenericResp, so a caller sees only the
 * response wrapper.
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
 * 删除笔记
 */

public class DelNoteApi extends BaseApi<GenericResp<DelNoteApi.Entity>> {
    @ApiParam
    private String notesId; //笔记id
    @ApiParam
    private String personId; //人员id


    public DelNoteApi(String mNotesId) {
        this.notesId = mNotesId;
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(DelNoteApi.Api.class)
                .of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_CLASSROOM,"/app/notes/del"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    public static class Entity {
    }
}
