/*
 * Fetches error-question sources and their counts for one subject through a GET to the homework
 * host. The isShow and subjectId constructor values are @ApiParam fields, and build() sends
 * getRequestMap() as query parameters. Unlike the GenericResp-wrapped calls, Entity extends Resp
 * directly, so the whole response maps onto Entity, and its body list holds the TipItems.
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

public class WrongAssignmentNewTip extends BaseApi<WrongAssignmentNewTip.Entity> {

    @ApiParam
    private String isShow;
    @ApiParam
    private String subjectId;

    /**
     * Both values are kept as given, and isShow is a String rather than a boolean.
     */
    public WrongAssignmentNewTip(String isShow, String subjectId) {
        this.isShow = isShow;
        this.subjectId = subjectId;
    }

    @Override
    public Flowable<Entity> build() {
        Flowable<Entity> of = createApi(Api.class).of(getToken(), getHeaderMap(), getUrl(AppConfig.HOST_HOMEWORK,  "/app/homeworks/getQuestionErrorSourceAndCount"), getRequestMap());
        return of;
    }

    public interface Api {
        @GET
        Flowable<Entity> of(@Header("token") String token, @Header("headerMap") String headerMap, @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity extends Resp {

        public String subjectId;

       /**
        * The list of tips itself. getList() returns this same reference, which is null when the
        * response has no body.
        */
       public List<WrongAssignmentNewTip.Entity.TipItem> body;

        public List<TipItem> getList(){
            return  body;
        }

        /**
         * One error source paired with its count, which is 0 when absent.
         */
        public static class TipItem{
            int errorCount;

            String errorSource;

            public int getErrorCount() {
                return errorCount;
            }

            public void setErrorCount(int errorCount) {
                this.errorCount = errorCount;
            }

            public String getErrorSource() {
                return errorSource;
            }

            public void setErrorSource(String errorSource) {
                this.errorSource = errorSource;
            }
        }
    }
}
