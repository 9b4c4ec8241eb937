/*
 * Renders the parent's profile tab: the user name, the avatar, up to four child avatars or a hint,
 * and an upgrade badge. The name, avatar and child hint are re-read from UserCenter on every
 * resume, and the name and avatar again after a successful bind result. Row taps go through
 * RxClickUtils to onRxViewClick, which reports an SE_Parent event and then calls a skip method;
 * most of those targets need a login and otherwise open the SMS login screen. The sign-in label
 * reaches signIn through the Butter Knife binding, and onDestroyView releases the presenter and
 * the shared disposables that hold the click and login-event subscriptions.
 */
package com.pingan.education.parent.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.me.help.HelpActivity;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.utils.RxClickUtils;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MeFragment extends BaseFragment implements MeContract.MeView,
        RxClickUtils.OnViewClickListener {

    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.iv_me_avatar)
    ImageView ivMeAvatar;
    @BindView(R2.id.ll_user_name)
    LinearLayout ll_user_name;
    @BindView(R2.id.rl_child_info)
    RelativeLayout rlChildInfo;
    @BindView(R2.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R2.id.rl_help_and_feedback)
    RelativeLayout rlHelpFeedBack;
    @BindView(R2.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R2.id.me_about_iv)
    ImageView mIvAbout;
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
     * Holds the row click subscription and the login-event subscription; onDestroyView clears it,
     * which leaves it usable for the next view's initialize.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * Circle crop with the child placeholder, shared by every child avatar load; updateUserAvatar
     * reuses it with its own placeholder.
     */
    RequestOptions mRequestOptions = RequestOptions.circleCropTransform()
            .placeholder(R.drawable.parent_child_avatar);

    /**
     * Request code whose RESULT_OK reply makes onActivityResult refresh the name and avatar.
     */
    public static final int REQUEST_CODE_BIND = 200;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initialize hands the bound row views to RxClickUtils, so it must run only after the base
        // call has produced the content view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initialize();
        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.me_fragment;
    }

    private void initialize() {
        // One subscription covers all five rows, and each tap arrives in onRxViewClick.
        Disposable disposable = RxClickUtils.setRxClickListener(this, rlAbout, rlSetting, rlChildInfo, rlHelpFeedBack, ll_user_name);
        mDisposables.add(disposable);

        // Order: the presenter first, then the views, then the data step, which also subscribes to
        // login events.
        initPresenter();
        initView();
        initData();
    }

    /**
     * Created in initPresenter and released in onDestroyView.
     */
    MePresenter mPresenter;

    /**
     * Logged in means UserCenter holds a non-empty token; every gated navigation and every display
     * branch below keys off this check.
     */
    boolean isLogin() {
        return !TextUtils.isEmpty(UserCenter.getToken());
    }

    /**
     * Bound to the sign-in label through the Butter Knife binding, which routes taps through a
     * debouncing listener; a logged-out user is sent to login instead.
     */
    @OnClick(R2.id.tv_sign_in)
    void signIn() {
        if (isLogin()) {
            // 已登录：已关联有孩子，则跳转签到，未关联则跳转关联孩子
            if (UserCenter.getChildrenInfo().size() > 0) {
                ARouter.getInstance().build("/patriarch/signin/SigninActivity")
                        .withBoolean("auto_dismiss", false)
                        .navigation();
            } else {
                ARouter.getInstance().build("/parent/bind/guide")
                        .navigation(getActivity());
            }
        } else {
            skipLogin();
        }
    }


    private void initData() {
        // The badge shows only when upgrade info exists and its upgrade type is above zero; for
        // example, type 0 or missing info hides it.
        if (UpgradeManager.getInstance().getAppUpgradeInfo() != null) {
            mIvAbout.setVisibility(UpgradeManager.getInstance().getAppUpgradeInfo().getUpgradeType() > 0 ? View.VISIBLE : View.GONE);
        } else {
            mIvAbout.setVisibility(View.GONE);
        }

        //登录事件监听
        AppEventManager.getInstance().subscribeLoginEvent(loginEvent -> {
            // The refresh is posted to mActivity's UI thread because the event callback goes on to
            // touch views.
            mActivity.runOnUiThread(() -> {
                initView();
            });
        }).addToCompositeDisposable(mDisposables);
    }


    private void initView() {

    }

    private void initPresenter() {
        mPresenter = new MePresenter(this);
        mPresenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // Stops the click and login-event subscriptions from reaching this fragment once its view
        // is gone.
        mDisposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so that changes to UserCenter made while away show when the
        // fragment returns.
        updateUserNameTV();
        updateUserAvatar();
        updateUserChildHint();
    }

    /**
     * Three states: logged in with children shows the avatar stack, logged in without children
     * shows the no-child hint, and logged out shows the study-info prompt; the hint and the avatar
     * frame are toggled opposite each other.
     */
    private void updateUserChildHint() {
        if (isLogin()) {
            if (IsNullUtils.isNull(UserCenter.getChildrenInfo())) {
                // Returns before touching views when the bound fields are null, as they are after
                // unbind.
                if (tvChildHint == null) {
                    return;
                }
                tvChildHint.setText(R.string.me_no_child);
                tvChildHint.setVisibility(View.VISIBLE);
                mflChildAvatar.setVisibility(View.GONE);
            } else {
                if (tvChildHint == null) {
                    return;
                }
                tvChildHint.setText("");
                // Child photos are loaded before the avatar frame is made visible.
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

    @Override
    public void onRxViewClick(View view) {
        // The fields are distinct views, so at most one of these independent if branches matches a
        // tap.
        if (view == rlAbout) {
            SE_Parent.reportJ05005();
            skipAboutMe();
        }
        if (view == rlSetting) {
            SE_Parent.reportJ05003();
            skipSetting();
        }
        if (view == rlChildInfo) {
            SE_Parent.reportJ05002();
            skipChildInfo();
        }
        if (view == rlHelpFeedBack) {
            SE_Parent.reportJ05004();
            skipHelpAndFeedBack();
        }
        if (view == ll_user_name) {
            SE_Parent.reportJ05001();
            skipParentUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind result triggers this refresh; the child hint waits for the next
        // onResume.
        if (requestCode == REQUEST_CODE_BIND && resultCode == Activity.RESULT_OK) {
            updateUserNameTV();
            updateUserAvatar();
        }
    }

    /**
     * Label precedence: nickname, then a label from the supervised child, then the phone number;
     * logged out shows the login-or-register prompt.
     */
    private void updateUserNameTV() {
        if (isLogin() && UserCenter.getUserInfo() != null) {
            if (!StringUtils.isEmpty(UserCenter.getUserInfo().getNickName())) {
                tvUserName.setText(UserCenter.getUserInfo().getNickName());
                return;
            }

            String name = UserCenter.getUserInfo().getPhoneNum();
            // Example: a child whose relation is not OTHER formats two_string_splicing with the
            // child's name and the relation's name, while OTHER uses profile_nick_name_other with
            // the child's name alone; with no child id or no matching child, the phone number
            // stays.
            String childId = SwitchChildManager.getInstance().getSuperviseChildId();
            if (!TextUtils.isEmpty(childId)) {
                UserInfo childInfo = UserCenter.getChildInfo(childId);
                if (childInfo != null) {
                    ParentRelationEnum relation = ParentRelationEnum.intToEnum(childInfo.getRelationType());
                    if (!ParentRelationEnum.OTHER.equals(relation)) {
                        name = String.format(getString(R.string.two_string_splicing), childInfo.getPersonName(), relation.getName());
                    } else {
                        name = String.format(getString(R.string.profile_nick_name_other), childInfo.getPersonName());
                    }
                }
            }
            tvUserName.setText(name);
        } else {
            tvUserName.setText(R.string.me_login_or_register);
        }
    }

    private void updateUserAvatar() {
        // The model stays empty when logged out or when no user info exists.
        String mediumPhoto = "";
        if (isLogin() && UserCenter.getUserInfo() != null) {
            mediumPhoto = UserCenter.getUserInfo().getMediumPhoto();
        }
        // The later placeholder call replaces the child placeholder from mRequestOptions for this
        // request only and keeps the circle crop.
        GlideApp.with(this).load(mediumPhoto).apply(mRequestOptions).placeholder(R.drawable.me_def_avatar).into(ivMeAvatar);
    }

    @Override
    public void skipAboutMe() {
        // The only row target here that opens without a login check.
        ARouter.getInstance().build("/patriarch/about/AboutActivity").navigation();
    }

    @Override
    public void skipSetting() {
        if (isLogin()) {
            ARouter.getInstance().build("/module/me/setting/").navigation(getContext());
        } else {
            skipLogin();
        }
    }


    @Override
    public void skipLogin() {
        // Passes isFromHome as true in the route extras.
        ARouter.getInstance().build("/portalp/login/smscode/LoginSmsCodeActivity")
                .withBoolean("isFromHome", true).navigation(getContext());
    }

    @Override
    public void skipChildInfo() {
        if (isLogin()) {
            ARouter.getInstance().build("/parent/me/children/ChildrenActivity").navigation(getContext());
        } else {
            skipLogin();
        }
    }

    @Override
    public void skipHelpAndFeedBack() {
        if (isLogin()) {
            // Help opens through an explicit Intent on mActivity rather than an ARouter path.
            Intent intent = new Intent(mActivity, HelpActivity.class);
            startActivity(intent);
        } else {
            skipLogin();
        }

    }

    @Override
    public void skipParentUserInfo() {
        if (isLogin()) {
            ARouter.getInstance().build("/module/me/parentinfo/").navigation(getContext());
        } else {
            skipLogin();
        }

    }

    @Override
    public void skipTeacherPublishInfo() {

    }

    /**
     * Slots are filled in reverse list order: with three children [A, B, C], slot one gets C, slot
     * two B, slot three A, and slot four is cleared; with five or more, only indices 3 down to 0
     * are shown.
     */
    private void updateChildAvatar() {
        if (isLogin() && !IsNullUtils.isNull(UserCenter.getChildrenInfo())) {
            List<UserInfo> childrenInfo = UserCenter.getChildrenInfo();
            int size = childrenInfo.size();
            if (size == 0) {
                mflChildAvatar.setVisibility(View.INVISIBLE);
            } else {
                mflChildAvatar.setVisibility(View.VISIBLE);
                switch (size) {
                    case 1:
                        Glide.with(this).load(childrenInfo.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                        // Unused slots are cleared so that photos from an earlier, longer list do
                        // not linger.
                        ivAvatarTwo.setImageDrawable(null);
                        ivAvatarThree.setImageDrawable(null);
                        ivAvatarFour.setImageDrawable(null);
                        break;
                    case 2:
                        Glide.with(this).load(childrenInfo.get(1).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                        Glide.with(this).load(childrenInfo.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarTwo);
                        ivAvatarThree.setImageDrawable(null);
                        ivAvatarFour.setImageDrawable(null);
                        break;
                    case 3:
                        Glide.with(this).load(childrenInfo.get(2).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                        Glide.with(this).load(childrenInfo.get(1).getPhoto()).apply(mRequestOptions).into(ivAvatarTwo);
                        Glide.with(this).load(childrenInfo.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarThree);
                        ivAvatarFour.setImageDrawable(null);
                        break;
                    default:
                        Glide.with(this).load(childrenInfo.get(3).getPhoto()).apply(mRequestOptions).into(ivAvatarOne);
                        Glide.with(this).load(childrenInfo.get(2).getPhoto()).apply(mRequestOptions).into(ivAvatarTwo);
                        Glide.with(this).load(childrenInfo.get(1).getPhoto()).apply(mRequestOptions).into(ivAvatarThree);
                        Glide.with(this).load(childrenInfo.get(0).getPhoto()).apply(mRequestOptions).into(ivAvatarFour);
                        break;
                }
            }
        }
    }

}
