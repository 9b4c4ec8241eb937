/*
 * Fetches one page of schools as corp id and name pairs matching a search text, with a GET to the
 * login host and no token header. The page number, page size and search text go out as query
 * parameters from getRequestMap(). The reply is a SchoolListEntity whose list holds School items.
 */
package com.pingan.education.user.data.api;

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

public class SchoolList extends BaseApi<GenericResp<SchoolList.SchoolListEntity>> {
    private static final String URL = "/app/usercenter/getCorpList";

    /**
     * These boxed Integers are filled from the constructor's int arguments, so they are never null
     * when the object is built through it.
     */
    @ApiParam
    private Integer pageNO;

    @ApiParam
    private Integer pageSize;

    @ApiParam
    private String searchText;

    public SchoolList(int pageNO, int pageSize, String searchText) {
        this.pageNO = pageNO;
        this.pageSize = pageSize;
        this.searchText = searchText;
    }

    @Override
    public Flowable<GenericResp<SchoolListEntity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getUrl(AppConfig.HOST_LOGIN, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<SchoolListEntity>> of(@Header("headerMap") String headerMap,
                                                   @Url String url,
                                                   @QueryMap Map<String, Object> requestMap);
    }

    public static class SchoolListEntity {
        private List<School> list;

        public List<School> getList() {
            return list;
        }

        /**
         * corpId and corpName correspond to the corpId and corpName arguments that
         * Login.loginByAccount takes.
         */
        public static class School {
            private String corpId;
            private String corpName;

            public String getCorpId() {
                return corpId;
            }

            public String getCorpName() {
                return corpName;
            }
        }
    }
}
