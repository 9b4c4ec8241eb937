/*
 * Describes a GET request with no query parameters to the activeAiVoice path on the login host,
 * sent with the common header and the token. The reply carries only the generic status wrapper.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class AiVoiceActive extends BaseApi<GenericResp<Resp>> {
    private static final String URL = "/app/usercenter/aivoice/activeAiVoice";

    @Override
    public Flowable<GenericResp<Resp>> build() {
        // createApi builds the Retrofit proxy for the nested interface, and @Url replaces any base
        // URL, so the full address from getUrl is used.
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_LOGIN, URL)
        );
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Resp>> of(@Header("headerMap") String headerMap,
                                       @Header("token") String token,
                                       @Url String url
        );
    }

}
