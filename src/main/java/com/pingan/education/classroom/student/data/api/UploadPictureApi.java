/*
 * Sends one file as a multipart POST to the upload path on the school center host, along with the
 * class record, cloud id, comment flag, creator, updater and resource type marked as request
 * parameters. A caller passes all of these values and a file path to the constructor, then calls
 * build. build creates a Retrofit service from the nested Api interface and returns a Flowable.
 * That Flowable yields a generic response wrapping an Entity that holds the returned id.
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class UploadPictureApi extends BaseUploadApi<GenericResp<UploadPictureApi.Entity>> {

    /**
     * Response payload; its id is filled from the server's reply.
     */
    public static class Entity {
        public String id;
        public String getId() {
            return id;
        }
    }

    /**
     * Read once per instance when the field is initialised; build joins it with URL through
     * getUrl.
     */
    private String host = MQTTConfig.SCHOOL_CENTER_HOST;


    private static final String URL = "/file/uploadFile.do";

    /**
     * Each ApiParam field is set by the constructor and can be changed through its setter before
     * build is called.
     */
    @ApiParam
    private int isComment;

    @ApiParam
    private String classRecordId;

    @ApiParam
    private String cloudId;

    @ApiParam
    private String createdBy;

    @ApiParam
    private String updatedBy;

    @ApiParam
    private int resourcesType;

    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public int getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(int resourcesType) {
        this.resourcesType = resourcesType;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public UploadPictureApi(String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType, @NonNull String filePath) {
        // Hands the part name "file" and the path to the base class; the NonNull annotation marks
        // filePath as required.
        super("file", filePath);
        this.classRecordId = classRecordId;
        this.cloudId = cloudId;
        this.isComment = isComment;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.resourcesType = resourcesType;
    }

    public interface Api {
        /**
         * The Url parameter supplies the full address on each call, so POST carries no fixed path;
         * the two strings go out as headers named headerMap and token.
         */
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @PartMap Map<String, RequestBody> bodyMap);
    }

    /**
     * Returns only the relative path, without the host.
     */
    public static String getURL() {
        return URL;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Each call creates a new service and a new Flowable; with Retrofit's RxJava adapter, no
        // request is sent until the Flowable is subscribed.
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(host, URL),
                getRequestBodyMap());
    }
}
