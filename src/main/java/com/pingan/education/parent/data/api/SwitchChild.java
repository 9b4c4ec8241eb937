/*
 * Tells the login host to switch the guardian's active child. It posts the child's person id as a
 * JSON body to "/app/usercenter/guardian/v2/switchChild" and returns a Boolean inside the generic
 * response.
 */
package com.pingan.education.parent.data.api;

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

public class SwitchChild  extends BaseApi<GenericResp<Boolean>> {
    @ApiParam
    private String childId;

    /**
     * The argument is a child person id but is stored in a field named childId; it is sent as
     * given, with no null or empty check.
     */
    public SwitchChild(String childPersonId) {
        this.childId = childPersonId;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        // This uses AppConfig.HOST_LOGIN rather than HOST_PARENT, so it follows the login host
        // setting.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/guardian/v2/switchChild"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }

}
