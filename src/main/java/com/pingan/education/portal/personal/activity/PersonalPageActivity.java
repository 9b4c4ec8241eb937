/*
 * Shows the signed-in user's profile page: avatar, name, school, person code, phone, email and
 * classes, plus either a score row or a children panel chosen by the user's identity value.
 * initView reads everything from UserCenter's cached UserInfo. It runs once in onCreate and again
 * whenever the UserInfoPresenter started in onResume reports success through onGetUserInfoComp.
 * onResume also redraws the children hint and up to four child avatars from UserCenter's children
 * list. Every tap on the page goes to onPersonalClick, which opens local screens, navigates by
 * ARouter path, or logs out.
 */
package com.pingan.education.portal.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.SE_portal;
import com.pingan.education.portal.setting.activity.SettingActivity;
import com.pingan.education.portal.userinfo.UserInfoConstract;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.entity.ClassInfo;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;

import java.util.List;

public class PersonalPageActivity extends BaseActivity implements PersonalPageContract.View, UserInfoConstract.View {
    @BindView(R2.id.iv_ab_back)
    ImageView mAbBackIv;
    @BindView(R2.id.tv_ab_title)
    TextView mAbTitleTv;
    @BindView(R2.id.iv_icon)
    ImageView mIconView;
    @BindView(R2.id.tbtn_logout)
    TextView mLogoutView;

    @BindView(R2.id.tv_name)
    TextView mNameTv;
    @BindView(R2.id.ll_score)
    LinearLayout mScoreLl;
    @BindView(R2.id.tv_score)
    TextView mScoreTv;
    @BindView(R2.id.tv_school)
    TextView mSchoolTv;
    @BindView(R2.id.tv_person_code_tip)
    TextView mPersonCodeTipTv;
    @BindView(R2.id.tv_person_code)
    TextView mPersonCodeTv;
    @BindView(R2.id.ll_phone)
    LinearLayout mPhoneLl;
    @BindView(R2.id.tv_phone_num)
    TextView mPhoneNumTv;
    @BindView(R2.id.tbtn_phone_bind)
    TextView mPhoneBindTbtn;
    @BindView(R2.id.tv_email)
    TextView mEmailTv;
    @BindView(R2.id.tv_class)
    TextView mClassTv;
    @BindView(R2.id.ll_icon)
    LinearLayout mIconLl;

    @BindView(R2.id.ic_info_detail)
    LinearLayout mStudentInfoView;
    @BindView(R2.id.rl_child)
    RelativeLayout mChildInfoView;
    @BindView(R2.id.rl_child_info)
    RelativeLayout rlChildInfo;
    @BindView(R2.id.tv_child_hint)
    TextView tvChildHint;
    @BindView(R2.id.fl_child_avatar)
    FrameLayout mflChildAvatar;
    @BindView(R2.id.iv_avatar_one)
    ImageView ivAvatarOne;
    @BindView(R2.id.iv_avatar_two)
    ImageView ivAvatarTwo;
    @BindView(R2.id.iv_avatar_three)
    ImageView ivAvatarThree;
    @BindView(R2.id.iv_avatar_four)
    ImageView ivAvatarFour;
    /**
     * Set by initView and sent to PhoneNumActivity as the phone_change extra, so it is null or
     * empty whenever the bind button is the one showing.
     */
    private String mPhoneNum;
    /**
     * One circle-crop option set with the child placeholder, shared by every child avatar load in
     * updateChildAvatar.
     */
    RequestOptions mRequestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.parent_child_avatar);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        // These bound views are used as soon as super.onCreate returns, so the binding must be
        // complete by then.
        mAbBackIv.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ab_iv_back_white));
        mAbTitleTv.setTextColor(getResources().getColor(R.color.personal_title_color));
        mAbTitleTv.setText(R.string.personal_title);
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.personal_page_activity;
    }

    private void initView() {
        // userInfo is dereferenced without a check, so UserCenter must hold a non-null UserInfo
        // whenever this runs.
        UserInfo userInfo = UserCenter.getUserInfo();
        List<ClassInfo> classInfos = userInfo.getClassInfoList();
        GlideApp.with(this)
                .load(userInfo.getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.personal_default_icon_small)
                .into(mIconView);
        mNameTv.setText(userInfo.getPersonName());

        // Identity picks the layout. 1 shows the info block and the homework point score, and sets
        // the code label to personal_person_no_student. 0 shows the info block with
        // personal_person_no_teacher and does not touch the score row. 2 hides the info block and
        // shows the children panel. Any other value leaves every visibility as the layout or an
        // earlier call left it.
        if (userInfo.getIdentity() == Login.IDENTITY_STUDENT) {
            mStudentInfoView.setVisibility(View.VISIBLE);
            mChildInfoView.setVisibility(View.GONE);
            mScoreLl.setVisibility(View.VISIBLE);
            mScoreTv.setText(String.valueOf(userInfo.getHomeworkPoint()));
            mPersonCodeTipTv.setText(R.string.personal_person_no_student);
        } else if (userInfo.getIdentity() == Login.IDENTITY_TEACHER) {
            mStudentInfoView.setVisibility(View.VISIBLE);
            mChildInfoView.setVisibility(View.GONE);
            mPersonCodeTipTv.setText(R.string.personal_person_no_teacher);
        } else if (userInfo.getIdentity() == Login.IDENTITY_PARENT) {
            mStudentInfoView.setVisibility(View.GONE);
            mChildInfoView.setVisibility(View.VISIBLE);
        }

        // A null or empty number hides the phone row and shows the bind button; otherwise the
        // number is shown and the bind button hidden.
        mPhoneNum = userInfo.getPhoneNum();
        if (TextUtils.isEmpty(mPhoneNum)) {
            mPhoneLl.setVisibility(View.GONE);
            mPhoneBindTbtn.setVisibility(View.VISIBLE);
        } else {
            mPhoneLl.setVisibility(View.VISIBLE);
            mPhoneBindTbtn.setVisibility(View.GONE);
            mPhoneNumTv.setText(mPhoneNum);
        }

        // These are set for every identity, so they refresh even while the info block is hidden.
        mSchoolTv.setText(userInfo.getCorpName());
        mPersonCodeTv.setText(userInfo.getPersonCode());
        mPhoneNumTv.setText(userInfo.getPhoneNum());
        mEmailTv.setText(userInfo.getEmail());
        // With no classes the text is not touched, so a value from an earlier call stays on
        // screen.
        if (!ObjectUtils.isEmpty(classInfos)) {
            mClassTv.setText(getClassName(classInfos));
        }
    }

    /**
     * Appends grade name then class name for each entry, with a slash between entries and none
     * after the last. For example, grades G1 and G2 with classes A and B give G1A/G2B. Plain
     * string concatenation turns a null name into the text null.
     */
    private String getClassName(List<ClassInfo> classInfos) {
        String className = "";
        for (int i = 0; i < classInfos.size(); i++) {
            className = className +classInfos.get(i).getGradeName()+ classInfos.get(i).getClassName();
            if (i < classInfos.size() - 1) {
                className = className + "/";
            }
        }
        return className;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh request is made on every resume; its result arrives in onGetUserInfoComp, which
        // redraws only on success.
        new UserInfoPresenter(this).getUserInfo(); // 取个人信息
        // Runs without waiting for that request, using whatever children data UserCenter holds
        // right now.
        updateUserChildHint();
    }


    @Override
    public void onGetUserInfoComp(boolean isSucc) {
        if (isSucc) {
            initView();
        }
    }

    @OnClick({R2.id.ll_ab_back, R2.id.ll_icon, R2.id.ll_score, R2.id.iv_phone_modify,
            R2.id.tbtn_phone_bind, R2.id.rl_download, R2.id.ib_download, R2.id.rl_setting, R2.id.ib_settings, R2.id.tbtn_logout, R2.id.rl_child_info})
    void onPersonalClick(View v) {
        // Dispatches on the tapped view's id; every id in the annotation reaches here, and one
        // matching no branch does nothing.
        int i = v.getId();
        if (i == R.id.ll_ab_back) {
            finish();
        } else if (i == R.id.ll_icon) {
            Intent changeIcon = new Intent(this, IconChangeActivity.class);
            startActivity(changeIcon);
        } else if (i == R.id.iv_phone_modify || i == R.id.tbtn_phone_bind) {
            Intent phoneChange = new Intent(this, PhoneNumActivity.class);
            phoneChange.putExtra("phone_change", mPhoneNum);
            startActivity(phoneChange);
        } else if (v.getId() == R.id.ll_score) {
            ARouter.getInstance().build("/student_homework/homework/HomeworkScoreActivity").navigation();
        } else if (v.getId() == R.id.rl_download || v.getId() == R.id.ib_download) {
            ARouter.getInstance().build("/student_homework/homework/StudentHomeworkDownloadActivity").navigation();
        } else if (v.getId() == R.id.rl_setting || v.getId() == R.id.ib_settings) {
            Intent setting = new Intent(this, SettingActivity.class);
            startActivity(setting);
            SE_portal.reportA0505();
        } else if (v.getId() == R.id.tbtn_logout) {
            PortalManager.getInstance().logout(false);
            SE_portal.reportA0506();
        } else if (v.getId() == R.id.rl_child_info) {
            // Without a token the children entry opens SMS-code login with isFromHome set to true
            // instead of the children screen.
            if (isLogin()) {
                ARouter.getInstance().build("/parent/me/children/ChildrenActivity").navigation();
            } else {
                ARouter.getInstance().build("/portalp/login/smscode/LoginSmsCodeActivity").withBoolean("isFromHome", true).navigation();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses one of three states. Logged in with no children shows me_no_child. Logged in with
     * children shows the avatar strip. Logged out shows me_get_child_study_info_every. In the
     * logged-in branches a null tvChildHint returns early and leaves the panel as it was.
     */
    private void updateUserChildHint() {

        if (isLogin()) {
            if (IsNullUtils.isNull(UserCenter.getChildrenInfo())) {
                if (tvChildHint == null) return;
                tvChildHint.setText(R.string.me_no_child);
                tvChildHint.setVisibility(View.VISIBLE);
                mflChildAvatar.setVisibility(View.GONE);
            } else {
                if (tvChildHint == null) return;
                tvChildHint.setText("");
                // Avatars are loaded before the strip is made visible, so it appears already
                // filled.
                updateChildAvatar();
                tvChildHint.setVisibility(View.GONE);
                mflChildAvatar.setVisibility(View.VISIBLE);
            }

        } else {
            tvChildHint.setText(R.string.me_get_child_study_info_every);
            tvChildHint.setVisibility(View.VISIBLE);
            mflChildAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the slots in reverse index order. For three children, ivAvatarOne gets index 2,
     * ivAvatarTwo index 1, ivAvatarThree index 0, and ivAvatarFour is cleared. With more than four
     * children only indices 0 to 3 are shown.
     */
    private void updateChildAvatar() {
        if (isLogin()) {
            if (!IsNullUtils.isNull(UserCenter.getChildrenInfo())) {
                List<UserInfo> list = UserCenter.getChildrenInfo();
                int listSize = list.size();
                // An empty list hides the strip but keeps its space in the layout.
                if (listSize == 0) {
                    mflChildAvatar.setVisibility(View.INVISIBLE);
                } else {
                    mflChildAvatar.setVisibility(View.VISIBLE);
                    switch (listSize) {
                        case 1:
                            Glide.with(this).load(list.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                            // Unused slots are cleared so avatars from an earlier, longer list do
                            // not stay on screen after the list shrinks.
                            ivAvatarTwo.setImageDrawable(null);
                            ivAvatarThree.setImageDrawable(null);
                            ivAvatarFour.setImageDrawable(null);

                            break;
                        case 2:
                            Glide.with(this).load(list.get(1).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                            Glide.with(this).load(list.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarTwo);
                            ivAvatarThree.setImageDrawable(null);
                            ivAvatarFour.setImageDrawable(null);
                            break;
                        case 3:
                            Glide.with(this).load(list.get(2).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                            Glide.with(this).load(list.get(1).getPhoto()).apply(mRequestOptions).into(ivAvatarTwo);
                            Glide.with(this).load(list.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarThree);
                            ivAvatarFour.setImageDrawable(null);
                            break;
                        default:
                            Glide.with(this).load(list.get(3).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                            Glide.with(this).load(list.get(2).getPhoto()).apply(mRequestOptions).into(ivAvatarTwo);
                            Glide.with(this).load(list.get(1).getPhoto()).apply(mRequestOptions).into(ivAvatarThree);
                            Glide.with(this).load(list.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarFour);
                            break;
                    }
                }
            }
        }
    }

    /**
     * A null or empty token from UserCenter counts as logged out.
     */
    boolean isLogin() {
        //没登录情况
        if (TextUtils.isEmpty(UserCenter.getToken())) {
            return false;
        }
        return true;
    }
}
