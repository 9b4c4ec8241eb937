/*
 * Retrofit request for the per-question report of one practice, identified by the uid given to the
 * constructor. build creates the Retrofit interface through the base class and sends a GET to the
 * report path on the homework host, with headers, token and query map taken from the base class.
 * The response maps straight onto Entity, which carries the status fields of Resp together with
 * the body list.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Results of one finished practice (its uid): one entry a question, in order. Entity extends Resp
 * itself, like WrongAssignmentNewTip.
 */
public class ExerciseReport extends BaseApi<ExerciseReport.Entity> {

    @ApiParam
    private String uid;

    public ExerciseReport(String uid) {
        this.uid = uid;
    }

    public interface Api {
        @GET
        Flowable<Entity> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<Entity> build() {
        // Retrofit's @Url lets getUrl supply the full address, so the interface carries no path of
        // its own.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/exercise/report"), getRequestMap());
    }

    public static class Entity extends Resp {
        private List<Body> body;

        public List<Body> getBody() {
            return body;
        }

        public static class Body {
            private String qid;
            /** 1 right, 0 wrong, in between half right. */
            private double answerResult;

            public String getQid() {
                return qid;
            }

            /**
             * Kept as a double so partial credit such as 0.5 survives. A test for a right answer
             * has to compare with 1, not with anything above 0.
             */
            public double getAnswerResult() {
                return answerResult;
            }
        }
    }
}
