/*
 * Fetches the details of one note with a GET request to /app/notes/baseInfo on the classroom host.
 * The constructor sets the note id and type and records the current user's person id. build()
 * sends the header map and token as headers and getRequestMap() as query parameters, and the reply
 * wraps a single NoteInfo in Entity.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NoteInfoApi extends BaseApi<GenericResp<NoteInfoApi.Entity>> {

    /**
     * Values for type. This class names only 0, 1 and 2.
     */
    public static final int TYPE_SELF = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_ALL = 2;


    @ApiParam
    private String noteId;
    @ApiParam
    private int type;
    @ApiParam
    private String personId;


    public NoteInfoApi(String noteId, int type) {
        this.noteId = noteId;
        this.type = type;
        // The person id is read here in the constructor, not when build() runs, so the user info
        // must already be set when the object is created.
        this.personId=UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/notes/baseInfo"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity {
        NoteInfo notesInfo;
    }
}
