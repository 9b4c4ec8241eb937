/*
 * Describes a GET request for one child's calendar data for a given year, month and type, sent to
 * the parent host's "/app/common/month" path. The four @ApiParam fields hold the request values.
 * build() passes the header map, the token, the full URL and the request map from the base class
 * to the Retrofit interface. The response is parsed into Entity, a list of months, each with its
 * year, month and list of day strings.
 */
package com.pingan.education.widget.parcalendar.data.api;

import com.google.gson.annotations.SerializedName;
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

public class RequestCalendarData extends BaseApi<GenericResp<RequestCalendarData.Entity>> {

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                    @Header("token") String token,
                                    @Url String url,
                                    @QueryMap Map<String, Object> params);
    }

    @ApiParam
    private long childId;
    @ApiParam
    private int year;
    @ApiParam
    private int month;
    @ApiParam
    private int type;

    public RequestCalendarData(long childId, int year, int month, int type) {
        this.year = year;
        this.childId = childId;
        this.month = month;
        this.type = type;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT,"/app/common/month"), getRequestMap());
    }


    public static class Entity {
        public List<MonthsBean> months;
    }

    public static class MonthsBean {
        public List<String> days;
        /**
         * Maps the JSON keys "year" and "month" onto the fields yearX and monthX.
         */
        @SerializedName("year")
        public int yearX;
        @SerializedName("month")
        public int monthX;
    }
}
