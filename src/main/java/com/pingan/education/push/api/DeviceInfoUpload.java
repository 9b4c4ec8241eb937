/*
 * Builds one Retrofit POST that reports a device id to the relative path URL on AppConfig.HOST.
 * build creates a proxy for the nested Api interface and passes it the header map, token, full URL
 * and JSON body supplied by BaseApi, returning the response as a Flowable.
 */
package com.pingan.education.push.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class DeviceInfoUpload extends BaseApi<Resp> {

    private static final String URL = "home/app/device/reportDeviceInfo";

    @ApiParam
    private String deviceId;

    public DeviceInfoUpload(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Flowable<Resp> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST, URL),
                getJsonBody());
    }


    public interface Api {
        @POST
        Flowable<Resp> of(@Header("headerMap") String headerMap, @Header("token") String token,
                          @Url String url, @Body RequestBody body);
    }
}
