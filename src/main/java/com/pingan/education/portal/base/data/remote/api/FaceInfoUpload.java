/*
 * Uploads one image string to the submitAiFace path on the login host as a POST whose JSON body
 * comes from getJsonBody(). The reply is the generic status wrapper.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class FaceInfoUpload extends BaseApi<GenericResp<Resp>> {
    private static final String URL = "/app/usercenter/aiface/submitAiFace";

    /**
     * The image must be Base64 text, and the field name becomes the JSON key as written. Set it with
     * setFaceImgBas64 before calling build.
     */
    @ApiParam
    private String faceImgBas64;

    public void setFaceImgBas64(String faceImgBas64) {
        this.faceImgBas64 = faceImgBas64;
    }

    @Override
    public Flowable<GenericResp<Resp>> build() {
        Api api = createApi(Api.class);
        // getJsonBody() turns the annotated field into the request body, while the GET requests in
        // this package send their fields through getRequestMap() as query parameters.
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_LOGIN, URL),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Resp>> of(@Header("headerMap") String headerMap,
                                       @Header("token") String token,
                                       @Url String url,
                                       @Body RequestBody body);
    }

}
