/*
 * Requests group rankings for one exercise round and returns them as a list of GroupRankEntity.
 * Unlike the classes that read UnifiedInfoManager, every id here comes from the constructor,
 * including the list of group ids. The caller therefore decides which class, record, exercise,
 * round and groups are ranked. build posts BaseApi's JSON body, with header map and token, to the
 * ranks path on the classroom host.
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

/**
 * Description:组队学习获取排名的接口
 */

public class UnifiedRankApi extends BaseApi<GenericResp<List<GroupRankEntity>>> {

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
     * Arguments are stored without checks, and the group id list is kept by reference rather than
     * copied.
     */
    public UnifiedRankApi(String classRecordId, String classId, String exerciseId, String roundId, List<String> groupIds) {
        this.classRecordId = classRecordId;
        this.classId = classId;
        this.exerciseId = exerciseId;
        this.roundId = roundId;
        this.groupIds = groupIds;
    }

    @Override
    public Flowable<GenericResp<List<GroupRankEntity>>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/exercise/teacher/ranks"),
                getJsonBody());
    }

    /**
     * The result type matches the class's BaseApi type argument, so build can return this Flowable
     * directly.
     */
    public interface Api {
        @POST
        Flowable<GenericResp<List<GroupRankEntity>>> of(@Header("headerMap") String header,
                                                        @Header("token") String token,
                                                        @Url String url,
                                                        @Body RequestBody body);
    }
}
