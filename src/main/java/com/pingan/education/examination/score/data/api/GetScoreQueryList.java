/*
 * Describes a GET request for one exam's all-subject scores for one student. The response is a
 * Flowable of a generic response whose body wraps a list of score items. build joins the header
 * map, token, exam host URL and request map into a Retrofit call made from the nested Api
 * interface.
 */
package com.pingan.education.examination.score.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.score.data.entity.ScoreQueryItemEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetScoreQueryList extends BaseApi<GenericResp<GetScoreQueryList.Entity>> {
    private static final String URL = "/app/student/report/allSubjectScore";
    @ApiParam
    private String examId;
    @ApiParam
    private String studentId;

    public GetScoreQueryList(String examId) {
        this.examId = examId;
        // The child id is read once, at construction, so an instance made before a child switch
        // keeps the earlier child's id.
        studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Retrofit's @Url makes the address joined from the exam host and the path the full
        // request URL, and each request map entry becomes a query parameter.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_EXAM, URL),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token, @Url String url,
                                         @QueryMap Map<String, Object> requestMap);
    }

    public class Entity {
        public List<ScoreQueryItemEntity> list;

        public List<ScoreQueryItemEntity> getList() {
            return list;
        }
    }

    List<ScoreQueryItemEntity> data;
}
