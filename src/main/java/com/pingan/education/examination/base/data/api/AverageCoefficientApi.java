/*
 * Builds a GET to the avgScoreRatio report path on the exam host for one exam and subject, scoped
 * to the child selected in SwitchChildManager. build() returns the reply as a Flowable of
 * GenericResp wrapping BaseDetailEntity.
 */
package com.pingan.education.examination.base.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class AverageCoefficientApi extends BaseApi<GenericResp<BaseDetailEntity>> {


    @ApiParam
    private String examId;
    @ApiParam
    private String subjectId;
    @ApiParam
    private String studentId;

    public AverageCoefficientApi(String examId, String subjectId) {
        this.examId = examId;
        this.subjectId = subjectId;
        // The child id is captured now, so switching children later does not change what this
        // instance requests.
        this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    @Override
    public Flowable<GenericResp<BaseDetailEntity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_EXAM, "/app/student/report/avgScoreRatio"),
                getRequestMap());
    }

    //网络请求接口
    public interface Api {

        @GET
        Flowable<GenericResp<BaseDetailEntity>> of(@Header("headerMap") String header, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> params);
    }


}
