/*
 * Holds a profile edit and posts it, with the token header, as a JSON body to the guardian
 * base-info update path on the login host. The edit covers four photo values, the nickname, birth
 * year, hometown, present address, sex and description. Callers fill the fields through the
 * setters before calling build(), and the getters read them back. Unlike the other calls in this
 * package, the path is written inline in build() rather than kept in a URL constant.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class ModifyUserInfo extends BaseApi<GenericResp<String>> {
    /**
     * No field here sets required = false, the opt-out that Login and PhoneBind use for their
     * optional parameters.
     */
    @ApiParam
    private String bigPhoto;
    @ApiParam
    private String birthYear;
    @ApiParam
    private String hometown;
    @ApiParam
    private String mediumPhoto;
    @ApiParam
    private String nickName;
    @ApiParam
    private String photo;
    @ApiParam
    private String presentAddress;
    /**
     * sex is a primitive int, so if setSex is never called it holds 0 rather than null, unlike the
     * String fields, which stay null until set.
     */
    @ApiParam
    private int sex;
    @ApiParam
    private String smallPhoto;
    @ApiParam
    private String userDesc;

    /**
     * The four photo setters match by name the getters of PhotoUpload.Entity, so an upload result
     * can be copied straight into this edit.
     */
    public void setBigPhoto(String bigPhoto) {
        this.bigPhoto = bigPhoto;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setMediumPhoto(String mediumPhoto) {
        this.mediumPhoto = mediumPhoto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPresentAddress(String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getBigPhoto() {
        return bigPhoto;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getHometown() {
        return hometown;
    }

    public String getMediumPhoto() {
        return mediumPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public int getSex() {
        return sex;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public String getUserDesc() {
        return userDesc;
    }

    @Override
    public Flowable<GenericResp<String>> build() {
        // The body comes from getJsonBody(), and the token header is sent along with it.
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/guardian/updateUserBaseInfo"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<String>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }
}
