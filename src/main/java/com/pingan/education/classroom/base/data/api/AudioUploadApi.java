/*
 * Uploads a recorded audio file with a class id and a time window as a multipart POST to a host
 * given per call rather than a fixed app host. The constructor fixes the target and the file.
 * build() then joins the host with the upload path and sends BaseUploadApi's header map and token
 * as headers, with getRequestBodyMap supplying the other form parts.
 */
package com.pingan.education.classroom.base.data.api;

import androidx.annotation.NonNull;

import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.UploadFile;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class AudioUploadApi extends BaseUploadApi<GenericResp<AudioUploadApi.Entity>> {

    private String ip;
    @ApiParam
    String classid;
    private UploadFile uploadFile;

    @ApiParam
    long begintime;
    @ApiParam
    long endtime;


    public AudioUploadApi(@NonNull String filePath, String baseUrl, String classId,
                          long begintime, long endtime) {
        // 设置地址
        String host = String.format("%s%s", "http://", baseUrl);
        this.ip = host;
        this.classid = classId;
        this.begintime = begintime;
        this.endtime = endtime;
        // The file travels under the form field name audiofile, with its own file name as the
        // part's filename.
        uploadFile = new UploadFile("audiofile", filePath);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),
                getToken(),
                getUrl(ip, "/cgi-bin/upload.cgi"),
                getRequestBodyMap(),
                MultipartBody.Part.createFormData(uploadFile.getName(),
                        uploadFile.getFile().getName(), RequestBody.create(uploadFile.getType(), uploadFile.getFile())));
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @PartMap Map<String, RequestBody> params,
                @Part MultipartBody.Part file);
    }

    /**
     * Declares no fields, so callers get nothing beyond the GenericResp wrapper.
     */
    public static class Entity {
    }
}
