/*
 * Starts a class session by posting a JSON body and returns the new class record id as a String.
 * Class, grade and subject ids plus the subject name are read from the
 * ClassRoomClassInfoRepository singleton, and person id, corp id and teacher name from UserCenter.
 * The repository must be populated before construction. The four int flags from the caller are
 * stored unchanged.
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

public class PostClassBegin extends BaseApi<GenericResp<PostClassBegin.Entity>> {

    public static class Entity {
        /**
         * A String here, whereas PostClassOver.Entity declares classRecordId as a long.
         */
        public String classRecordId;
    }

    @ApiParam
    String classId;
    @ApiParam
    String corpId;
    @ApiParam
    String gradeId;
    @ApiParam
    int microFaceOpen;
    @ApiParam
    String personId;
    @ApiParam
    int screenOpen;
    @ApiParam
    String subjectId;
    @ApiParam
    String teacherName;
    @ApiParam
    String subjectName;
    @ApiParam
    int videoRecordId;
    @ApiParam
    int voiceOpen;

    /**
     * All four arguments are ints, so a swapped order still compiles. For example,
     * PostClassBegin(1, 0, 5, 1) sets microFaceOpen=1, screenOpen=0, videoRecordId=5 and
     * voiceOpen=1, exactly in parameter order.
     */
    public PostClassBegin(int microFaceOpen, int screenOpen, int videoRecordId, int voiceOpen) {
        // Repository fields are copied at this moment; later updates to the repository do not
        // change this instance.
        this.classId = ClassRoomClassInfoRepository.getInstance().mClassesId;
        this.corpId = UserCenter.getUserInfo().getCorpId();
        this.gradeId = ClassRoomClassInfoRepository.getInstance().mGradeId;
        this.microFaceOpen = microFaceOpen;
        this.personId = UserCenter.getUserInfo().getPersonId();
        this.screenOpen = screenOpen;
        this.subjectId = ClassRoomClassInfoRepository.getInstance().mSubjectId;
        this.teacherName = UserCenter.getUserInfo().getPersonName();
        this.subjectName = ClassRoomClassInfoRepository.getInstance().mSubjectName;
        this.videoRecordId = videoRecordId;
        this.voiceOpen = voiceOpen;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The body comes from getJsonBody() and is sent unchanged through @Body.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/classBegin"), getJsonBody());
    }

    public interface Api {
        @POST()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                         @Body RequestBody requestBody);
    }
}
