/*
 * Uploads one local file as a multipart POST to the parent host's fileUpload endpoint and reads
 * back the stored file's answer path, key and access URL. The constructor hands the part name
 * "file" and the path to BaseUploadApi and sets the write timeout. build() then sends the base
 * class's request body map with the token header.
 */
package com.pingan.education.parent.data.api;

import androidx.annotation.NonNull;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class ImageUpload extends BaseUploadApi<GenericResp<ImageUpload.Entity>> {
    /**
     * Parameter order differs from the GET apis, being URL, parts, then token, and no headerMap
     * header is sent.
     */
    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> requestBodyMap, @Header("token") String token);
    }

    public static class Entity {
        private String answerPath;
        private String key;
        private String accessUrl;

        public String getAnswerPath() {
            return answerPath;
        }

        public void setAnswerPath(String answerPath) {
            this.answerPath = answerPath;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAccessUrl() {
            return accessUrl;
        }

        public void setAccessUrl(String accessUrl) {
            this.accessUrl = accessUrl;
        }
    }

    /**
     * 20 * 1000 = 20000, read as milliseconds through the TimeUnit passed with it, so the write
     * timeout is 20 seconds.
     */
    private final long TIMEOUT = 20 * 1000;

    public ImageUpload(@NonNull String filePath) {
        super("file", filePath);
        // Applied at construction, before any build() call on this object.
        setWriteTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(AppConfig.HOST_PARENT, "/app/common/fileUpload"), getRequestBodyMap(), getToken());
    }
}
