/*
 * Base for the app's activities. onCreate inflates the layout a subclass names, binds views with
 * ButterKnife, styles the status bar, injects ARouter fields and then calls the onViewCreated
 * hook. A static flag shared by every instance tracks whether the app is in the foreground; onStop
 * and onRestart flip it and post an AppStateEvent on each change. Loading dialogs are cached per
 * EDialog.Style, and empty, error and custom views are attached directly to the window's decor
 * view. Subclasses customize the behaviour through overridable getters and hooks.
 */
package com.pingan.education.ui.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.R;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.tendcloud.tenddata.TCAgent;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements BaseView so presenters can drive loading, toast and empty-state calls, and implements
 * EDialog.IEDialog because every cached dialog is built with this activity as its listener.
 */
public abstract class BaseActivity extends RxFragmentActivity implements BaseView, EDialog.IEDialog {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * This is the Bundle key under which the support FragmentActivity saves fragment state.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    private Unbinder mBinder;
    private EmptyView mEmptyView;
    /**
     * Holds one dialog per style. getLoadingDialog fills it lazily, and hideLoading and
     * hideEduLoading remove entries so the next show builds a fresh dialog.
     */
    private Map<EDialog.Style, EDialog> mDialogMap = new HashMap<>();
    private ImageView backgroundView;
    private boolean isLandscape;
    /**
     * The field is static, so all activities share one value. It starts true, is set false in
     * onStop when the whole app has left the foreground, and is set back to true in the next
     * onRestart.
     */
    private static boolean mIsAppForeground = true;
    /**
     * Only initStatusBar reads this, and only during onCreate. setSystemBarColor therefore has an
     * effect only if a subclass calls it before super.onCreate.
     */
    private int systembarcolor = R.color.white;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ELog.d(TAG, this + " onCreate");
        // The key must be removed before super.onCreate, because that is where the saved fragments
        // would be restored. A subclass returns false from needClearFragmentStates to keep them.
        if (savedInstanceState != null && needClearFragmentStates()) {
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId;
        // A return value of 0 means there is no layout: nothing is inflated, mBinder stays null,
        // and the later unbind calls skip it.
        if ((layoutId = getContentViewId()) != 0) {
            setContentView(layoutId);
            mBinder = ButterKnife.bind(this);
        }
        //初始化状态栏样式
        initStatusBar();
        // Injection runs after binding, so onViewCreated can use both the bound views and the
        // injected fields.
        ARouter.getInstance().inject(this);
        onViewCreated(savedInstanceState);
        // The orientation is recorded last so that onConfigurationChanged can compare the new
        // orientation against the one the layout was built for.
        isLandscape = isLandscape();
    }

    @Override
    protected void onRestart() {
        // Only the first activity restarted after the app went to the background posts the event,
        // because the flag is set back to true here.
        if (!mIsAppForeground) {
            mIsAppForeground = true;
            AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(5));
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When one activity stops only because another activity of this app took over, AppUtils
        // still reports the app as foreground, so nothing is posted.
        if (!AppUtils.isAppForeground()) {
            mIsAppForeground = false;
            AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(4));
        }
    }

    public boolean isAppForeground() {
        return mIsAppForeground;
    }

    /**
     * 是否需要清除"android:support:fragments"存储状态，默认需要清除。
     */
    protected boolean needClearFragmentStates() {
        return true;
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // In full-screen windows no background view is created, so backgroundView stays null and
        // both setBackground overloads do nothing.
        if (!isFullScreen()) {
            backgroundView = StatusBarUtils.createFullBackground(this);
            StatusBarUtils.setLightMode(this);
            // setStatusBarColor exists from API 21. The colour is only drawn once the translucent
            // flag is cleared and the window draws system bar backgrounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, systembarcolor));
            }
        }
    }

    public void setSystemBarColor(@ColorRes int color) {
        systembarcolor = color;
    }

    public void setBackground(Drawable background) {
        if (backgroundView != null) {
            backgroundView.setImageDrawable(background);
        }
    }

    public void setBackground(int resId) {
        if (backgroundView != null) {
            backgroundView.setImageResource(resId);
        }
    }

    public boolean isFullScreen() {
        int flag = getWindow().getAttributes().flags;
        // FLAG_FULLSCREEN is 0x400, so the masked value is either 0 or 1024, and comparing against
        // 1024 tests that bit.
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
    }

    /**
     * 获取当前屏幕的方向（是否横屏）
     */
    protected boolean isLandscape() {
        Configuration mConfiguration = getResources().getConfiguration();
        // 获取当前的屏幕方向 来区分横竖屏
        return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean currentLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only an actual orientation flip goes further; other configuration changes rebuild
        // nothing.
        if (currentLand != isLandscape) {
            isLandscape = currentLand;
            int layoutId = getLayoutScreenChanged(isLandscape);
            // The default getLayoutScreenChanged returns 0, so unless a subclass supplies a layout
            // the existing views stay in place and only onScreenChanged runs.
            if (layoutId > 0) {
                // The old bindings are released before the new layout replaces the views, then
                // rebound so that bound fields point at the new views.
                if (mBinder != null) {
                    mBinder.unbind();
                }
                setContentView(layoutId);
                // The background view is recreated as in initStatusBar, but the status bar colour
                // and light mode are not reapplied here.
                if (!isFullScreen()) {
                    backgroundView = StatusBarUtils.createFullBackground(this);
                }
                mBinder = ButterKnife.bind(this);
            }
            // This runs on every orientation flip, whether or not a new layout was set.
            onScreenChanged(isLandscape);
        }
    }

    /**
     * Return a positive layout id here to have onConfigurationChanged swap layouts when the
     * orientation changes.
     */
    protected int getLayoutScreenChanged(boolean isLandscape) {
        return 0;
    }

    protected void onScreenChanged(boolean isLandscape) {

    }

    protected void onViewCreated(Bundle savedInstanceState) {

    }

    protected abstract
    @LayoutRes
    int getContentViewId();

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Streams composed with this transformer are disposed when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showLoading() {
        getLoadingDialog(getLoadingStyle(), null).show();
    }

    @Override
    public void showLoading(int resId) {
        // The text is applied only when the dialog is first built. For example, showLoading(a)
        // followed by showLoading(b) with no hideLoading in between keeps showing text a, because
        // the cached dialog is returned.
        getLoadingDialog(getLoadingStyle(), getString(resId)).show();
    }

    @Override
    public void hideLoading() {
        // If no dialog is cached, getLoadingDialog builds one only so it can be dismissed.
        // Removing the entry afterwards makes the next show build a fresh dialog with its own
        // text.
        getLoadingDialog(getLoadingStyle(), null).dismiss();
        mDialogMap.remove(getLoadingStyle());
    }

    public void showEduLoading() {
        // This uses the fixed EDU_LOADING style regardless of getLoadingStyle, so it is cached and
        // dismissed separately from the dialog that showLoading uses.
        getLoadingDialog(EDialog.Style.EDU_LOADING, null).show();
    }

    public void hideEduLoading() {
        getLoadingDialog(EDialog.Style.EDU_LOADING, null).dismiss();
        mDialogMap.remove(EDialog.Style.EDU_LOADING);
    }

    @Override
    public void backPressed() {

    }

    @Override
    public void toastMessage(String message, int duration) {
        Toast.makeText(this, message, duration)
             .show();
    }

    @Override
    public void toastMessage(@StringRes int msgResId, int duration) {
        Toast.makeText(this, msgResId, duration)
             .show();
    }

    protected void toastMessage(String message) {
        Toast.makeText(this, message, 0)
             .show();
    }

    @CallSuper
    @Override
    public void showEmpty() {
        // Each show method hides the current view and then replaces mEmptyView. The old view is
        // hidden but not removed from the decor view here.
        hideEmptyAndFailed();
        mEmptyView = DefaultUtils.getEmptyView(this, getEmptyDrawableId(), getEmptyDesc(), getDefaultShowBack());
        mEmptyView.showEmpty(getEmptyDrawableId(), getEmptyDesc());
        addEmptyViewIfNeeded();
    }

    @Override
    public void showNetworkErrorView() {
        hideEmptyAndFailed();
        // The error view receives the button listener, which is null unless a subclass overrides
        // getDefaultBtnClick.
        mEmptyView = DefaultUtils.getNetworkErrorView(this, getDefaultBtnClick(), getDefaultShowBack(), getDefaultBackground());
        addEmptyViewIfNeeded();
    }

    @Override
    public void showCommonView() {
        hideEmptyAndFailed();
        mEmptyView = DefaultUtils.getEmptyView(this, getCommonDrawableId(), getCommonDesc(), getDefaultShowBack());
        addEmptyViewIfNeeded();
    }

    @Override
    public void showCommonViewWithBtn() {
        hideEmptyAndFailed();
        mEmptyView = DefaultUtils.getCommonViewWithBtn(this, getCommonDrawableId(), getCommonDesc(), getDefaultBtnText(), getDefaultBackground(), getDefaultShowBack(), getDefaultBtnClick());
        addEmptyViewIfNeeded();
    }

    @Override
    public void showCustomView() {
        // Unlike the other show methods, this neither hides nor replaces the current view. After
        // showEmpty it gets back that same view, and addCustomView then skips it because the view
        // already has a parent.
        mEmptyView = getMyDefaultView();
        addCustomView();
    }

    @Override
    public EmptyView getMyDefaultView() {
        // The default empty view is built lazily, so callers can get a view to configure before
        // any show method has run.
        if (null == mEmptyView) {
            mEmptyView = DefaultUtils.getEmptyView(this, getEmptyDrawableId(), getEmptyDesc(), getDefaultShowBack());
        }
        return mEmptyView;
    }

    @Override
    public void hideEmptyAndFailed() {
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
    }

    private void addCustomView() {
        // The parent check stops the same view from being added twice, since addView rejects a
        // child that already has a parent.
        if (mEmptyView != null && mEmptyView.getView()
                                            .getParent() == null) {
            View decorView = getWindow().getDecorView();
            if (decorView instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) decorView;
                // The view is centered and sized to wrap its content in height, unlike
                // addEmptyViewIfNeeded, which fills the whole decor view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                frameLayout.addView(mEmptyView.getView(), params);
            }
        }
    }

    private void addEmptyViewIfNeeded() {
        if (mEmptyView != null && mEmptyView.getView()
                                            .getParent() == null) {
            View decorView = getWindow().getDecorView();
            if (decorView instanceof FrameLayout) {
                // The icon and text set when the view was built are kept as they are.
                FrameLayout frameLayout = (FrameLayout) decorView;
                frameLayout.addView(mEmptyView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    protected int getCommonDrawableId() {
        return R.drawable.default_empty_content;
    }

    protected String getCommonDesc() {
        return getResources().getString(R.string.default_empty_desc);
    }

    /**
     * 根据需求重写图标
     */
    protected int getEmptyDrawableId() {
        return R.drawable.default_empty_content;
    }

    /**
     * 根据需求重写文字描述
     */
    protected String getEmptyDesc() {
        return getResources().getString(R.string.default_empty_desc);
    }

    protected View.OnClickListener getDefaultBtnClick() {
        return null;
    }

    protected String getDefaultBtnText() {
        return getResources().getString(R.string.click_and_refresh);
    }

    protected DefaultUtils.Background getDefaultBackground() {
        return DefaultUtils.Background.WHITE;
    }

    protected Boolean getDefaultShowBack() {
        return false;
    }

    protected EDialog.Style getLoadingStyle() {
        return EDialog.Style.LOADING;
    }

    protected EDialog getLoadingDialog(EDialog.Style style, String res) {
        // Dialogs are cached by style only, and the res text affects only the first build for each
        // style.
        EDialog dialog = mDialogMap.get(style);
        if (dialog == null) {
            if (res == null) {
                dialog = new EDialog.Builder(this).style(style)
                                                  .listener(this)
                                                  .build();
            } else {
                dialog = new EDialog.Builder(this).style(style)
                                                  .listener(this)
                                                  .content(res)
                                                  .build();
            }
            mDialogMap.put(style, dialog);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The bindings made in onCreate or onConfigurationChanged are released here, before the
        // dialogs are dismissed and before super.onDestroy.
        if (mBinder != null) {
            mBinder.unbind();
        }
        // Cached dialogs are dismissed and dropped with the activity.
        for (EDialog dialog : mDialogMap.values()) {
            dialog.dismiss();
        }
        mDialogMap.clear();
        super.onDestroy();
    }

}
