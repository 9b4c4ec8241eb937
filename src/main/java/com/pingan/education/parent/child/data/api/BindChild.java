/*
 * Builds a POST to the guardian bindChild endpoint on the login host, carrying a student code,
 * child name, relation type and optional corp id. The reply wraps an Entity with a success flag
 * and a list of schools. build() passes the header map, token, full URL and JSON body to the
 * Retrofit-style Api interface.
 */
package com.pingan.education.parent.child.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.child.data.entity.SimpleSchool;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class BindChild extends BaseApi<GenericResp<BindChild.Entity>> {

    /**
     * Result codes a caller can compare with the response to tell bind outcomes apart.
     */
    public static final int BING_CHILD_OK = 200;
    public static final int BING_CHILD_ALREADY_BOUND_BY_YOURSELF_ERROR = 2;
    public static final int BING_CHILD_ALREADY_BOUND_BY_OTHER_ERROR = 300001036;
    public static final int BING_CHILD_NOT_EXISTED_ERROR = 300001037;
    public static final int BING_CHILD_ALREADY_BOUND_FOUR_CHILD_ERROR = 300001028;
    public static final int BING_CHILD_RELATION_TYPE_ILLEGAL_ERROR = 300001029;

    public static class Entity {
        public boolean bindSuccess;
        public List<SimpleSchool> schools;
    }

    @ApiParam
    private String studentCode;
    @ApiParam
    private String childName;
    @ApiParam
    private int relationType;
    /**
     * Marked not required, so corpId may be left null.
     */
    @ApiParam(required = false)
    private String corpId;

    public BindChild(String studentCode, String childName, int relationType, String corpId) {
        this.studentCode = studentCode;
        this.childName = childName;
        this.relationType = relationType;
        this.corpId = corpId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The path is joined to AppConfig.HOST_LOGIN, and the full URL goes in through @Url, which
        // overrides any base URL.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/guardian/v2/bindChild"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headers, @Header("token") String token, @Url String relativeUrl, @Body RequestBody body);
    }
}
