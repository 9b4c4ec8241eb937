/*
 * Fetches the per-question answer results for one exam and subject, for the child currently
 * selected in SwitchChildManager. The constructor fixes the three ids. build() then issues a
 * Retrofit GET against the exam host and returns the reply as a Flowable. Entity holds the decoded
 * scores and the question list.
 */
package com.pingan.education.examination.answer.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.examination.answer.data.entity.ExamAnswerBean;
import com.pingan.education.parent.child.data.SwitchChildManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通过唯一的考试id和科目id，拿到该学生对应科目的题目答案
 */
public class GetExamAnswerApi extends BaseApi<GenericResp<GetExamAnswerApi.Entity>> {

    private static final String URL = "/app/student/report/queryMyquestionAnswer";
    @ApiParam
    private String examId;
    @ApiParam
    private String subjectId;
    @ApiParam
    private String studentId;

    public GetExamAnswerApi(String examId, String subjectId) {
        this.examId = examId;
        this.subjectId = subjectId;
        // The student id is read only once, here, so this request keeps targeting the earlier
        // child even if the selection changes before build() runs.
        this.studentId = SwitchChildManager.getInstance().getSuperviseChildId();
    }

    public static class Entity {
        public String myScore;
        public String totalScore;
        private List<ExamAnswerBean> list;

        /**
         * Never returns null. A missing list yields a new empty list on each call, so anything
         * added to that result is not kept in the entity.
         */
        public List<ExamAnswerBean> getList() {
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }
    }


    @Override
    public Flowable<GenericResp<GetExamAnswerApi.Entity>> build() {
        return createApi(GetExamAnswerApi.Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_EXAM, URL),
                getRequestMap());
    }

    //网络请求接口
    public interface Api {

        @GET
        Flowable<GenericResp<GetExamAnswerApi.Entity>> of(@Header("headerMap") String header, @Header("token") String token, @Url String url, @QueryMap Map<String,Object> params);
    }


}
