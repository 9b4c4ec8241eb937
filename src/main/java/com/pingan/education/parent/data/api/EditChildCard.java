/*
 * Posts edits to a child's information card to /app/parent/childInformationEdit and parses the
 * reply as a ChildCard. The constructor copies nine values into fields unchanged. build sends the
 * body from getJsonBody along with the header string and token.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.parent.data.ChildCard;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class EditChildCard extends BaseApi<GenericResp<ChildCard>> {
    @ApiParam
    String parentId;
    @ApiParam
    String studentId;
    @ApiParam
    int resouceType;
    /**
     * The fields from here down carry required = false, unlike parentId, studentId and
     * resouceType. relationType and sex are ints, so when the caller has nothing to give they
     * still hold a number such as 0, never null.
     */
    @ApiParam(required = false)
    String className;
    @ApiParam(required = false)
    String corpName;
    @ApiParam(required = false)
    String gradeName;
    @ApiParam(required = false)
    int relationType;
    @ApiParam(required = false)
    int sex;
    @ApiParam(required = false)
    String smallTarget;

    public EditChildCard(String parentId, String studentId, int resouceType, String className, String corpName,
            String gradeName, int relationType, int sex, String smallTarget) {
        this.parentId = parentId;
        this.studentId = studentId;
        this.resouceType = resouceType;
        this.className = className;
        this.corpName = corpName;
        this.gradeName = gradeName;
        this.relationType = relationType;
        this.sex = sex;
        this.smallTarget = smallTarget;
    }

    @Override
    public Flowable<GenericResp<ChildCard>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/parent/childInformationEdit"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<ChildCard>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @Body RequestBody body);
    }
}
