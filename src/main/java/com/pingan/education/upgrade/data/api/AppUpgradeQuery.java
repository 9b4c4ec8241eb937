/*
 * Builds the GET request that asks the server for this app's upgrade information. It sends the
 * current version name and two fixed integer type values, and the response body is parsed into
 * AppUpgradeEntity.
 */
package com.pingan.education.upgrade.data.api;

import com.blankj.utilcode.util.AppUtils;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.upgrade.data.entity.AppUpgradeEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class AppUpgradeQuery extends BaseApi<GenericResp<AppUpgradeEntity>> {

    private static final String URL = "home/app/version/upgrade/queryVersionUpgradeInfo";

    @ApiParam
    private int apkType = 0;
    @ApiParam
    private int appType = 3;
    //当前版本
    @ApiParam
    private String versionCode = AppUtils.getAppVersionName();

    @Override
    public Flowable<GenericResp<AppUpgradeEntity>> build() {
        // The header map string and the token are sent as HTTP headers named "headerMap" and
        // "token". The full URL comes from getUrl with AppConfig.HOST and the relative path, and
        // getRequestMap supplies the query parameters.
        return createApi(Api.class).of(getHeaderMap(),getToken(), getUrl(AppConfig.HOST, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<AppUpgradeEntity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> params);
    }
}
