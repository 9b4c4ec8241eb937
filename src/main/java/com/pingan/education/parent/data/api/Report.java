/*
 * Requests a homework report for one child and maps it to Entity. The constructor converts the
 * string ids to long through CommonUtils.stringToLong and stores the load flags and grade and
 * segment ids unchanged. build() sends all of them as query parameters in a GET to the parent
 * host. The converted childId picks the path: 0 selects the visitor report, any other value the
 * app report. Entity is a plain holder of the returned counts, ranks and rate, with a getter and
 * setter for each field.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.utils.CommonUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class Report extends BaseApi<GenericResp<Report.Entity>> {

    @ApiParam
    private long homeworkId;
    @ApiParam
    private int loadDetail;
    @ApiParam
    private int loadAnswer;
    @ApiParam
    private long childId;
    @ApiParam
    private long classId;
    @ApiParam
    private long corpId;
    @ApiParam
    private long gradeId;
    @ApiParam
    private long segmentId;

    /**
     * homeworkId, childId, classId and corpId arrive as strings and are parsed here, while gradeId
     * and segmentId already arrive as long and loadDetail and loadAnswer as int, so those four are
     * stored without conversion.
     */
    public Report(String homeworkId, int loadDetail, int loadAnswer, String childId, String classId, String corpId, long gradeId, long segmentId) {
        this.homeworkId = CommonUtils.stringToLong(homeworkId);
        this.loadDetail = loadDetail;
        this.loadAnswer = loadAnswer;
        this.childId = CommonUtils.stringToLong(childId);
        this.classId = CommonUtils.stringToLong(classId);
        this.corpId = CommonUtils.stringToLong(corpId);
        this.gradeId = gradeId;
        this.segmentId = segmentId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The branch tests the parsed childId, not the caller's string: if stringToLong yields 0
        // the request goes to "/visitor/report/report", and a child id such as "1024" parsed to
        // 1024 goes to "/app/report/report".
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, childId == 0? "/visitor/report/report" : "/app/report/report"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> requestMap);
    }


    /**
     * totalQuestionsCount and correctQuestionsCount are kept as String while the other counts are
     * int and correctRate is a double, so code that compares or divides the two question counts
     * must parse them first.
     */
    public static class Entity {
        private int aCount;
        private int aMinusCount;
        private int aPlusCount;
        private int bCount;
        private int lastRanking;
        private String level;
        private int ranking;
        private String totalQuestionsCount;
        private int totalStudentsCount;
        private int beyond;
        private String correctQuestionsCount;
        private double correctRate;

        /**
         * Accessor names such as getaCount keep the field's lower-case first letter after "get",
         * matching the field aCount rather than a capitalised getACount.
         */
        public int getaCount() {
            return aCount;
        }

        public void setaCount(int aCount) {
            this.aCount = aCount;
        }

        public String getCorrectQuestionsCount() {
            return correctQuestionsCount;
        }

        public void setCorrectQuestionsCount(String correctQuestionsCount) {
            this.correctQuestionsCount = correctQuestionsCount;
        }

        public int getaMinusCount() {
            return aMinusCount;
        }

        public void setaMinusCount(int aMinusCount) {
            this.aMinusCount = aMinusCount;
        }

        public int getaPlusCount() {
            return aPlusCount;
        }

        public void setaPlusCount(int aPlusCount) {
            this.aPlusCount = aPlusCount;
        }

        public int getbCount() {
            return bCount;
        }

        public void setbCount(int bCount) {
            this.bCount = bCount;
        }

        public int getLastRanking() {
            return lastRanking;
        }

        public void setLastRanking(int lastRanking) {
            this.lastRanking = lastRanking;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getTotalQuestionsCount() {
            return totalQuestionsCount;
        }

        public void setTotalQuestionsCount(String totalQuestionsCount) {
            this.totalQuestionsCount = totalQuestionsCount;
        }

        public int getTotalStudentsCount() {
            return totalStudentsCount;
        }

        public void setTotalStudentsCount(int totalStudentsCount) {
            this.totalStudentsCount = totalStudentsCount;
        }

        public int getBeyond() {
            return beyond;
        }

        public void setBeyond(int beyond) {
            this.beyond = beyond;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }
    }
}
