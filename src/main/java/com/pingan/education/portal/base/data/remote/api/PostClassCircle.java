/*
 * Builds a multipart POST to the school host that publishes a post. classId, content and type are
 * stored as @ApiParam fields, and the upload file list goes to the BaseUploadApi constructor.
 * build() then sends the URL, the inherited part map and the token through Retrofit, expecting a
 * plain Resp.
 */
package com.pingan.education.portal.base.data.remote.api;

import androidx.annotation.NonNull;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.api.UploadFile;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class PostClassCircle extends BaseUploadApi<Resp> {

    private final long TIMEOUT = 2000;

    @ApiParam
    private String classId;

    @ApiParam
    private String content;

    @ApiParam
    private int type;

    public PostClassCircle(String classId, String content, int type, @NonNull List<UploadFile> filePaths) {
        super(filePaths);
        this.classId = classId;
        this.content = content;
        this.type = type;
    }

    @Override
    public Flowable<Resp> build() {
        // Unlike the GET and JSON requests in this package, no header map is sent here. The token
        // is the last argument, matching the order declared in Api.of.
        return createApi(Api.class).of(getUrl(AppConfig.HOST_SCHOOL, "/app/school/classcircle/addClassCircle"), getRequestBodyMap(), getToken());
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<Resp> of(@Url String url, @PartMap Map<String, okhttp3.RequestBody> requestMap, @Header("token") String token);
    }
}
