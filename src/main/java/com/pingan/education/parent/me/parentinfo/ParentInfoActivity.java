/*
 * Shows the signed-in parent's profile from UserCenter and lets them change avatar, sex, birth
 * year, nickname, current address, hometown and introduction. Row taps reach onRxViewClick, which
 * opens a picker popup, the input page, the city picker or the photo picker. Each choice becomes a
 * one-field ModifyUserInfo for the presenter's submitParentInfo, and success comes back through
 * updateDone, which re-reads the profile. Text and photo choices return through onActivityResult.
 * Locating runs through the permission request, city picker, getLocation, setLocation and the
 * presenter, then updateLocation, with mLocationType tagging the located city.
 */
package com.pingan.education.parent.me.parentinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.log.ELog;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.citypicker.CityPicker;
import com.pingan.education.parent.citypicker.adapter.OnPickListener;
import com.pingan.education.parent.citypicker.model.City;
import com.pingan.education.parent.citypicker.model.LocatedCity;
import com.pingan.education.parent.me.data.MeConstants;
import com.pingan.education.parent.widget.PicSelectDialog;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.ModifyUserInfo;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.LocationUtils;
import com.pingan.education.utils.RxClickUtils;
import com.pingan.education.widget.GenderSelectPopupWindow;
import com.pingan.education.widget.YearSelectPopupWindow;
import com.pingan.education.widget.wheelpicker.bean.GenderEnum;
import com.pingan.education.widget.wheelpicker.bean.YearBean;
import com.pingan.education.widget.wheelpicker.picker.GenderPicker;
import com.pingan.education.widget.wheelpicker.picker.YearPicker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under PAGE_PARENTINFO, so other modules open this page through ARouter by path.
 */
@Route(path = MeConstants.PAGE_PARENTINFO, name = "个人中心页面")
public class ParentInfoActivity extends BaseActivity implements ParentInfoContract.View, RxClickUtils.OnViewClickListener, LocationListener {

    private static final String TAG = ParentInfoActivity.class.getSimpleName();
    @BindView(R2.id.ll_user_avatar)
    RelativeLayout ll_user_avatar;

    @BindView(R2.id.rl_sex)
    RelativeLayout rl_sex;

    @BindView(R2.id.rl_birthday_year)
    RelativeLayout rl_birthday_year;

    @BindView(R2.id.rl_nickname)
    RelativeLayout rl_nickname;

    @BindView(R2.id.rl_address)
    RelativeLayout rl_address;

    @BindView(R2.id.rl_hometown)
    RelativeLayout rl_hometown;

    @BindView(R2.id.rl_person_introduce)
    RelativeLayout rl_person_introduce;

    @BindView(R2.id.tv_user_value_nickname)
    TextView tv_user_value_nickname;

    @BindView(R2.id.tv_user_value_sex)
    TextView tv_user_value_sex;

    @BindView(R2.id.tv_user_value_select_year)
    TextView tv_user_value_select_year;

    @BindView(R2.id.tv_user_value_address)
    TextView tv_user_value_address;

    @BindView(R2.id.tv_user_value_hometown)
    TextView tv_user_value_hometown;

    @BindView(R2.id.tv_user_value_person_introduce)
    TextView tv_user_value_person_introduce;

    @BindView(R2.id.mImageView)
    ImageView mImageView;

    @BindView(R2.id.mSexIndexImg)
    ImageView mSexIndexImg;
    /**
     * Created in initPresenter and released in onDestroy; every profile change, the avatar upload
     * and the location lookup go through it.
     */
    private ParentInfoContract.Presenter mPresenter;
    /**
     * True only after the camera page has switched to the gallery (result code 98). A cancel in
     * the gallery then reopens the camera instead of showing the cancel toast.
     */
    private boolean mIsFormCameraToPicSelect;
    /**
     * Created as the last step of initialize; showShowLocation uses it to ask for location
     * permissions.
     */
    private RxPermissions mRxPermissions;
    // 需要在onDestroy函数中及时释放的订阅
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Snapshot of the profile, re-read from UserCenter in initData and uploadDone; onRxViewClick
     * reads its sex to decide whether the sex picker may open.
     */
    private UserInfo userInfo;
    /**
     * Request codes that tell onActivityResult which field the text returned by the input page
     * belongs to.
     */
    private static final int REQUEST_EDIT_NICKNAME = 701;
    private static final int REQUEST_EDIT_PERSONINDUCTION = 702;
    /**
     * Either "location_current" or "location_hometown". It is stored before the permission request
     * so the located cities built in setLocation and updateLocation carry the same type as the
     * picker.
     */
    private String mLocationType;

    @Override
    protected int getContentViewId() {
        return R.layout.me_parentinfo_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * The presenter and the row click listener are set up before initData fills the views, and the
     * permission helper is created last.
     */
    private void initialize() {
        initPresenter();
        initView();
        initData();
        initPermission();
    }

    private void initPermission() {
        mRxPermissions = new RxPermissions(this);
    }


    private void initPresenter() {
        // One subscription routes taps on all seven rows to onRxViewClick; it is kept in
        // mDisposables so onDestroy can drop it.
        Disposable disposable = RxClickUtils.setRxClickListener(this, ll_user_avatar, rl_nickname, rl_sex,
                rl_birthday_year, rl_address, rl_hometown, rl_person_introduce);
        mDisposables.add(disposable);
        mPresenter = new ParentInfoPresenter(this);
        mPresenter.init();
    }

    private void initView() {
    }

    /**
     * Re-reads the profile and refreshes every row; it runs on create and after each successful
     * submit. An empty field leaves its TextView's previous text in place, except sex, which is
     * cleared unless it is 1 or 2.
     */
    private void initData() {
        userInfo = UserCenter.getUserInfo();
        if (userInfo != null) {
            // The avatar is loaded only when a photo is set, cropped to a circle, with the default
            // avatar as placeholder.
            if (!StringUtils.isEmpty(userInfo.getPhoto())) {
                GlideApp.with(this)
                        .load(userInfo.getMediumPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.me_def_avatar)
                        .into(mImageView);
            }
            if (!StringUtils.isEmpty(userInfo.getNickName())) {
                tv_user_value_nickname.setText(userInfo.getNickName());
            }
            // Sex 1 shows 男 and 2 shows 女; 0 or any other value shows nothing.
            if (userInfo.getSex() == 1 || userInfo.getSex() == 2) {
                tv_user_value_sex.setText((userInfo.getSex() == 1) ? "男" : "女");
            } else {
                tv_user_value_sex.setText("");
            }

            // The marker is visible only while sex is 0, the one state in which onRxViewClick lets
            // the sex picker open.
            mSexIndexImg.setVisibility((userInfo.getSex() == 0) ? View.VISIBLE : View.INVISIBLE);

            if (!StringUtils.isEmpty(userInfo.getBirthYear())) {
                tv_user_value_select_year.setText(userInfo.getBirthYear());
            }
            if (!StringUtils.isEmpty(userInfo.getHometown())) {
                tv_user_value_hometown.setText(userInfo.getHometown());
            }
            if (!StringUtils.isEmpty(userInfo.getPresentAddress())) {
                tv_user_value_address.setText(userInfo.getPresentAddress());
            }
            if (!StringUtils.isEmpty(userInfo.getUserDesc())) {
                tv_user_value_person_introduce.setText(userInfo.getUserDesc());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // Clearing disposes the row click subscription, so taps no longer reach this activity.
        mDisposables.clear();
    }

    @OnClick(R2.id.ivTitleBarLeft)
    public void onIvTitleBarLeftClicked() {
        finish();
    }

    @Override
    public void onRxViewClick(View view) {
        // Each row is matched by identity in independent ifs, so one branch runs per tap. Every
        // branch except hometown first reports an event through SE_Parent.
        if (view == ll_user_avatar) {
            SE_Parent.reportJ0500101();
            updatePic();
        }
        if (view == rl_sex) {
            SE_Parent.reportJ0500103();
            // Sex can be chosen only while it is still 0; once it is set, a toast is shown
            // instead.
            if (userInfo != null && userInfo.getSex() == 0) {
                showSelectSex();
            } else {
                toastMessage(getString(R.string.profile_sex_modify_toast));
            }
        }
        if (view == rl_birthday_year) {
            SE_Parent.reportJ0500104();
            showSelectYear();
        }
        if (view == rl_nickname) {
            SE_Parent.reportJ0500102();
            String nickname = "";
            if (userInfo != null) {
                nickname = userInfo.getNickName();
            }
            // Text type 0 here and 1 for the introduction match TEXT_TYPE_SHORT and
            // TEXT_TYPE_MIDDLE. The current value is sent as the content hint, and the edited text
            // returns to onActivityResult under REQUEST_EDIT_NICKNAME.
            showEditText(getString(R.string.profile_nick_name), getString(R.string.profile_nick_name_title_hint), nickname, 0, true, REQUEST_EDIT_NICKNAME);
        }
        if (view == rl_address) {
            SE_Parent.reportJ0500105();
            // The two location rows share one flow and differ only in the type string, which later
            // decides which field the picked city fills.
            showShowLocation("location_current");
        }
        if (view == rl_hometown) {
            showShowLocation("location_hometown");
        }
        if (view == rl_person_introduce) {
            SE_Parent.reportJ0500106();
            String userdesc = "";
            if (userInfo != null) {
                userdesc = userInfo.getUserDesc();
            }
            showEditText(getString(R.string.profile_introduce), getString(R.string.profile_introduce_title_hint), userdesc, 1, false, REQUEST_EDIT_PERSONINDUCTION);
        }
    }

    public void updatePic() {
        showChooseDialog();
    }

    /**
     * The selected gender's index is submitted on its own as the new sex.
     */
    public void showSelectSex() {
        GenderSelectPopupWindow genderSelectPopupWindow = new GenderSelectPopupWindow(this);
        genderSelectPopupWindow.setOnSelectedGender(new GenderPicker.OnGenderSelectedListener() {
            @Override
            public void onGenderSelected(GenderEnum gender) {
                ModifyUserInfo info = new ModifyUserInfo();
                info.setSex(gender.getIndex());
                mPresenter.submitParentInfo(info);
            }
        });

        genderSelectPopupWindow.show();
    }

    public void showSelectYear() {
        YearSelectPopupWindow genderSelectPopupWindow = new YearSelectPopupWindow(this);
        genderSelectPopupWindow.setOnSelectedYear(new YearPicker.OnYearSelectedListener() {
            @Override
            public void onYearSelected(YearBean year) {
                ModifyUserInfo info = new ModifyUserInfo();
                // The year label's 年 suffix is stripped before submitting, so a label of 1985年 is
                // sent as 1985.
                info.setBirthYear(year.getTime_str().replace("年", ""));
                mPresenter.submitParentInfo(info);
            }
        });

        genderSelectPopupWindow.show();
    }

    /**
     * Opens the input page for a result under request_code; the clear button is requested only
     * when isshowclear is set, and the image option is always hidden.
     */
    public void showEditText(String title, String titlehint, String edithint, int edittype, boolean isshowclear, int request_code) {
        ARouter.getInstance()
                .build(MeConstants.PAGE_INPUT_INFO)
                .withString(MeConstants.PARAM_TITLE, title)
                .withString(MeConstants.PARAM_TITLE_HINT, titlehint)
                .withString(MeConstants.PARAM_CONTENT_HINT, edithint)
                .withInt(MeConstants.PARAM_TEXT_TYPE, edittype)
                .withBoolean(MeConstants.PARAM_CLEAR_SHOW, isshowclear)
                .withBoolean(MeConstants.PARAM_IMAGE_SHOW, false)
                .navigation(this, request_code);
    }

    /**
     * Asks for coarse location, fine location and internet. RxPermissions emits a single true only
     * when all of them are granted, and only then is the city picker shown; denial and errors both
     * end in the same toast.
     */
    public void showShowLocation(String locationType) {
        mLocationType = locationType;
        mRxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            showLocationDialog(locationType);
                        } else {
                            toastMessage(getString(R.string.me_location_permission));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastMessage(getString(R.string.me_location_permission));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationUtils.judgeProvider(locationManager);
        if (provider != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                toastMessage(getString(R.string.me_location_permission));
                return;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                setLocation(location);
            } else {
                // With no cached fix and GPS off, no updates are requested, so this call gives the
                // picker no located city.
                if (!CommonUtils.isGpsOPen(this)) {
                    toastMessage(getString(R.string.me_location_gps));
                    return;
                }
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 1, this);
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 1, this);
                }
            }
        } else {
            toastMessage(getString(R.string.me_location_error));
        }
    }

    /**
     * Opens the city picker with no located city yet, then starts getLocation at once; the
     * picker's onLocate runs it again. A picked city's name is submitted as present address or
     * hometown, according to locationType.
     */
    private void showLocationDialog(String locationType) {
        CityPicker.getInstance()
                .setLocationType(locationType)
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(false)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setLocatedCity(null)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // A null city submits nothing.
                        if (data == null) {
                            return;
                        }
                        if (locationType == "location_current") {
                            ModifyUserInfo info = new ModifyUserInfo();
                            info.setPresentAddress(data.getName());
                            mPresenter.submitParentInfo(info);
                        }
                        if (locationType == "location_hometown") {
                            ModifyUserInfo info = new ModifyUserInfo();
                            info.setHometown(data.getName());
                            mPresenter.submitParentInfo(info);
                        }
                    }

                    @Override
                    public void onLocate() {
                        getLocation();
                    }
                })
                .show();
        getLocation();
    }

    private void showChooseDialog() {
        // The item order fixes the positions handled below: 0 is camera, 1 is gallery, and 2
        // (cancel) does nothing.
        List<String> names = new ArrayList<String>();
        names.add(getString(R.string.answer_card_pic_item_camera));
        names.add(getString(R.string.answer_card_pic_item_gallery));
        names.add(getString(R.string.answer_card_pic_item_cancel));
        PicSelectDialog dialog = new PicSelectDialog(this, R.style.dialog_style, new PicSelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 拍照
                        PictureSelectorManager.getInstance().takePhoto(ParentInfoActivity.this,true,1,1,null);
                        break;
                    case 1:// 从相册中选择
                        PictureSelectorManager.getInstance().gotoPictureSelector(ParentInfoActivity.this,true,PictureConfig.SINGLE,null);
                        break;
                    default:// 取消
                        break;
                }
            }
        }, names);
        // The dialog is not shown while the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries a chosen photo or edited text; RESULT_CANCELED and the custom codes 98
        // and 97 drive the switching between the camera and gallery pages.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片选择结果
                    mIsFormCameraToPicSelect = false;
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its compressed path is what the
                    // presenter saves and uploads.
                    String filePath = mSelectList.get(0).getCompressPath();
                    mPresenter.saveAndUploadAvatar(filePath);
                    break;
                case REQUEST_EDIT_NICKNAME:
                    ModifyUserInfo chagnenick = new ModifyUserInfo();
                    // The input page returns its text under the "content" extra, which is
                    // submitted on its own as the new nickname.
                    chagnenick.setNickName(data.getStringExtra("content"));
                    mPresenter.submitParentInfo(chagnenick);
                    break;
                case REQUEST_EDIT_PERSONINDUCTION:
                    ModifyUserInfo changeperson = new ModifyUserInfo();
                    changeperson.setUserDesc(data.getStringExtra("content"));
                    mPresenter.submitParentInfo(changeperson);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (mIsFormCameraToPicSelect) {
                        //当从拍照切换到相册未选择图片时重新回到拍照页面
                        PictureSelectorManager.getInstance().takePhoto(this,null);
                    } else {
                        //点击取消
                        toastMessage(getString(R.string.answer_card_image_cancel));
                    }
                    // The flag is reset on every cancel, so a later plain cancel shows the toast.
                    mIsFormCameraToPicSelect = false;
                    break;
                // Cancelled text edits also land here; they are only logged, and nothing is
                // submitted.
                default:
                    ELog.w(TAG, "onActivityResult unknown code " + requestCode);
                    mIsFormCameraToPicSelect = false;
                    break;
            }
        } else if (resultCode == 98) { //从拍照页面切换到相册页面
            // Records the switch, so a cancel in the gallery returns to the camera.
            mIsFormCameraToPicSelect = true;
            PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(this,PictureConfig.SINGLE,null);
        } else if (resultCode == 97) { //从相册页面切换到拍照页面
            mIsFormCameraToPicSelect = false;
            // The camera is reopened from the timer callback rather than directly from this
            // result.
            mDisposables.add(Flowable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() { //延时500毫秒后打开拍照页面
                @Override
                public void accept(Long aLong) throws Exception {
                    PictureSelectorManager.getInstance().takePhoto(ParentInfoActivity.this,null);
                }
            }));
        }
    }

    @Override
    public void updateError() {
        toastMessage(getString(R.string.network_error_toast), 0);
    }

    @Override
    public void updateDone() {
        initData();
    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        setLocation(null);
    }

    @Override
    public void updateLocation(String location) {
        if (location == null) {
            // 定位失败
            CityPicker.getInstance()
                    .locateComplete(new LocatedCity("", "", "", mLocationType), 321);
        } else {
            CityPicker.getInstance()
                    .locateComplete(new LocatedCity(location, "", "", mLocationType), 132);
        }
    }


    @Override
    public void uploadDone(String smallPhoto, String filePath) {
        userInfo = UserCenter.getUserInfo();
        GlideImageLoader.create(mImageView).loadCircleImage(smallPhoto, R.drawable.me_def_avatar);
    }

    private void setLocation(Location location) {
        // Null goes straight to the city picker as a failed locate. A real fix becomes latitude
        // and longitude joined by a comma, e.g. 22.5 and 114.05 give "22.5,114.05", which is
        // handed to the presenter.
        if (location == null) {
            // 定位失败
            CityPicker.getInstance()
                    .locateComplete(new LocatedCity("", "", "", mLocationType), 321);
        } else {
            String latitude = location.getLatitude() + "";
            String longitude = location.getLongitude() + "";
            mPresenter.getLocation(latitude + "," + longitude);
        }
    }

}
