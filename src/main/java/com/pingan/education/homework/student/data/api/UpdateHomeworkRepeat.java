/*
 * Posts a repeat-review update for one homework detail record, identified by the id passed to the
 * constructor. The id is held in an @ApiParam field, and build() sends getJsonBody() as the POST
 * body. Entity is empty, so a caller learns only what GenericResp itself carries.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UpdateHomeworkRepeat extends BaseApi<GenericResp<UpdateHomeworkRepeat.Entity>> {

    @ApiParam
    String homeworkDetailId;

    public UpdateHomeworkRepeat(String homeworkDetailId) {
        this.homeworkDetailId = homeworkDetailId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Arguments must follow the parameter order of Api.of: headerMap first, then token.
        Flowable<GenericResp<Entity>> of = createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_HOMEWORK,  "/app/homework/studentreport/updateHomeworkDetailRepeatReview"),getJsonBody());
        return of;
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }

    /**
     * Left empty, so no payload fields are read from the response.
     */
    public static class Entity {

    }
}
