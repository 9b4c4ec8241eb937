/*
 * Uploads a profile photo as a multipart POST to the login host. It gets back four photo values
 * and a person id in an Entity. The constructor gives BaseUploadApi the part name multipartFile
 * and the string it is handed. build() then sends the parts from getRequestBodyMap() together with
 * the token header.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class PhotoUpload extends BaseUploadApi<GenericResp<PhotoUpload.Entity>> {
    private static final String URL = "/app/usercenter/uploadPhoto";

    /**
     * This class never reads the argument itself; it only passes it to BaseUploadApi under the
     * part name multipartFile.
     */
    public PhotoUpload(String multipartFile) {
        super("multipartFile", multipartFile);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Unlike the other calls here, no headerMap header is sent, and the token is the last
        // argument of Api.of.
        return createApi(Api.class).of(getUrl(AppConfig.HOST_LOGIN, URL), getRequestBodyMap(), getToken());
    }

    /**
     * bigPhoto, mediumPhoto, smallPhoto and photo have the same names as ModifyUserInfo's setters,
     * so a result can be saved to the profile.
     */
    public static class Entity {
        private String bigPhoto;
        private String mediumPhoto;
        private String personId;
        private String photo;
        private String smallPhoto;

        public String getBigPhoto() {
            return bigPhoto;
        }

        public String getMediumPhoto() {
            return mediumPhoto;
        }

        public String getSmallPhoto() {
            return smallPhoto;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPersonId() {
            return personId;
        }
    }

    public interface Api {
        @POST
        @Multipart
        Flowable<GenericResp<Entity>> of(@Url String url,
                                         @PartMap Map<String, RequestBody> bodyMap,
                                         @Header("token") String token);
    }
}
