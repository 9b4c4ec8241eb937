/*
 * Requests notes with a GET to /app/notes/list on the classroom host. Three constructors fill the
 * @ApiParam fields in different ways: one takes the class id and person id from UserCenter, one
 * takes every value, and one sets only chapter, class record, person and type. build() sends
 * getRequestMap() as query parameters, and the reply is an Entity holding a note list and a total.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NoteListApi extends BaseApi<GenericResp<NoteListApi.Entity>> {

    /**
     * Values for type. No constant names 1 here, and recommended uses 3.
     */
    public static final int TYPE_SELF = 0;
    public static final int TYPE_RECOMMENDED = 3;
    public static final int TYPE_ALL = 2;


    @ApiParam
    private String personId;
    /**
     * Fields marked required = false may stay null. The four-argument constructor leaves class,
     * textbook, page number and page size unset.
     */
    @ApiParam(required = false)
    private String classId;
    @ApiParam(required = false)
    private String textbookId;
    @ApiParam(required = false)
    private String chapterId;
    @ApiParam(required = false)
    private String classRecordId;
    @ApiParam(required = false)
    private Integer pageNo;
    @ApiParam(required = false)
    private Integer pageSize;
    @ApiParam
    private int type;


    /**
     * Delegates to the full constructor, filling the class id from the current class and the
     * person id from the current user. Both are read once, at construction time.
     */
    public NoteListApi(String chapterId, String textbookId, String classRecordId, Integer pageNo, Integer pageSize, int type) {
        this(chapterId, UserCenter.getClassInfo().getClassId(), textbookId, classRecordId, pageNo, pageSize, UserCenter.getUserInfo().getPersonId(), type);
    }

    public NoteListApi(String chapterId, String classId, String textbookId, String classRecordId, Integer pageNo, Integer pageSize, String personId, int type) {
        this.chapterId = chapterId;
        this.classId = classId;
        this.textbookId = textbookId;
        this.classRecordId = classRecordId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
        this.personId = personId;
    }

    /**
     * Sets the two fields that lack required = false (personId and type), plus chapterId and
     * classRecordId.
     */
    public NoteListApi(String chapterId, String classRecordId, String personId, int type) {
        this.chapterId = chapterId;
        this.classRecordId = classRecordId;
        this.type = type;
        this.personId = personId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/notes/list"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity {
        public ArrayList<NoteInfo> notesList;
        public int total;

        /**
         * Returns the field itself typed as List, so changes made through it also change this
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
