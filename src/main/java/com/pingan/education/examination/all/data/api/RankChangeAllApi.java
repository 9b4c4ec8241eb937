/*
 * Requests ranking-rate data for the supervised student in one exam and returns it as
 * RankChangeEntity. Besides the exam id and the student id it carries a type value. build() sends
 * these through a Retrofit GET to the exam host, together with the token and the header values.
 */
package com.pingan.education.examination.all.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RankChangeAllApi extends BaseApi<GenericResp<RankChangeEntity>> {
    @ApiParam
    private String studentId;
    @ApiParam
    private String examId;
    @ApiParam
    private String type;

    public RankChangeAllApi(String examId, String type) {
        this.examId = examId;
        // type is stored exactly as given, without any check, and this class never reads it again.
        this.type = type;
        // The student id is taken from the currently supervised child at construction time, so a
        // later child switch needs a new instance.
        studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    @Override
    public Flowable<GenericResp<RankChangeEntity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_EXAM, "/app/student/report/rankingRate"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<RankChangeEntity>> of(@Header("headerMap") String headerMap,
                                                   @Header("token") String token, @Url String url,
                                                   @QueryMap Map<String, Object> map);
    }
}
