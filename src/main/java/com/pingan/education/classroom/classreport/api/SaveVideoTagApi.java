/*
 * Posts a video tag to the classroom host and returns a reactive stream of the wrapped reply. The
 * constructor fills four @ApiParam fields (class record, person, video and tag time). build() then
 * passes BaseApi's header map, token, full URL and JSON body to the Retrofit interface Api, whose
 * @Url parameter lets one method call the computed address. Entity has no fields, so callers can
 * only read the GenericResp wrapper.
 */
package com.pingan.education.classroom.classreport.api;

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

public class SaveVideoTagApi extends BaseApi<GenericResp<SaveVideoTagApi.Entity>> {

    @ApiParam
    private String classRecordId;

    @ApiParam
    private String personId;

    @ApiParam
    private String videoId;

    @ApiParam
    private long videoTagTime;

    public SaveVideoTagApi(String classRecordId, String personId, String videoId, long videoTagTime) {
        this.classRecordId = classRecordId;
        this.personId = personId;
        this.videoId = videoId;
        this.videoTagTime = videoTagTime;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/review/saveVideoTag"),
                getJsonBody());
    }

    public static class Entity {

    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody jsonBody);

    }
}
