/*
 * Fetches a single preview card from the parent host with a GET request, and defines the
 * card-status and task-type codes used around it. The constructor stores the child, class, time
 * and root id. build then turns them into a Retrofit call whose reply body is a
 * PreviewCard.Entity. That Entity adds nothing to PreviewCards.PreviewTaskDetail, so one card has
 * exactly the shape of one entry in the card list.
 */
package com.pingan.education.parent.preview;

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

public class PreviewCard extends BaseApi<GenericResp<PreviewCard.Entity>> {
    public static final int CARD_STATUS_FINISH = 3;
    public static final int CARD_STATUS_FINISH_OVERDURE = 4;
    public static final int CARD_STATUS_START = 2;
    public static final int CARD_STATUS_UNSTART = 1;
    /**
     * This is the same value that PreviewTaskDetail.getIsOverdue compares its isOverdue field
     * against.
     */
    public static final int OVERDUE = 1;
    public static final int TASK_EXCERVCISE = 0;
    public static final int TASK_PPT = 2;
    public static final int TASK_SMALL_CLASS = 1;
    @ApiParam
    private String childId;
    @ApiParam
    private String classId;
    @ApiParam
    private String time;
    @ApiParam
    private String rootId;

    public PreviewCard(String childId, String classId, String time, String rootId) {
        super();
        this.childId = childId;
        this.classId = classId;
        this.time = time;
        this.rootId = rootId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        Map<String, Object> requestMap = getRequestMap();
        // The returned Flowable sends nothing until someone subscribes. The path is always the
        // /app endpoint, whereas the list and task requests can switch to a visitor path.
        return api.of(getHeaderMap(), getToken()
                , getUrl(AppConfig.HOST_PARENT, "/app/preview/card"), requestMap);
    }

    public class Entity extends PreviewCards.PreviewTaskDetail {
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headers,
                                         @Header("token") String token,
                                         @Url String path,
                                         @QueryMap Map<String, Object> params);
    }
}
