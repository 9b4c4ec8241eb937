/*
 * Asks the login host to unbind a child from the current guardian. It posts childPersonId as a
 * JSON body to "/app/usercenter/guardian/v2/unbindChild" and returns a Boolean inside the generic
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

public class UnbindChild extends BaseApi<GenericResp<Boolean>> {

    @ApiParam
    private String childPersonId;

    public UnbindChild(String childPersonId) {
        this.childPersonId = childPersonId;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        // Like SwitchChild, this call targets AppConfig.HOST_LOGIN instead of HOST_PARENT, and it
        // sends the id as stored, with no null or empty check.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/guardian/v2/unbindChild"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Header("token") String token,
                                          @Url String url,
                                          @Body RequestBody body);
    }


}
