/*
 * Hosts the parent app's four-tab main screen (home, AI report, forum, me) and routes push or
 * login launches to detail screens. Intent extras fill the fields, first through injection and
 * then again in onNewIntent. initPushEvent uses them to switch the supervised child and open a
 * forum, preview or homework page. initialize then builds tabs and fragments, asks for
 * notification access and, on some launch sources, runs the upgrade checks or the bind guide. Each
 * onResume may open the daily sign-in page once per calendar day, and the tab listener keeps
 * mPosition current so activity results reach the visible fragment.
 */
package com.pingan.education.parent.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.pingan.education.parent.R;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.aireport.AiReportFragment;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.event.SwitchChildEvent;
import com.pingan.education.parent.forum.ForumFragment;
import com.pingan.education.parent.forum.data.ForumConstants;
import com.pingan.education.parent.home.HomeFragment;
import com.pingan.education.parent.me.MeFragment;
import com.pingan.education.parent.utils.LogicUtils;
import com.pingan.education.push.presenter.NotificationUtils;
import com.pingan.education.ui.activity.BaseTabActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.activity.AppUpgradeContract;
import com.pingan.education.upgrade.activity.BgUpgradeContract;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.DateUtil;
import com.pingan.education.utils.IsNullUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/portalp/homepage/activity/HomePageParentActivity")
public class HomePage2Activity extends BaseTabActivity implements AppUpgradeContract.View, BgUpgradeContract.View {
    private static final String TAG = HomePage2Activity.class.getSimpleName();

    /**
     * Index of the tab to show; setCurrentTab needs it within 0..3 because exactly four tabs are
     * added.
     */
    @Autowired(name = "position")
    int mPosition;
    @Autowired(name = "studentId")
    String mChildId;
    @Autowired(name = "express_id")
    String mExpressId;
    @Autowired(name = "class_id")
    String mClassId;
    @Autowired(name = "teacher_id")
    String mTeacherId;
    /**
     * Launch source: a route path or a push type ("homework_preview", "forum") that selects which
     * startup branch runs.
     */
    @Autowired(name = "from")
    String mFrom;
    @Autowired(name = "homeworkId")
    String mPushHomeworkId;
    @Autowired(name = "homeworkName")
    String mPushHomeworkName;
    @Autowired(name = "previewId")
    String mPushPreviewId;
    @Autowired(name = "deadline")
    String mPushDeadline;

    /**
     * Must stay in the same order as the tabs in addTabs, since a tab index is used directly as
     * the list index.
     */
    List<BaseFragment> mFragments;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initialize so the push branch still sees the original mFrom; checkUpdate may
        // later set it to null.
        initPushEvent();
        initialize();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new extras here.
        mPushHomeworkId = intent.getStringExtra("homeworkId");
        mPushHomeworkName = intent.getStringExtra("homeworkName");
        mPushPreviewId = intent.getStringExtra("previewId");
        mPushDeadline = intent.getStringExtra("deadline");
        mChildId = intent.getStringExtra("studentId");
        mExpressId = intent.getStringExtra("express_id");
        mClassId = intent.getStringExtra("class_id");
        mTeacherId = intent.getStringExtra("teacher_id");
        mFrom = intent.getStringExtra("from");
        // Without a launch source, only the tab changes, defaulting to tab 0; with one, the push
        // routing runs again and the current tab stays.
        if (IsNullUtils.isNull(mFrom)) {
            mPosition = intent.getIntExtra("position", 0);
            setCurrentTab(mPosition);
        } else{
            initPushEvent();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.main_activity;
    }

    @Override
    protected boolean needClearFragmentStates() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    private void initPushEvent() {
        // Runs even when logged out, before the token check below.
        SwitchChildManager.getInstance().checkSuperviseChild();
        if (TextUtils.isEmpty(UserCenter.getToken())) {
            return;
        }
        if (IsNullUtils.isNull(mFrom)) {
            return;
        }
        String currentChildId = SwitchChildManager.getInstance().getSuperviseChildId();
        // Switch only when the pushed child differs from the supervised one and belongs to this
        // account; an unknown id leaves the current child.
        if (!TextUtils.isEmpty(mChildId) && !mChildId.equals(currentChildId)) {
            if (SwitchChildManager.getInstance().isValidChild(mChildId)) {
                SwitchChildManager.getInstance().switchChild(mChildId, SwitchChildEvent.FROM_UNKNOWN);
            }
        }

        // The jump happens only for a valid pushed child; other mFrom values, such as the login or
        // load routes, fall through with no navigation.
        if (!TextUtils.isEmpty(mChildId) && SwitchChildManager.getInstance().isValidChild(mChildId)) {
            switch (mFrom) {
                case "homework_preview":
                    initHomeworkPreviewEvent();
                    break;
                case "forum":
                    initForumEvent();
                    break;
            }
        }
    }

    private void initForumEvent() {
        ARouter.getInstance().build("/module/forum/detail/")
                .withString("express_id", mExpressId)
                .withString("student_id", String.valueOf(mChildId))
                .withString("class_id", mClassId)
                .withString("teacher_id", mTeacherId)
                .withInt("question_position", ForumConstants.PARAM_KEY_QUESTION_FOOTER)
                .navigation(HomePage2Activity.this);
    }


    private void initHomeworkPreviewEvent() {
        // With no homework id the push is for a preview, so previewId drives the route; otherwise
        // LogicUtils chooses the share page, the only one given homeworkName, or the plain
        // homework page.
        if (IsNullUtils.isNull(mPushHomeworkId)) {
            ARouter.getInstance().build("/module/supervise/preview/detail/")
                    .withString("previewId", mPushPreviewId)
                    .navigation();
        } else {
            if (LogicUtils.Companion.isGotoOperation()) {
                ARouter.getInstance().build("/module/supervise/share/")
                        .withString("homeworkId", mPushHomeworkId)
                        .withString("homeworkName", mPushHomeworkName)
                        .withString("deadline", mPushDeadline)
                        .navigation();
            } else {
                ARouter.getInstance().build("/module/supervise/homework/")
                        .withString("homeworkId", mPushHomeworkId)
                        .withString("deadline", mPushDeadline)
                        .navigation();
            }
        }
    }

    private void initialize() {
        initView();
        //获取权限
        requirPermission();
        // Runs after requirPermission, so the notification dialog opens before any runtime
        // permission prompt.
        checkUpdate();

        // A first login from the SMS code screen with no bound children goes to the bind guide,
        // which is told it came from this activity's route.
        if ("/portalp/login/activity/SmsCodeActivity".equals(mFrom)) {
            if (ObjectUtils.isEmpty(UserCenter.getChildrenInfo())) {
                ARouter.getInstance().build("/parent/bind/guide")
                        .withString("from", "/parent/forum/ForumActivity")
                        .navigation();
            }
        }
    }

    private void checkUpdate() {
        // Only a launch from the load screen requests the runtime permissions and queries app and
        // background upgrades. Setting mFrom to null stops a repeat, but a later intent can set it
        // again.
        if (mFrom != null && mFrom.equals("/portal/load/activity/LoadActivity")) {
            String[] perms = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
            };
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(perms)
                    .subscribe();

            UpgradeManager.getInstance().queryAppUpgrade(this, this,true,true);
            UpgradeManager.getInstance().queryBgUpgrade(this, this);
            mFrom = null;
        }
    }

    private void initView() {
        // Tabs are created first so the listener and setCurrentTab below have tabs to work on.
        addTabs();

        mFragments = new ArrayList<BaseFragment>() {
            {
                add(new HomeFragment());
                add(new AiReportFragment());
                add(new ForumFragment());
                add(new MeFragment());
            }
        };

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPosition = tab.getPosition();
                // mPosition is updated before anything else so onActivityResult sends results to
                // the fragment now visible.
                replaceTabContent(tab.getPosition());

                changeCheckedTabTvColor(tab.getPosition());

                if(mPosition == 1){
                    SE_Parent.reportJ02001();
                }
                // Calling onResume directly re-runs checkSignTips each time the home tab is
                // chosen.
                if(mPosition == 0){
                    onResume();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is registered before setCurrentTab, so the first selection already goes
        // through replaceTabContent.
        setFragments(mFragments, R.id.fl_content);
        setCurrentTab(mPosition);
    }

    private void addTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTab(getString(R.string.main_home_tab), R.drawable.main_home_button_bg)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTab(getString(R.string.main_intelligence_tab), R.drawable.main_intelligence_button_bg)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTab(getString(R.string.main_forum_tab), R.drawable.main_forum_button_bg)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTab(getString(R.string.main_me_tab), R.drawable.main_me_button_bg)));
    }

    /**
     * 获取tab标签
     */
    private View getTab(String name, int iconID) {
        // Inflated without a parent; the custom view must contain R.id.text and R.id.icon, which
        // changeCheckedTabTvColor looks up later.
        View tab = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
        TextView tv = (TextView) tab.findViewById(R.id.text);
        tv.setText(name);
        ImageView im = (ImageView) tab.findViewById(R.id.icon);
        im.setImageResource(iconID);
        return tab;
    }

    private void changeCheckedTabTvColor(int position) {
        // Recolours every tab, not just the old and new ones, so no stale highlight remains. Every
        // tab has a custom view because all come from addTabs.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView tv = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.text);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.main_2571E3));
            } else {
                tv.setTextColor(getResources().getColor(R.color.main_C8C8C8));
            }
        }
    }

    @Override
    public void setCurrentTab(int index) {
        // getTabAt returns null for an index outside 0..3, which would make select() throw.
        mTabLayout.getTabAt(index).select();
        changeCheckedTabTvColor(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the tab currently selected receives the result.
        mFragments.get(mPosition).onActivityResult(requestCode, resultCode, data);
    }

    private void requirPermission() {
        // Channels exist only from Android O, so one is created before checkNotifyChannel is
        // tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.getInstance(this).createChannel();
        }
        // The prompt appears when notifications are off for the app or for its channel. Declining
        // or pressing back shows a toast, and accepting opens the system notification settings.
        if (!NotificationUtils.getInstance(this).checkNotifyPermission() || !NotificationUtils.getInstance(this).checkNotifyChannel()) {
            EDialog dialog = new EDialog.Builder(this)
                    .style(EDialog.Style.STANDARD)
                    .title(R.string.welcome_notify_permission_requir)
                    .negativeText(R.string.about_dialog_no)
                    .positiveText(R.string.about_dialog_ok)
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            toastMessage(getString(R.string.welcome_notify_permission_failed));
                        }
                    })
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            NotificationUtils.getInstance(HomePage2Activity.this).toSettingNotify();
                        }
                    })
                    .listener(new EDialog.IEDialog() {
                        @Override
                        public void backPressed() {
                            toastMessage(getString(R.string.welcome_notify_permission_failed));
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    @Override
    public void onGetAppUpgradeComp(boolean isSucc, int upgradeType) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen instead of finishing, so this activity stays in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSignTips();
    }

    /**
     * 是否认证
     */
    public Boolean isCertify(String resouceType) {
        if (TextUtils.isEmpty(resouceType)) {
            return false;
        }

        // Only the exact string "1" counts as certified; null or empty gives false.
        return resouceType.equals("1");
    }

    /**
     * 签到提示
     */
    private void checkSignTips(){
        // Needs a network connection, at least one child and a supervised child whose resource
        // type is certified; otherwise no prompt.
        if (NetworkUtils.isConnected() &&!IsNullUtils.isNull(UserCenter.getChildrenInfo()) && UserCenter.getChildrenInfo().size()>0
                && !TextUtils.isEmpty(SwitchChildManager.getInstance().getSuperviseChildId())
                && isCertify(UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId()).getResouceType())) {
            // The key includes the user id, so each account that signs in on the device has its
            // own last-shown time.
            String mSpSignKey = String.format(getString(R.string.two_string_splicing), "param_main_sign_in", UserCenter.getUserInfo().getUserId());
            //获取
            long spSigninTimeStamp = SPUtils.getInstance().getLong(mSpSignKey,0L);
            long currentTimeStamp = System.currentTimeMillis();
           // With the default 0, the first check ever differs from today. If the stored time is
           // yesterday at 23:00 and now is 08:00, the days differ, so now is saved and sign-in
           // opens; later resumes that day do nothing.
           boolean endDayEquals = DateUtil.isSameDay(spSigninTimeStamp,currentTimeStamp);
            if(!endDayEquals) {
                //保存
                SPUtils.getInstance().put(mSpSignKey,currentTimeStamp);
                //跳转到签到主页
                ARouter.getInstance().build("/patriarch/signin/SigninActivity").navigation();
            }
        }
    }


}
