/*
 * Requests the message list from the main host by GET. The two @ApiParam fields set at
 * construction go out as query parameters through getRequestMap(), and the reply data is decoded
 * into Entity, which holds MessageInfo items.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.push.model.MessageInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetMessageList extends BaseApi<GenericResp<GetMessageList.Entity>> {

    /**
     * Like the path in MsgUnReadNum, this one has no leading slash; how it is joined to
     * AppConfig.HOST is up to getUrl.
     */
    private static final String URL = "home/app/home/message/getAppMessageList";

    @ApiParam
    private String msgStartDate;

    @ApiParam
    private String terminalTypeList;

    public GetMessageList(String msgStartDate, String terminalTypeList) {
        this.msgStartDate = msgStartDate;
        this.terminalTypeList = terminalTypeList;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {

        Api api = createApi(Api.class);
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST, URL),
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
     * appMsgList stays null when the reply has no such field.
     */
    public class Entity {
        public List<MessageInfo> appMsgList;
    }
}
