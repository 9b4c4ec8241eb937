/*
 * Requests one subject's weekly homework statistics for the signed-in student in their current
 * class. The constructor captures the subject id passed in and reads the student and class ids
 * from UserCenter. build() then issues a GET carrying them along with the header map and token.
 * The reply holds correct rate, ranking and totals as strings, so callers must parse them before
 * any arithmetic.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetHomeworkWeekReport extends BaseApi<GenericResp<GetHomeworkWeekReport.Entity>> {
    @ApiParam
    private String studentId;
    @ApiParam
    private String classId;
    /**
     * Sent as an int, while the response returns subjectId as a String, so convert one side before
     * comparing them.
     */
    @ApiParam
    private int subjectId;

    public GetHomeworkWeekReport(int subjectId) {
        this.subjectId = subjectId;
        this.studentId = UserCenter.getUserInfo().getPersonId();
        // Both ids are read here once. UserCenter must already hold user and class info when this
        // runs, since both getters are dereferenced directly.
        this.classId = UserCenter.getClassInfo().getClassId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/studentreport/getHomeworkWeekReport"), getRequestMap());
    }

    public interface Api {

        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    /**
     * All five fields arrive as strings, for example weekCorrectTotal "8" and weekQuestionTotal
     * "10" next to a separate rate string. Nothing here derives the rate from the totals.
     */
    public static class Entity {
        private String subjectId;
        private String weekCorrectRate;
        private String weekCorrectRateRanking;
        private String weekCorrectTotal;
        private String weekQuestionTotal;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getWeekCorrectRate() {
            return weekCorrectRate;
        }

        public void setWeekCorrectRate(String weekCorrectRate) {
            this.weekCorrectRate = weekCorrectRate;
        }

        public String getWeekCorrectRateRanking() {
            return weekCorrectRateRanking;
        }

        public void setWeekCorrectRateRanking(String weekCorrectRateRanking) {
            this.weekCorrectRateRanking = weekCorrectRateRanking;
        }

        public String getWeekCorrectTotal() {
            return weekCorrectTotal;
        }

        public void setWeekCorrectTotal(String weekCorrectTotal) {
            this.weekCorrectTotal = weekCorrectTotal;
        }

        public String getWeekQuestionTotal() {
            return weekQuestionTotal;
        }

        public void setWeekQuestionTotal(String weekQuestionTotal) {
            this.weekQuestionTotal = weekQuestionTotal;
        }
    }
}
