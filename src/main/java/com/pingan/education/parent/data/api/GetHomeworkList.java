/*
 * Fetches a child's homework cards between startTime and endTime for a status and subject, parsed
 * into HomeWorkBean. The constructor replaces a null or empty childId with "0". build sends the
 * request to /visitor/homework/cardsV3 when the id is "0" and to /app/homework/cardsV3 otherwise.
 */
package com.pingan.education.parent.data.api;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.data.HomeWorkBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetHomeworkList extends BaseApi<GenericResp<HomeWorkBean>> {

    @ApiParam
    private String status;
    @ApiParam
    private String subjectId;
    @ApiParam
    private long startTime;
    @ApiParam
    private long endTime;
    @ApiParam
    private String childId;

    public GetHomeworkList(String status, String subjectId, long startTime, long endTime, String childId) {
        this.status = status;
        this.subjectId = subjectId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.childId = childId;
        // After this step the stored field holds "0" rather than an empty value. For example, ""
        // becomes "0" and routes to the visitor path.
        if (TextUtils.isEmpty(childId)) {
            this.childId = "0";
        }
    }

    @Override
    public Flowable<GenericResp<HomeWorkBean>> build() {
        // childId is private and set only in the constructor, so by now it is never empty and only
        // "0" reaches the visitor branch.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT,
                (!TextUtils.isEmpty(childId) && !childId.equals("0")) ? "/app/homework/cardsV3"
                        : "/visitor/homework/cardsV3"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<HomeWorkBean>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @QueryMap Map<String, Object> params);
    }
}
