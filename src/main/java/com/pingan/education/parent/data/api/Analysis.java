/*
 * Describes a GET request for per-question analysis of one homework report, and the shape of its
 * reply. The constructor stores the eight request values in fields. build asks BaseApi for a
 * Retrofit proxy of the nested Api interface and calls it with the header string, the token, a
 * full URL and the map from getRequestMap. isVisitor picks the path: the visitor report path for a
 * missing child id, the app path otherwise. The reply is parsed into Entity, a list of
 * QustionAnalysis rows, while Subject maps integer question type codes to constants.
 */
package com.pingan.education.parent.data.api;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class Analysis extends BaseApi<GenericResp<Analysis.Entity>> {
    @ApiParam
    private String homeworkId;
    @ApiParam
    private int loadDetail;
    @ApiParam
    private int loadAnswer;
    @ApiParam
    private String childId;
    @ApiParam
    private String classId;
    @ApiParam
    private String corpId;
    @ApiParam
    private long gradeId;
    @ApiParam
    private long segmentId;

    /**
     * detail and answer are stored as loadDetail and loadAnswer. Nothing is checked here, so a
     * null or empty childId passes through and later sends the request to the visitor path.
     */
    public Analysis(String homeworkId, int detail, int answer, String childId, String classId, String corpId,
            long gradeId, long segmentId) {
        this.homeworkId = homeworkId;
        this.loadDetail = detail;
        this.loadAnswer = answer;
        this.childId = childId;
        this.classId = classId;
        this.corpId = corpId;
        this.gradeId = gradeId;
        this.segmentId = segmentId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // isVisitor is evaluated each time build runs, so the path follows the childId given to
        // the constructor.
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, isVisitor() ? "/visitor/report/analysis" : "/app/report/analysis"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @QueryMap Map<String, Object> params);
    }

    public enum Subject {
        UNKNOWN(0, "TYPE_UNKNOWN"), SINGLE(1, "TYPE_SINGLE"), FILLING(2, "TYPE_FILLING"), ANSWER(3,
                "TYPE_ANSWER"), MULTIPLE(4, "TYPE_MULTIPLE");

        private int index;
        private String description;

        Subject(int index, String des) {
            this.index = index;
            this.description = des;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Compares the code against each constant's current index in turn, and any code with no
         * match falls back to UNKNOWN. For example, 3 returns ANSWER, while 0 and 7 both return
         * UNKNOWN.
         */
        public static Subject index2Object(int index) {
            Subject o = Subject.UNKNOWN;

            if (index == SINGLE.index) {
                o = Subject.SINGLE;
            } else if (index == FILLING.index) {
                o = Subject.FILLING;
            } else if (index == ANSWER.index) {
                o = Subject.ANSWER;
            } else if (index == MULTIPLE.index) {
                o = Subject.MULTIPLE;
            }

            return o;
        }
    }

    /**
     * Treats a null or zero-length childId and the literal "0" as a visitor. For example, "0"
     * selects /visitor/report/analysis while "12" selects /app/report/analysis.
     */
    private boolean isVisitor() {
        if (StringUtils.isEmpty(childId)) {
            return true;
        }
        return childId.equals("0");
    }

    public static class Entity {
        private List<QustionAnalysis> questionAnalysisList;

        public List<QustionAnalysis> getQuestionAnalysisList() {
            return questionAnalysisList;
        }

        public void setQuestionAnalysisList(List<QustionAnalysis> questionAnalysisList) {
            this.questionAnalysisList = questionAnalysisList;
        }

        /**
         * One row per question in the reply. answerResult and averageScore are boxed Doubles, so
         * callers must allow for null when they were never set.
         */
        public static class QustionAnalysis {
            private Double answerResult;
            private Double averageScore;
            private String correctStudentCount;
            private long questionId;
            private String customTypeId;
            private String typeId;
            private String sortId;
            private String customTypeName;

            public String getCustomTypeId() {
                return customTypeId;
            }

            public void setCustomTypeId(String customTypeId) {
                this.customTypeId = customTypeId;
            }

            public Double getAverageScore() {
                return averageScore;
            }

            public void setAverageScore(Double averageScore) {
                this.averageScore = averageScore;
            }

            public String getSortId() {
                return sortId;
            }

            public void setSortId(String sortId) {
                this.sortId = sortId;
            }

            public Double getAnswerResult() {
                return answerResult;
            }

            public void setAnswerResult(Double answerResult) {
                this.answerResult = answerResult;
            }

            public String getCorrectStudentCount() {
                return correctStudentCount;
            }

            public void setCorrectStudentCount(String correctStudentCount) {
                this.correctStudentCount = correctStudentCount;
            }

            public long getQuestionId() {
                return questionId;
            }

            public void setQuestionId(long questionId) {
                this.questionId = questionId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            /**
             * getTypeName and setTypeName read and write customTypeName; there is no separate
             * typeName field.
             */
            public String getTypeName() {
                return customTypeName;
            }

            public void setTypeName(String typeName) {
                this.customTypeName = typeName;
            }
        }
    }
}
