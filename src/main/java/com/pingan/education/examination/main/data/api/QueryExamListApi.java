/*
 * Describes one GET request for a page of exams belonging to the child currently being supervised.
 * The caller gives the page number and size, while the student id is read from SwitchChildManager
 * when the object is built. build() turns the request into a Retrofit call on the exam host.
 */
package com.pingan.education.examination.main.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.main.data.entity.ExamEntity;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @Desc: 孩子考试列表获取
 */
public class QueryExamListApi extends BaseApi<GenericListResp<ExamEntity>> {

    @ApiParam
    private int pageNum;
    @ApiParam
    private int pageSize;
    @ApiParam
    private String studentId;


    public QueryExamListApi(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        // Read once at construction, so switching child afterwards does not change a request
        // already built.
        this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    /**
     * 自定义ApiService的实现
     */
    public interface Api {
        @GET
        Flowable<GenericListResp<ExamEntity>> of(@Header("headerMap") String headerMap,
                                                                @Header("token") String token,
                                                                @Url String url,
                                                                @QueryMap Map<String, Object> paramsMap);
    }

    /**
     * 自定义build的实现
     */
    @Override
    public Flowable<GenericListResp<ExamEntity>> build() {
        // The returned Flowable is cold, so no request is sent until ApiExecutor subscribes to it.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_EXAM, "/app/student/report/queryStudentExam"), getRequestMap());
    }
}
