/*
 * Requests the server's global timestamp with a GET to a path under the configured HTTP host,
 * sending BaseApi's header map, token and query map; HttpCore stores the long in the response body
 * as server time.
 */
package com.pingan.education.core.http.api;

import com.pingan.education.core.CoreConfig;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetGlobalTimeStamp extends BaseApi<GetGlobalTimeStamp.Entity> {

    @Override
    public Flowable<Entity> build() {
        return this.<Api>createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(CoreConfig.getHttpHost(),
                "user/usercenter/datetime/getGlobalTimestamp"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<Entity> of(@Header(HeaderParam.HEADER_MAP) String headerMap, @Header(HeaderParam.TOKEN) String token,
                            @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity extends Resp {

        public long body;
    }
}
