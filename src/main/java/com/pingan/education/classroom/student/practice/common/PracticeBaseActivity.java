/*
 * Base activity for the practice screens that watches the teacher's online state over MQTT. It
 * shows a blocking BreakOffDialog when the teacher disconnects and removes it on reconnect.
 * Subclasses call registerTeacherOnline to start listening. The dialog's back button unregisters
 * the listener, writes a flag to preferences keyed by the user's person id, tears down
 * UnifiedInfoManager and returns to ClassOnboardActivity. It also swallows menu, home and back key
 * presses, swaps fragments into a container after removing earlier ones, and drops empty toast
 * messages.
 */
package com.pingan.education.classroom.student.practice.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.OnOnlineStateListener;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业区
 */

public class PracticeBaseActivity extends BaseActivity {

    private static final String TAG = PracticeBaseActivity.class.getSimpleName();
    //本地存储位置
    public String SPTAG = UserCenter.getUserInfo().getPersonId();
    /**
     * Holds every fragment passed in a non-null call to replaceFragment; each later call removes
     * all of them from the fragment manager before adding the new one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    //断网连接弹窗
    public BreakOffDialog mBreakOffDialog;

    /**
     * Kept in a field because the same object must be passed to both register and unregister. On
     * connect the field is cleared after dismissing, so onDestroy does not dismiss the same dialog
     * again.
     */
    public OnOnlineStateListener teacherOnLineStateListener = new OnOnlineStateListener() {
        @Override
        public void onDisconnect(EndPoint endPoint) {
            ELog.i(TAG, "老师掉线了");
            showReconnectDialog();
        }

        @Override
        public void onConnect(EndPoint endPoint) {
            if (mBreakOffDialog != null) {
                mBreakOffDialog.dismiss();
                mBreakOffDialog = null;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 注册老师在线状态
     */
    public void registerTeacherOnline() {
        //注册老师在线离线监听
        MQTT.get().registerTeacherOnlineListener(teacherOnLineStateListener);
    }

    /**
     * 显示断网弹窗
     */
    public void showReconnectDialog() {
        // The dialog is attached to whichever activity is on top, not necessarily this one;
        // nothing is shown when that activity is already finishing.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each disconnect builds a new dialog and stores it in the field; onConnect and onDestroy
        // dismiss whichever one the field holds.
        mBreakOffDialog = new BreakOffDialog.Builder(activity).build();
        // Neither outside touches nor the back key close it, so the back button or a reconnect are
        // the only ways it goes away.
        mBreakOffDialog.setCanceledOnTouchOutside(false);
        mBreakOffDialog.setCancelable(false);
        mBreakOffDialog.show();
        mBreakOffDialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the exit came from this dialog, in the preference file named by the
                // current user's person id.
                SPUtils.getInstance(SPTAG).put("isFromBreakOffDialogClick", true);
                // Unregistering first stops further connect or disconnect callbacks from reaching
                // this activity while it finishes.
                MQTT.get().unregisterTeacherOnlineListener(teacherOnLineStateListener);
                UnifiedInfoManager.getInstance().onDestroy();
                // Passing false keeps ClassOnboardActivity open while closing the activities above
                // it; this one is then finished explicitly.
                ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still held so it is not left showing once this activity is
        // destroyed.
        if (mBreakOffDialog != null) {
            mBreakOffDialog.dismiss();
            mBreakOffDialog = null;
        }
        MQTT.get().unregisterTeacherOnlineListener(teacherOnLineStateListener);
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        // Returns 0; the subclasses shown here override it with their own layout ids.
        return 0;
    }

    //屏蔽按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so menu, home and back presses do nothing here; all
        // other keys are reported as unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;//由于Android机制的原因，我们只能拦截Home键的ACTION_DOWN事件，ACTION_UP事件我们无法拦截
            default:
                return false;
        }
    }

    /**
     * 替换fragment
     *
     * @param mFragment
     */
    public void replaceFragment(Fragment mFragment, int containerViewId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All earlier fragments are removed in the same transaction, so after commit the container
        // holds only the new one.
        if (fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
        }
        // A null fragment hides the container and returns without committing.
        if (mFragment == null) {
            findViewById(containerViewId).setVisibility(View.GONE);
            return;
        }
        transaction.replace(containerViewId, mFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, at the cost of that change not being restored.
        transaction.commitAllowingStateLoss();
        fragmentList.add(mFragment);
        findViewById(containerViewId).setVisibility(View.VISIBLE);
    }

    /**
     * 指定时长提示
     *
     * @param msg
     * @param duration
     */
    @Override
    public void toastMessage(String msg, int duration) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        super.toastMessage(msg, duration);
    }

    /**
     * 及时提示
     *
     * @param msg
     */
    @Override
    protected void toastMessage(String msg) {
        // The same empty-message guard as the two-argument version.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        super.toastMessage(msg);
    }
}
