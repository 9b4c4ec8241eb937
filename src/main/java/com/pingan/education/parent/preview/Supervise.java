/*
 * Sends a supervise action to the parent host as a POST with a JSON body. The constructor takes
 * the business id, child, class, corp, name, parent id, role and type. build turns them into a
 * body through getJsonBody and posts it to /app/common/supervise. The reply Entity holds only a
 * result string, which PreviewCardsPresenter compares with "success".
 */
package com.pingan.education.parent.preview;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 监督
 */

public class Supervise extends BaseApi<GenericResp<Supervise.Entity>> {

    @ApiParam
    private String bizId;
    @ApiParam
    private String childId;
    @ApiParam
    private String childName;
    @ApiParam
    private String classId;
    @ApiParam
    private String corpId;
    @ApiParam
    private String name;
    @ApiParam
    private String parentId;
    @ApiParam
    private String role;
    /**
     * type is the only numeric parameter; the presenter passes the caller's value through
     * unchanged.
     */
    @ApiParam
    private int type;

    public Supervise(String bizId, String childId, String childName, String classId, String corpId, String name, String parentId, String role, int type) {
        super();
        this.bizId = bizId;
        this.childId = childId;
        this.childName = childName;
        this.classId = classId;
        this.corpId = corpId;
        this.name = name;
        this.parentId = parentId;
        this.role = role;
        this.type = type;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        // Unlike the GET requests in this package, the values travel in the request body rather
        // than in a query map.
        RequestBody requestBody = getJsonBody();
        return api.of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/common/supervise"), requestBody);
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headers,
                                         @Header("token") String token,
                                         @Url String path,
                                         @Body RequestBody requestBody);
    }

    /**
     * Static, unlike the other Entity classes here, so it can be created without an outer
     * Supervise instance.
     */
    public static class Entity {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
