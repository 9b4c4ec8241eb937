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
 * {
 "classId" : "",      //string非空
 "expiredTime" : "",  //有效时间
 "teacherId" : "",    //老师id
 "teacherName" : "",  //老师姓名
 "subjectName": "",   //科目
 "ssid" : "",         //热点名
 "pswd" : "",         //密码
 "ip" : "",           //IP
 "port" : 0,          //端口
 }
 */
public class SweepCodeClass extends BaseApi<GenericResp<SweepCodeClass.Entity>> {

    @ApiParam
    String classId;
    @ApiParam
    String expiredTime;
    @ApiParam
    String teacherId;
    @ApiParam
    String teacherName;
    @ApiParam
    String subjectName;
    @ApiParam
    String ssid;
    @ApiParam
    String pswd;
    @ApiParam
    String ip;
    @ApiParam
    int port;

    /**
     * port arrives as text and is parsed here; a non-numeric or null value throws, and the request
     * is never built. expiredTime goes the other way, turned into a string, so 60000L is sent as
     * "60000".
     */
    public SweepCodeClass(long expiredTime, String wifiName, String pswd, String ip, String port) {
        // classId and subjectName are read from the repository's fields at construction time, so
        // the repository must already be filled in.
        this.classId = ClassRoomClassInfoRepository.getInstance().mClassesId;
        this.expiredTime = Long.toString(expiredTime);
        // getUserInfo() is called twice; it must return non-null both times.
        this.teacherId = UserCenter.getUserInfo().getPersonId();
        this.teacherName = UserCenter.getUserInfo().getPersonName();
        this.subjectName = ClassRoomClassInfoRepository.getInstance().mSubjectName;
        this.ssid = wifiName;
        this.pswd = pswd;
        this.ip = ip;
        this.port = Integer.valueOf(port);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/sweepCodeClass"), getJsonBody());
    }


    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    public static class Entity {
    }
}
