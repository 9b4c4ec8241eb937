/*
 * Fetches the comment list for one item and returns it as Entity.confuses. The constructor fills
 * the @ApiParam fields and resolves an empty student id to the supervised child. build() then
 * issues a Retrofit GET against the parent host, passing getRequestMap() as query parameters. An
 * expressId of 0 routes the call to the visitor path instead of the app path.
 */
package com.pingan.education.parent.data.api;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.ExpressComment;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class QueryExpressComment extends BaseApi<GenericResp<QueryExpressComment.Entity>> {

    @ApiParam
    String classId;
    @ApiParam
    long expressId;
    //家长Id，如果有评论人传评论人ID
    @ApiParam
    String parentId;
    //老师发评论需要传老师Id
    @ApiParam
    String teacherId;

    @ApiParam
    String studentId;

    public QueryExpressComment(long expressId, String classId, String parentId, String teacherId, String studentId) {
        this.expressId = expressId;
        this.classId = classId;
        this.teacherId = teacherId;
        this.parentId = parentId;
        // TextUtils.isEmpty is true for both null and "", so either falls back to the child
        // currently chosen in SwitchChildManager; any non-empty id, even blank spaces, is kept as
        // given.
        this.studentId = TextUtils.isEmpty(studentId)?SwitchChildManager.getInstance().getSuperviseChildId():studentId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // For example, expressId 0 goes to "/visitor/confuse/plist", while 57 (or any other value,
        // including a negative one) goes to "/app/confuse/plist".
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, expressId == 0 ? "/visitor/confuse/plist" : "/app/confuse/plist"), getRequestMap());
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> requestMap);
    }


    public static class Entity {
        public List<ExpressComment> confuses;
    }


}
