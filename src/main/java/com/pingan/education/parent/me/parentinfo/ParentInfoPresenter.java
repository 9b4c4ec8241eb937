/*
 * Runs the parent-profile actions for the screen and reports results through the View. Profile
 * saves and avatar uploads go through UserCenter's reactive calls, and each subscriber maps
 * success or error onto a View callback. The location lookup builds its own Retrofit client per
 * call and sends the reply or failure to updateLocation. Nothing is stored between calls besides
 * the View, the disposable container and the pending location calls.
 */
package com.pingan.education.parent.me.parentinfo;

import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.education.parent.data.LocationDataBean;
import com.pingan.education.parent.data.api.ILocationService;
import com.pingan.education.parent.me.setting.SettingPresenter;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.ModifyUserInfo;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ParentInfoPresenter implements ParentInfoContract.Presenter {
    private static final String TAG = SettingPresenter.class.getSimpleName();

    private CompositeDisposable mDisposables;

    private final List<Call<LocationDataBean>> mLocationCalls = new ArrayList<>();

    /**
     * Receives every result; it is never checked for null, so the presenter must not outlive a
     * valid View.
     */
    private final ParentInfoContract.View mView;

    public ParentInfoPresenter(ParentInfoContract.View view) {
        this.mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        if (mDisposables != null) {
            // clear disposes whatever the container holds but leaves it reusable, unlike dispose.
            mDisposables.clear();
        }
        for (Call<LocationDataBean> call : mLocationCalls) {
            call.cancel();
        }
        mLocationCalls.clear();
    }

    @Override
    public void submitParentInfo(ModifyUserInfo changeUserInfo) {
        mDisposables.add(UserCenter.modifyUserInfo(changeUserInfo)
                .subscribeWith(new DisposableSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Success shows a short toast first, then signals updateDone; an error
                        // skips the toast and calls only updateError.
                        mView.toastMessage("保存成功", Toast.LENGTH_SHORT);
                        mView.updateDone();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.updateError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getLocation(String city) {
        // A fresh Retrofit instance is built on every call, with Gson turning the JSON reply into
        // LocationDataBean.
        String URL_BASE = "https://api.map.baidu.com";
        //设置链接根目录
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_BASE)
                //将 Gson 解析器设置到转换器工厂
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ILocationService iLocationService = retrofit.create(ILocationService.class);
        //创建链接参数
        Map<String, String> map = new HashMap<>();
        // The caller's string is sent unchanged as the location query parameter.
        map.put("location", city);
        map.put("key", "");

        Call<LocationDataBean> weatherBeanCall = iLocationService.locationInfo(map);
        mLocationCalls.add(weatherBeanCall);
        // enqueue runs the request off the calling thread; on Android Retrofit delivers these
        // callbacks on the main thread, so the View can be updated directly.
        weatherBeanCall.enqueue(new Callback<LocationDataBean>() {
            @Override
            public void onResponse(Call<LocationDataBean> call, Response<LocationDataBean> response) {
                mLocationCalls.remove(call);
                // Success needs both a non-null body and status exactly "OK"; any other status,
                // such as an error reply, goes to the else branch and yields null.
                if (response.body() != null && TextUtils.equals("OK", response.body().getStatus())) {
                    mView.updateLocation(response.body().getResult().getAddressComponent().getCity());
                } else {
                    mView.updateLocation(null);
                }
            }

            @Override
            public void onFailure(Call<LocationDataBean> call, Throwable t) {
                mLocationCalls.remove(call);
                if (call.isCanceled()) {
                    return;
                }
                // A network or parse failure is reported the same way as a non-OK reply, with a
                // null city.
                mView.updateLocation(null);
            }
        });
    }

    @Override
    public void saveAndUploadAvatar(String cachePath) {
        // Loading is shown before the request, and both the success and error paths hide it before
        // reporting, so the indicator never stays on after a result.
        mView.showLoading();
        mDisposables.add(UserCenter.modifyAvatar(cachePath)
                .subscribeWith(new DisposableSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        mView.hideLoading();
                        // The server's photo URL comes from the returned UserInfo; the local
                        // cachePath is passed back as well so the screen can show the image it
                        // already has.
                        mView.uploadDone(userInfo.getPhoto(), cachePath);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        // Failure reuses uploadDone with a null url, so the View must treat null
                        // as an error.
                        mView.uploadDone(null, cachePath);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
