/*
 * Posts a join request for the current answering round, with a JSON body built from three ids
 * taken from UnifiedInfoManager at construction. It uses the same path and body shape as
 * JoinStudentsUploadApi, which takes the ids as constructor arguments instead.
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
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

public class CommonJoinApi extends BaseApi<GenericResp<CommonJoinApi.Entity>> {

    /**
     * All three values are read once, in field initializers; a new round needs a new instance,
     * because these strings do not follow later UnifiedInfoManager changes.
     */
    @ApiParam
    String classRecordId = UnifiedInfoManager.getClassRecordId();
    @ApiParam
    String personId = UnifiedInfoManager.getStudentId();
    @ApiParam
    String roundId = UnifiedInfoManager.getRoundId();

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/common/join"),
                getJsonBody());
    }

    public interface Api {

        @POST
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @Body RequestBody requestBody);
    }

    public static class Entity {
    }
}
