/*
 * Builds a POST request that deletes one video tag for the signed-in user, sending the fields
 * marked @ApiParam, the tag id and the user's person id, as a JSON body. The reply's Entity has no
 * fields, so callers check only the response's success flag.
 */
package com.pingan.education.classroom.classreport.mark.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class MarkDelApi extends BaseApi<GenericResp<MarkDelApi.Entity>> {
    @ApiParam
    private String videoTagId;
    @ApiParam
    private String personId;

    public static class Entity {
    }

    public MarkDelApi(String videoTagId) {
        this.videoTagId = videoTagId;
        // The person id is read from the current user when the request object is built, so user
        // info must already be available then.
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/review/deleteVideoTag"),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody jsonBody);
    }
}
