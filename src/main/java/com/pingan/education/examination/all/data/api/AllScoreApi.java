/*
 * Builds the GET request for one student's all-subject score bar chart and returns it as a
 * Flowable of AllScoreEntity. The constructor takes the exam id and reads the student id from the
 * currently supervised child. build() passes the header values, the token, the full URL on the
 * exam host and the request map to a Retrofit proxy of the inner Api interface.
 */
package com.pingan.education.examination.all.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.all.data.entity.AllScoreEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class AllScoreApi extends BaseApi<GenericResp<AllScoreEntity>> {
    @ApiParam
    private String studentId;
    @ApiParam
    private String examId;
    
    public AllScoreApi(String examId) {
        this.examId = examId;
        // The child id is read only once, here, so switching the child later does not change a
        // request object that already exists.
        studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }
    
    @Override
    public Flowable<GenericResp<AllScoreEntity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_EXAM, "/app/student/report/allSubjectScoreBarchart"), getRequestMap());
    }
    
    public interface Api {
        @GET
        Flowable<GenericResp<AllScoreEntity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
