/*
 * Posts a comment-upload request for a class record and comment round, sending five @ApiParam
 * fields as JSON and reading back a list of comment ids with a person id. Four of the fields have
 * public getters and setters, so a caller can adjust them between construction and build().
 * commentNum can only be set through the constructor. The path is held in the URL constant and
 * joined to the classroom host in build().
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.core.AppConfig;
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

public class UploadIdApi extends BaseApi<GenericResp<UploadIdApi.Entity>> {

    /**
     * Relative path; getUrl prefixes it with AppConfig.HOST_CLASSROOM.
     */
    private static final String URL = "/app/comment/user/upload";

    @ApiParam
    private String classRecordId;
    @ApiParam
    private String commentRoundId;
    /**
     * identity and commentNum are plain ints passed through unchanged; no range is checked here.
     */
    @ApiParam
    private int identity;
    @ApiParam
    private String createdBy;
    @ApiParam
    private int commentNum;

    public UploadIdApi(String classRecordId, String commentRoundId, int identity, String createdBy, int commentNum) {
        this.classRecordId = classRecordId;
        this.commentRoundId = commentRoundId;
        this.identity = identity;
        this.createdBy = createdBy;
        this.commentNum = commentNum;
    }

    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getCommentRoundId() {
        return commentRoundId;
    }

    public void setCommentRoundId(String commentRoundId) {
        this.commentRoundId = commentRoundId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The JSON body is produced when build() runs, so any setter calls meant for this request
        // must happen before it.
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM,URL),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @Body RequestBody requestBody);
    }

    /**
     * Reply payload. commentIds and personId are public and also have accessors, and commentIds is
     * null if never assigned.
     */
    public static class Entity {
        public List<String> commentIds;
        public String personId;

        public List<String> getCommentIds() {
            return commentIds;
        }

        public void setCommentIds(List<String> commentIds) {
            this.commentIds = commentIds;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }
    }
}
