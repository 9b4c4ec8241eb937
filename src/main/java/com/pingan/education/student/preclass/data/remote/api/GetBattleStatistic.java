/*
 * Builds a GET request for "/app/preview/statistic/" on the preclass host, with the response read
 * as a GenericResp holding a BattleStatisticResp.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.remote.entity.BattleStatisticResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetBattleStatistic extends BaseApi<GenericResp<BattleStatisticResp>> {

    @Override
    public Flowable<GenericResp<BattleStatisticResp>> build() {
        // The path keeps its trailing slash and nothing is appended after it; the header value,
        // token, full URL and query map all come from the inherited helpers.
        return createApi(Api.class).of(getHeaderMap(),getToken(),getUrl(AppConfig.HOST_PRECLASS,"/app/preview/statistic/"),getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<BattleStatisticResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
