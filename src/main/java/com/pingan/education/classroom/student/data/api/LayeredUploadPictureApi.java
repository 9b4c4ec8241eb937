/*
 * Uploads one local file as a multipart POST to the school centre host, together with six metadata
 * fields. The file goes under the part name given to the super constructor, and the parts come
 * from the inherited getRequestBodyMap(). UploadRequestPara is a separate holder pairing a cloud
 * id with a file path; nothing in this class constructs or reads it.
 */
package com.pingan.education.classroom.student.data.api;

import androidx.annotation.NonNull;

import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class LayeredUploadPictureApi extends BaseUploadApi<GenericResp<LayeredUploadPictureApi.Entity>> {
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

    public LayeredUploadPictureApi(@NonNull String filePath, String classRecordId, String cloudId, int isComment, String createdBy, String updatedBy, int resourcesType) {
        // The part name "file" and the path go to BaseUploadApi. The path is marked @NonNull, and
        // the remaining arguments are stored as given, null strings included.
        super("file", filePath);
        this.classRecordId = classRecordId;
        this.cloudId = cloudId;
        this.isComment = isComment;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.resourcesType = resourcesType;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(MQTTConfig.SCHOOL_CENTER_HOST, "/file/uploadFile.do"),
                getRequestBodyMap());
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @PartMap Map<String, RequestBody> params);
    }

    public static class Entity {}

    /**
     * A mutable pair of cloudId and filePath, each readable and replaceable through its own
     * accessor pair.
     */
    public static class UploadRequestPara {
        private String cloudId;
        private String filePath;

        public UploadRequestPara(String cloudId, String filePath) {
            this.cloudId = cloudId;
            this.filePath = filePath;
        }

        public String getCloudId() {
            return cloudId;
        }

        public void setCloudId(String cloudId) {
            this.cloudId = cloudId;
        }

        public String getfilePath() {
            return filePath;
        }

        public void setfilePath(String filePath) {
            this.filePath = filePath;
        }
    }

}
