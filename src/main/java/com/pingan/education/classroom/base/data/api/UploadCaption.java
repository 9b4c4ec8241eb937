/*
 * Uploads a video caption text for the current lesson to the classroom host. The class record id
 * comes from ClassRoomClassInfoRepository and the person id from the user in UserCenter, both read
 * at construction. The caller supplies the caption, and build posts all three as BaseApi's JSON
 * body to the uploadCaption path.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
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

/**
 * @Description:上传字幕
 */

public class UploadCaption extends BaseApi<GenericResp<UploadCaption.Entity>> {

    @ApiParam
    String classRecodeId;
    @ApiParam
    String personId;
    @ApiParam
    String videoCaption;

    public UploadCaption(String videoCaption) {
        // Appending an empty string turns each getter result into text. If a getter returns null,
        // the field holds the four-letter text null rather than a null reference.
        this.classRecodeId = ClassRoomClassInfoRepository.getInstance().getClassRecordId() + "";
        this.personId = UserCenter.getUserInfo().getPersonId() + "";
        this.videoCaption = videoCaption;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/uploadCaption"),
                getJsonBody()
        );
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String header,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }

    public static class Entity {

    }
}
