package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.RightRatioEntity;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 分层习题统计榜单（按题目）
 */
public class TeLayeredStatisticsBoardApi extends BaseApi<GenericResp<List<RightRatioEntity>>> {

    @ApiParam
    private String classRecordId;
    @ApiParam
    private String classId;
    @ApiParam
    private String exerciseId;
    @ApiParam
    private String roundId;
    @ApiParam
    private List<String> groupIds;

    /**
     * Every value comes from the caller, unlike the APIs that read UnifiedInfoManager. groupIds
     * goes into the JSON body as an array, so a null list and an empty one may not be sent the
     * same way.
     */
    public TeLayeredStatisticsBoardApi(String classRecordId, String classId, String exerciseId, String roundId, List<String> groupIds) {
        this.classRecordId = classRecordId;
        this.classId = classId;
        this.exerciseId = exerciseId;
        this.roundId = roundId;
        this.groupIds = groupIds;
    }

    @Override
    public Flowable<GenericResp<List<RightRatioEntity>>> build() {
        // Returns a bare list of per-question ratios, with no wrapper entity.
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/layer/teacher/rightratio"), getJsonBody());
    }


    public interface Api {
        @POST
        Flowable<GenericResp<List<RightRatioEntity>>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                                                        @Url String url, @Body RequestBody requestBody);
    }

}
