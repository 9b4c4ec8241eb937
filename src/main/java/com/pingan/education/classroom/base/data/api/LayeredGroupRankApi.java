/*
 * Posts a JSON request for the rank list of groups in one round of a layered exercise and returns
 * the ranks as a list of GroupRankEntity. Record, class, exercise and round ids plus the group ids
 * are all supplied by the caller; nothing is read from UserCenter or other singletons.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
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

public class LayeredGroupRankApi extends BaseApi<GenericResp<List<GroupRankEntity>>> {

    @ApiParam
    private String classRecordId;
    @ApiParam
    private String classId;
    @ApiParam
    private String exerciseId;
    @ApiParam
    private String roundId;
    /**
     * Only the caller's list reference is stored, not a copy, so the caller should not change that
     * list while this object is in use.
     */
    @ApiParam
    private List<String> groupIds;

    public LayeredGroupRankApi(String classRecordId, String classId, String exerciseId, String roundId, List<String> groupIds) {
        this.classRecordId = classRecordId;
        this.classId = classId;
        this.exerciseId = exerciseId;
        this.roundId = roundId;
        this.groupIds = groupIds;
    }

    @Override
    public Flowable<GenericResp<List<GroupRankEntity>>> build() {
        // The body comes from getJsonBody() and is sent unchanged through @Body.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/layer/teacher/ranks"), getJsonBody());
    }

    public interface Api {
        @POST()
        Flowable<GenericResp<List<GroupRankEntity>>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                                        @Body RequestBody requestBody);
    }

}
