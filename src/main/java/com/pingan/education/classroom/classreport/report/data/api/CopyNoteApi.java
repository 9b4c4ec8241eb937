/*
 * Builds a POST request to "/app/notes/copy" on the classroom host. It sends a note id and the
 * current user's person id as a JSON body, with the header map and token as headers. The reply
 * Entity carries the server's counts for the note.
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
 * 复制笔记
 */

public class CopyNoteApi extends BaseApi<GenericResp<CopyNoteApi.Entity>> {
    @ApiParam
    private String notesId; //笔记id
    @ApiParam
    private String personId; //人员id


    /**
     * The person id is read from UserCenter when the object is built, not when build() runs.
     */
    public CopyNoteApi(String mNotesId) {
        this.notesId = mNotesId;
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(CopyNoteApi.Api.class)
                .of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_CLASSROOM,"/app/notes/copy"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    /**
     * Server reply for the copied note: its id, the copy count and the praise count.
     */
    public static class Entity {
        public int copyTime;//复制次数
        public String notesId;
        public int praiseTime;


    }
}
