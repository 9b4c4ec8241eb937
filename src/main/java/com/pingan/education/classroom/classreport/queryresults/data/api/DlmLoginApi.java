/*
 * Builds the GET request for the mobile login on AppConfig.HOST_UNDERSTAND. The annotated fields
 * read the current user's id and identity when the object is constructed. A new instance therefore
 * reflects whoever is logged in at that moment.
 */
package com.pingan.education.classroom.classreport.queryresults.data.api;

import com.pingan.education.classroom.classreport.queryresults.data.DlmLoginBean;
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

public class DlmLoginApi extends BaseApi<GenericResp<DlmLoginBean>> {
    @ApiParam
    String userId = UserCenter.getUserInfo().getPersonId();
    @ApiParam
    int userType = UserCenter.getUserInfo().getIdentity();
    @ApiParam
    String ptype = "18";


    public interface Api{
        @GET
        Flowable<GenericResp<DlmLoginBean>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url() String url,
                @QueryMap Map<String, Object> params);
    }

    @Override
    public Flowable<GenericResp<DlmLoginBean>> build() {
        // Retrofit's @Url takes the full address on each call, joining the host and the login
        // path. The headers and the query map come from BaseApi helpers.
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_UNDERSTAND, "/exam/web/donglem/user/mobile/login"), getRequestMap());
    }
}
