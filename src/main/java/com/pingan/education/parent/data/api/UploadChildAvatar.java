/*
 * Uploads a new avatar image for a student as a multipart POST to "/app/parent/uploadPhoto" on the
 * parent host. The constructor hands the part key "file" and the file path to BaseUploadApi and
 * keeps studentId. build() sends getRequestBodyMap() as the Retrofit part map. The reply Entity
 * lists the stored photo at several sizes along with the person id.
 */
package com.pingan.education.parent.data.api;

import androidx.annotation.NonNull;

import com.pingan.education.core.AppConfig;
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

public class UploadChildAvatar extends BaseUploadApi<GenericResp<UploadChildAvatar.Entity>> {

    @ApiParam
    private String studentId;

    public UploadChildAvatar(String studentId, @NonNull String filePath) {
        // Java requires the super call to come first, so studentId is assigned only after the base
        // class has received the key and the @NonNull file path.
        super("file", filePath);
        this.studentId = studentId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/uploadPhoto"), getRequestBodyMap());
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token, @Url String url, @PartMap Map<String, RequestBody> paramMap);
    }


    public static class Entity {
        public String bigPhoto;
        public String mediumPhoto;
        public long personId;
        public String photo;
        public String smallPhoto;
    }
}
