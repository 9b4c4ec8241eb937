/*
 * Drives the account login screen. It reads paging settings from stored portal preferences, asks
 * the remote data source for schools matching a name, and hands the outcome to the view through
 * updataSchoolRv. It also builds the captcha image URL for the view and offers simple checks on
 * user name, captcha and password input. The only state kept is the view given to the constructor;
 * init and destroy do nothing.
 */
package com.pingan.education.portal.login.fragment;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.remote.PortalRemoteDataSource;
import com.pingan.education.portal.base.data.remote.api.SchoolList;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginPresenter implements AccountLoginContract.Presenter{
    private static final String TAG = "tag_portal" + AccountLoginPresenter.class.getSimpleName();
    private final AccountLoginContract.View mView;


    public AccountLoginPresenter(AccountLoginContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void getSchoolList(String name) {
        ELog.i(TAG, "getSchoolList()");

        // Page number and size come from stored preferences, not from the caller, so every search
        // uses whatever paging is currently saved.
        int pageNO = PortalRepository.getInstance().getLocalDataSource().getPortalPreference().getPageNo();
        int pageSize = PortalRepository.getInstance().getLocalDataSource().getPortalPreference().getPageSize();
        SchoolList schoolListRequest = new SchoolList(pageNO, pageSize, name);
        // The request goes out through the shared remote data source along with the view; the
        // outcome returns only through the listener below.
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView, schoolListRequest,
                new PortalRemoteDataSource.OnSendDataListener<GenericResp<SchoolList.SchoolListEntity>>() {
                    @Override
                    public void onSendDataSucc(GenericResp<SchoolList.SchoolListEntity> data) {
                        List<SchoolList.SchoolListEntity.School> schoolList;
                        // The body is read directly, so a successful response must carry a body
                        // for the list lookup to work.
                        schoolList = data.getBody().getList();
                        // An empty or null list logs and gives the view an empty list, so
                        // earlier results are cleared from the screen.
                        if (schoolList != null && schoolList.size() > 0) {
                            if (mView != null) {
                                mView.updataSchoolRv(true, schoolList);
                            }
                        }else{
                            ELog.i(TAG, "no school match");
                            if (mView != null) {
                                mView.updataSchoolRv(true, new ArrayList<SchoolList.SchoolListEntity.School>());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (mView != null) {
                            // On failure the view gets false with a null list, so updataSchoolRv
                            // must not read the list when the flag is false.
                            mView.updataSchoolRv(false, null);
                        }
                    }
                });
    }

    @Override
    public void getCapt(String corpId, String phoneNum) {
        ELog.i(TAG, "getCapt(), corpId = " + corpId + ", phoneNum = " + phoneNum);
        if (mView != null) {
            // Values are joined into the query string as given; for example corpId "c1" and phone
            // "123" give HOST_LOGIN + "/usercenter/captcha/get?corpId=c1&userName=123".
            mView.updateCaptCha(AppConfig.HOST_LOGIN + "/usercenter/captcha/get?corpId=" + corpId + "&userName="  + phoneNum);
        }
    }

    public boolean isUserNameValid(String username) {
        // Only null and "" fail; a string of spaces such as " " passes.
        return !TextUtils.isEmpty(username);
    }


    public boolean isCaptchaValid(String captcha) {
        // Needs exactly four characters: "1a2b" passes, while "123" and "12345" fail.
        return !TextUtils.isEmpty(captcha) && captcha.length() == 4;
    }

    public boolean isPasswordValid(String password) {
        // Checks length only: "abcdefgh" (eight characters) passes and "abcdefg" fails, whatever
        // the characters are.
        return !TextUtils.isEmpty(password) && password.length() >= 8;
    }


    @Override
    public void destroy() {

    }
}
