/*
 * Fetches the notes for one class record by posting to /app/notes/getClassNoteList on the
 * classroom host. Only classRecordId is an @ApiParam, and getJsonBody() sends the request as a
 * body instead of as query parameters. The reply's Entity has the same shape as
 * NoteListApi.Entity: a note list plus a total.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class TeacherNoteListApi extends BaseApi<GenericResp<TeacherNoteListApi.Entity>> {


    @ApiParam
    private String classRecordId;
    String url = "/app/notes/getClassNoteList";

    public TeacherNoteListApi(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),getToken(), getUrl(AppConfig.HOST_CLASSROOM, url), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    public static class Entity {
        public ArrayList<NoteInfo> notesList;
        public int total;

        /**
         * Returns the field itself, so changes made through the returned list also change this
         * Entity's list.
         */
        public List<NoteInfo> getNotesList() {
            return notesList;
        }

        public int getTotal() {
            return total;
        }
    }
}
