/*
 * Ends the current class session by posting the class id, the teacher's person id and the current
 * class record id as a JSON body. Class and record ids come from the ClassRoomClassInfoRepository
 * singleton when the object is created, so that repository must already hold the session being
 * closed.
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

public class PostClassOver extends BaseApi<GenericResp<PostClassOver.Entity>> {

    public static class Entity {
        /**
         * A long here, while PostClassBegin.Entity holds the same name as a String.
         */
        public long classRecordId;
    }

    @ApiParam
    String classId;
    @ApiParam
    String personId;
    @ApiParam
    String id;

    public PostClassOver(){
        this.classId = ClassRoomClassInfoRepository.getInstance().mClassesId;
        this.personId = UserCenter.getUserInfo().getPersonId();
        // The record id is sent under the name id, taken from getClassRecordId() rather than from
        // a caller argument.
        this.id = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The body comes from getJsonBody(); no field is passed to the call directly.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/classOver"), getJsonBody());
    }

    public interface Api {
        @POST()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                         @Body RequestBody requestBody);
    }

}
