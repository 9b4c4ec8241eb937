/*
 * Sends one local file as the raw body of an HTTP PUT to the URL the caller gives. It returns
 * Retrofit's Response, so the status code and headers stay visible. The media type comes from the
 * file path via ApiUtils, and the path is also handed to BaseUploadApi under the name upload.
 */
package com.pingan.education.classroom.base.data.api;

import androidx.annotation.NonNull;

import com.pingan.education.core.http.api.ApiUtils;
import com.pingan.education.core.http.api.BaseUploadApi;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * @Description:上传文件到PC
 */

public class UploadFileToPC extends BaseUploadApi<Response<String>> {

    private String url;

    private String path;

    public UploadFileToPC(String url, @NonNull String filePath) {
        super("upload", filePath);
        this.url = url;
        this.path = filePath;
    }

    @Override
    public Flowable<Response<String>> build() {
        // No header map or token is attached here, and @Url takes the given address as the whole
        // target.
        return createApi(Api.class).of(url,
                RequestBody.create(MediaType.parse(ApiUtils.getTypeByPath(path)),
                        new File(path)));
    }

    public interface Api {
        @PUT
        Flowable<Response<String>> of(@Url String url, @Body RequestBody requestBody);
    }

}
