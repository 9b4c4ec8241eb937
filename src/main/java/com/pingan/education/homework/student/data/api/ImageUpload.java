/*
 * Uploads one local file as a multipart part named "file" to the homework host and returns where
 * it was stored. The superclass receives the part name and path. build() sends getRequestBodyMap()
 * as the parts together with the token header, without a header map. The response gives an access
 * URL, an answer path and a key for the stored file.
 */
package com.pingan.education.homework.student.data.api;

import androidx.annotation.NonNull;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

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
    @ApiParam
    private String code;

    public ImageUpload(@NonNull String filePath) {
        super("file", filePath);
        // The write timeout is 20000 ms, that is 20 seconds. TIMEOUT is a compile-time constant,
        // so its value is already set here even though it is declared further down the class.
        setWriteTimeout(TIMEOUT,TimeUnit.MILLISECONDS);
    }

    public static class Entity {
        private String accessUrl;
        private String answerPath;
        private String key;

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
    private final long TIMEOUT=20000L;
    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> maps, @Header("token") String token);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(AppConfig.HOST_HOMEWORK, "/app/homeworks/fileUpload"), getRequestBodyMap(),getToken());
    }
}
