/*
 * Requests the composite appraisal for all subjects of one exam and returns it as a Flowable of
 * OverviewEntity. The exam id is given to the constructor, and the student id comes from the child
 * being supervised when the object is created. build() issues a Retrofit GET to the exam host with
 * the token, the header values and the request map.
 */
package com.pingan.education.examination.all.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.OverviewEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class OverviewAllApi extends BaseApi<GenericResp<OverviewEntity>> {
    @ApiParam
    private String studentId;
    @ApiParam
    private String examId;

    public OverviewAllApi(String examId) {
        this.examId = examId;
        // The id is copied at construction, so a later switch of the supervised child does not
        // affect this instance.
        studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    @Override
    public Flowable<GenericResp<OverviewEntity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_EXAM, "/app/student/report/allSubjectCompositeAppraise"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<OverviewEntity>> of(@Header("headerMap") String headerMap,
                                                 @Header("token") String token, @Url String url,
                                                 @QueryMap Map<String, Object> map);
    }
}
