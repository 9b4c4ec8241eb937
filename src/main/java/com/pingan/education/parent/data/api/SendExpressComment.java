/*
 * Posts a new comment on an item as a JSON body to "/app/confuse/new" on the parent host; the
 * response carries a String inside GenericResp. The constructor takes class, text, thread and
 * receiver details from the caller, but fills senderId itself from the logged-in user in
 * UserCenter. build() then serialises the @ApiParam fields with getJsonBody().
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SendExpressComment extends BaseApi<GenericResp<String>> {

    @ApiParam
    String content;
    @ApiParam
    long dialogParentId;
    @ApiParam
    String senderId;
    @ApiParam
    long expressId;
    @ApiParam
    long receiverId;
    //学生班级
    @ApiParam
    String classId;
    @ApiParam
    String className;
    @ApiParam
    int sendType;

    @ApiParam
    String studentId;

    public SendExpressComment(String classId, String className, String content, long dialogParentId,
                              long expressId, long receiverId, String studentId, int sendType) {
        this.classId = classId;
        this.className = className;
        this.content = content;
        // dialogParentId, expressId and receiverId are passed through unchanged; no default, range
        // check or zero handling is applied here, unlike the query call that switches paths on
        // expressId 0.
        this.dialogParentId = dialogParentId;
        this.expressId = expressId;
        this.receiverId = receiverId;
        this.studentId = studentId;
        // The sender is read once, at construction, so an instance built before the current user
        // changes still carries the earlier user's person id.
        this.senderId = UserCenter.getUserInfo().getPersonId();
        this.sendType = sendType;
    }

    @Override
    public Flowable<GenericResp<String>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/confuse/new"), getJsonBody());
    }


    public interface Api {
        @POST
        Flowable<GenericResp<String>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }


}
