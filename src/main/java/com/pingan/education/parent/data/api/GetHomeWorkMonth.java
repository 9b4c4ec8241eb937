/*
 * Fetches, by GET to /app/common/monthOfYear, a child's day and month data between startTime and
 * endTime for a status and subject. The query values come from getRequestMap. The reply Entity
 * holds a list of day values as longs and a list of DataMonth entries, each pairing a month value
 * with an int flag.
 */
package com.pingan.education.parent.data.api;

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

public class GetHomeWorkMonth extends BaseApi<GenericResp<GetHomeWorkMonth.Entity>> {

    @ApiParam
    private String childId;
    @ApiParam
    private long startTime;
    @ApiParam
    private long endTime;
    @ApiParam
    private String status;
    @ApiParam
    private String subjectId;

    /**
     * The argument order puts childId third, while GetHomeworkList takes it last. Here an empty
     * childId is kept as it is, and the path never changes.
     */
    public GetHomeWorkMonth(String status, String subjectId, String childId, long startTime, long endTime) {
        this.childId = childId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.subjectId = subjectId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/common/monthOfYear"), getRequestMap());

    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @QueryMap Map<String, Object> params);
    }

    /**
     * Both lists are public fields with no accessors, and they stay null when never assigned.
     */
    public static class Entity {
        public List<Long> dataDays;
        public List<DataMonth> dataMonths;

    }

    /**
     * Only flag has a setter, so month can be read but not set from outside.
     */
    public static class DataMonth {
        private int flag;
        private long month;

        public int getFlag() {
            return flag;
        }

        public long getMonth() {
            return month;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
