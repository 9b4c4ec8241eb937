/*
 * Uploads one file as a multipart POST, together with record, cloud, author and type values, and
 * returns an Entity holding an id from the server. It targets MQTTConfig.SCHOOL_CENTER_HOST
 * instead of AppConfig.HOST_CLASSROOM. The constructor passes the file path to BaseUploadApi under
 * the part name file and stores the other values, and the setters allow changes before build.
 * build sends getRequestBodyMap as the part map, with header map and token.
 */
package com.pingan.education.classroom.base.data.api;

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

    private static final String URL = "/file/uploadFile.do";
    /**
     * This is read from MQTTConfig when each instance is created, and build joins it with URL
     * through getUrl.
     */
    private String host = MQTTConfig.SCHOOL_CENTER_HOST;
    @ApiParam
    private String classRecordId;
    @ApiParam
    private String cloudId;
    @ApiParam
    private int isComment;
    @ApiParam
    private String createdBy;
    @ApiParam
    private String updatedBy;
    @ApiParam
    private int resourcesType;

    /**
     * String.valueOf on a null String reference returns the text null. So after construction these
     * four fields are never null, though they may hold that text; the setters below can still set
     * them to null.
     */
    public UploadPictureApi(String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType, @NonNull String filePath) {
        super("file", filePath);
        this.classRecordId = String.valueOf(classRecordId);
        this.cloudId = String.valueOf(cloudId);
        this.isComment = isComment;
        this.createdBy = String.valueOf(createdBy);
        this.updatedBy = String.valueOf(updatedBy);
        this.resourcesType = resourcesType;
    }

    /**
     * This returns the relative path only; a full address also needs the host held by each
     * instance.
     */
    public static String getURL() {
        return URL;
    }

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

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setResourcesType(int resourcesType) {
        this.resourcesType = resourcesType;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(host, URL),
                getRequestBodyMap());
    }


    public interface Api {

        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String header,
                                         @Header("token") String token,
                                         @Url String url,
                                         @PartMap Map<String, RequestBody> parts);
    }

    /**
     * Only id is read from the upload reply, through the public field or getId.
     */
    public static class Entity {

        public String id;

        public String getId() {
            return id;
        }
    }
}
