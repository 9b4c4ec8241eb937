/*
 * Sends a POST to "/app/courseware/{id}/location" on the preclass host with the current page
 * appended as a currPage query string, and reads a plain Resp.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PPTLocation extends BaseApi<Resp> {

    private String studentResourceId;
    private int currPage;

    public PPTLocation(int currPage, String studentResourceId) {
        this.currPage = currPage;
        this.studentResourceId = studentResourceId;
    }
    @Override
    public Flowable<Resp> build() {
        // For page 3 and id "abc" the path is "/app/courseware/abc/location?currPage=3", and
        // Retrofit adds the query map entries after that.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/courseware/" + studentResourceId + "/location?currPage=" + currPage),getRequestMap());
    }

    public interface Api {
        @POST
        Flowable<Resp> of(@Header("headerMap") String headerMap, @Header("token") String token,@Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
