/*
 * Queries the scorePeriodStuCount report on the exam host for one exam, subject and type value,
 * for the child picked in SwitchChildManager. build() returns the reply as a Flowable of
 * GenericResp wrapping SectionEntity.
 */
package com.pingan.education.examination.base.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.SectionEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class SectionApi extends BaseApi<GenericResp<SectionEntity>> {

    @ApiParam
    private String type;

    @ApiParam
    private String examId;
    @ApiParam
    private String subjectId;
    @ApiParam
    private String studentId;

    public SectionApi(String examId, String subjectId, String type) {
        this.examId = examId;
        this.subjectId = subjectId;
        this.type = type;
        this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }


    @Override
    public Flowable<GenericResp<SectionEntity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_EXAM, "/app/student/report/scorePeriodStuCount"),
                getRequestMap());
    }

    //网络请求接口
    public interface Api {

        @GET
        Flowable<GenericResp<SectionEntity>> of(@Header("headerMap") String header, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> params);
    }


}
