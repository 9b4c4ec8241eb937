/*
 * Reports how many seconds of a resource were played, as a JSON POST to the exitTime path on the
 * preclass host. The id and the long playSecond are kept in @ApiParam fields. build creates the
 * Retrofit proxy and passes it BaseApi's header map, the token, the full address and getJsonBody.
 */
package com.pingan.education.student.preclass.data.remote.api;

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

/**
 * 提交学习时间
 */
public class PostUpdateWK extends BaseApi<Resp> {

    /**
     * 该接口为POST接口
     */
    public interface Api {
        @POST
        Flowable<Resp> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @Body RequestBody body
        );
    }
    @ApiParam
    String studentResourceId;
    @ApiParam
    long playSecond;

    public  PostUpdateWK(String studentResourceId,long playSecond){
        this.studentResourceId = studentResourceId;
        this.playSecond = playSecond;
    }


    @Override
    public Flowable<Resp> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PRECLASS, "/app/resource/update/exitTime"),
                getJsonBody());
    }
}
