/*
 * Requests the ringDiagram report for one exam and subject from the exam host, for the child
 * chosen in SwitchChildManager. build() hands back a Flowable of GenericResp holding a
 * DetailScoreEntity.
 */
package com.pingan.education.examination.base.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class DetailScoreApi extends BaseApi<GenericResp<DetailScoreEntity>> {


    @ApiParam
    private String examId;
    @ApiParam
    private String subjectId;
    @ApiParam
    private String studentId;

    public DetailScoreApi(String examId, String subjectId) {
        this.examId = examId;
        this.subjectId = subjectId;
        // Read once at construction, so an instance built before a child switch still carries the
        // earlier child's id.
        this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    @Override
    public Flowable<GenericResp<DetailScoreEntity>> build() {
        return createApi(DetailScoreApi.Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_EXAM, "/app/student/report/ringDiagram"),
                getRequestMap());
    }

    //网络请求接口
    public interface Api {

        @GET
        Flowable<GenericResp<DetailScoreEntity>> of(@Header("headerMap") String header, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> params);
    }


}
