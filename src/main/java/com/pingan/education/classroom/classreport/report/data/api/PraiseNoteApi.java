/*
 * Posts a praise or cancel-praise action on a note to /app/praise/add, with getJsonBody() as the
 * body. The constructor takes the identity, note id and type, and records the current user's
 * person id. The reply Entity returns the note id together with copyTime and praiseTime.
 */
package com.pingan.education.classroom.classreport.report.data.api;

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

public class PraiseNoteApi extends BaseApi<GenericResp<PraiseNoteApi.Entity>> {

    /**
     * Values for identity.
     */
    public static final int TEACHER = 0;
    public static final int STUDENT = 1;

    /**
     * Values for type.
     */
    public static final int PRAISE = 0;
    public static final int CANCEL_PRAISE = 1;

    @ApiParam
    private String notesId;

    @ApiParam
    private int type;//0点赞 1取消点赞

    @ApiParam
    private String personId;

    @ApiParam
    private int identity;

    public PraiseNoteApi(int identity, String notesId, int type) {
        this.identity = identity;
        this.notesId = notesId;
        this.type = type;
        // Recorded once here, so if the current user changes afterwards, this object still sends
        // the earlier person id.
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/praise/add"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    /**
     * Holds the reply's data: the affected note id plus the two integer fields reported back for
     * it.
     */
    public static class Entity {
        public int copyTime;
        public int praiseTime;
        public String notesId;

    }
}
