/*
 * Fetches the subject list for one child from the parent host's getSubjectList endpoint. The
 * constructor fixes childId and type, build() sends them as a GET through the Retrofit Api proxy
 * with the base class's header map and token, and the reply is read as an Entity holding
 * SubjectRespList items, each an id and name pair.
 */
package com.pingan.education.parent.data.api;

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

public class GetSubjectList extends BaseApi<GenericResp<GetSubjectList.Entity>> {
    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/preview/getSubjectList"), getRequestMap());
    }

    @ApiParam
    private String childId;
    /**
     * type is a primitive int, so unlike the String childId it can never be null and stays 0 if a
     * caller passes 0.
     */
    @ApiParam
    private int type;

    public GetSubjectList(String childId, int type) {
        this.childId = childId;
        this.type = type;
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    /**
     * Has only a getter, so the list is filled when the reply is deserialised, not by application
     * code.
     */
    public static class Entity {
        private List<SubjectRespList> subjectRespList;

        public List<SubjectRespList> getSubjectRespList() {
            return subjectRespList;
        }
    }

    /**
     * Each item pairs a subject id with its display name, both kept as text.
     */
    public static class SubjectRespList {
        private String subjectId;
        private String subjectName;

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }

}
