/*
 * Fetches the dataDays string list for one child, year and timeline type from the parent host's
 * /app/common/year endpoint. The constructor fixes the three @ApiParam fields, and build() creates
 * the Retrofit Api and calls it with the header map, the token, the full URL and the map from
 * getRequestMap().
 */
package com.pingan.education.parent.surpervise.homework.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class HomeWorkTimeNode extends BaseApi<GenericResp<HomeWorkTimeNode.Entity>> {

    /**
     * Accepted values for the type field.
     */
    public static final int TYPE_HOMEWORK = 1;//作业时间轴
    public static final int TYPE_PREVIEW = 2;//预习时间轴

    @ApiParam
    private String childId;

    @ApiParam
    private int year;

    @ApiParam
    //1 是作业  2是预习
    private int type;


    public HomeWorkTimeNode(
            String childId,
            int year,
            int type
    ) {
        this.childId = childId;
        this.year = year;
        this.type = type;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/common/year"),
                getRequestMap());
    }

    public static class Entity {

        public List<String> dataDays;
    }

    public interface Api {

        @GET()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> paramsIn);
    }

}
