/*
 * Fetches a paged, text-filtered list of schools from the login host rather than the school host.
 * The constructor boxes its int page values into Integer fields. build() sends only the header
 * map, URL and request map, with no token. The response body is read into the nested
 * SchoolListEntity, whose list holds School items that expose an id and a name through getters.
 */
package com.pingan.education.portal.base.data.remote.api;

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

/*
    学校列表
 */

public class SchoolList extends BaseApi<GenericResp<SchoolList.SchoolListEntity>> {
    private static final String URL = "/app/usercenter/getCorpList";

    /**
     * The field is declared as Integer but the constructor takes an int, so this field and
     * pageSize are never null after construction.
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
        Flowable<GenericResp<SchoolListEntity>> of(@Header("headerMap") String headerMap, @Url String url, @QueryMap Map<String, Object> params);
    }

    /**
     * Both nested classes are non-static inner classes with private fields and getters only;
     * getList() returns the stored list reference itself.
     */
    public class SchoolListEntity {
        private List<School> list;

        public List<School> getList() {
            return list;
        }

        public class School {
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
