/*
 * Builds a GET request for "/app/preview/rank/ce" on the preclass host, with the response read as
 * a GenericResp carrying a BattleRankResp.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.remote.entity.BattleRankResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetBattleRank extends BaseApi<GenericResp<BattleRankResp>> {

    @Override
    public Flowable<GenericResp<BattleRankResp>> build() {
        // Retrofit's @Url replaces the base URL with the value from getUrl, and each entry of
        // getRequestMap is sent as a query parameter; this class declares no parameter fields of
        // its own.
        return createApi(Api.class).of(getHeaderMap(),getToken(),getUrl(AppConfig.HOST_PRECLASS,"/app/preview/rank/ce"),getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<BattleRankResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
