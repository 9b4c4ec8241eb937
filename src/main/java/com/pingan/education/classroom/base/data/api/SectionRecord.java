package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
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
 * {
 "classRecordId" : "",       //string非空
 "personId" : "",            //string非空
 "sectionId" : "",          //string非空
 "sectionName" : "",          //string非空
 }
 */
public class SectionRecord extends BaseApi<GenericResp<SectionRecord.Entity>> {

    @ApiParam
    String classRecordId;
    @ApiParam
    String personId;
    @ApiParam
    String sectionId;
    @ApiParam
    String sectionName;

    /**
     * All four values are read when the object is built, not when the request is sent.
     * getUserInfo() must return non-null here, or construction fails.
     */
    public SectionRecord() {
        classRecordId = ClassroomPreference.getInstance().getClassRecordId();
        personId = UserCenter.getUserInfo().getPersonId();
        sectionId = ClassroomPreference.getInstance().getSectionId();
        sectionName = ClassroomPreference.getInstance().getSectionName();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Sends a JSON body built from the four @ApiParam fields; the field names are the JSON
        // keys.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/sectionRecord"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    public static class Entity {
    }
}
