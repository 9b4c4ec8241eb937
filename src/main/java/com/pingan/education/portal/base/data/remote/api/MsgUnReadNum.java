/*
 * Asks the main host for the unread message count by GET, sending the terminal type list from the
 * constructor as a query parameter, and decodes the count into Entity.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class MsgUnReadNum extends BaseApi<GenericResp<MsgUnReadNum.Entity>> {

    @ApiParam
    private String terminalTypeList;

    public MsgUnReadNum(String terminalTypeList) {
        this.terminalTypeList = terminalTypeList;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {

        Api api = createApi(Api.class);
        // The path has no leading slash, the same form GetMessageList uses for this host.
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST, "home/app/home/message/getAppMessageCount"),
                getRequestMap());
    }

    public interface Api {

        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> params
        );
    }

    /**
     * unReadMessageCount stays 0 when the reply omits it, as does any int field left unset by
     * decoding.
     */
    public static class Entity {
        public int unReadMessageCount;
    }
}
