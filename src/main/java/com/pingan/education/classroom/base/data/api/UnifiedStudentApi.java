/*
 * Fetches the student list of the current class from the classroom host as WaitStudentEntity
 * items. Its only parameter is the class id, taken from UnifiedInfoManager when the object is
 * constructed, so the manager must hold that id first. build then posts BaseApi's JSON body, with
 * header map and token, to the studentList path.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.waitstudent.WaitStudentEntity;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description:学生列表
 */
public class UnifiedStudentApi extends BaseApi<GenericResp<List<WaitStudentEntity>>> {

    @ApiParam
    String classId;

    /**
     * An instance keeps the class id read here. To pick up a changed class id, the caller has to
     * create a new instance.
     */
    public UnifiedStudentApi() {
        this.classId = UnifiedInfoManager.getClassId();
    }

    @Override
    public Flowable<GenericResp<List<WaitStudentEntity>>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/exercise/teacher/studentList"),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<List<WaitStudentEntity>>> of(@Header("headerMap") String header,
                                                          @Header("token") String token,
                                                          @Url String url,
                                                          @Body RequestBody body);
    }
}
