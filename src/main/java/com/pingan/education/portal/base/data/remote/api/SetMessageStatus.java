/*
 * Updates the status of a batch of messages with a JSON POST to the general host. The constructor
 * stores the appId, delType, list of message ids and new status. build() passes the header map,
 * token, URL and getJsonBody() result to Retrofit, and expects a plain Resp.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @Description: 更新消息状态
 */
public class SetMessageStatus extends BaseApi<Resp> {

    /**
     * This path is joined to AppConfig.HOST, not to the school or login host used by the other
     * requests here.
     */
    private static final String URL = "home/app/home/message/setMessageStatus";

    @ApiParam
    private String appId;
    @ApiParam
    private int delType;
    @ApiParam
    private List<Long> msgIdList;
    @ApiParam
    private int status;

    public SetMessageStatus(String appId,int delType,List<Long> msgIdList,int status){
        this.appId = appId;
        this.delType = delType;
        this.msgIdList = msgIdList;
        this.status = status;
    }

    @Override
    public Flowable<Resp> build() {

        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST, URL), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<Resp> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }
}
