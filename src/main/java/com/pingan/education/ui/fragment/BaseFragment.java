/*
 * Base fragment that inflates the subclass layout, wraps it through StatusBarUtils and binds
 * ButterKnife to the wrapped view. Lifecycle and visibility callbacks are forwarded to a
 * VisibleDelegate. Loading dialogs are built on first use and reused after that. Empty, error and
 * common placeholder views come from DefaultUtils, using hook methods that subclasses override.
 * When the orientation changes, the layout can be swapped for one chosen by the subclass.
 */
package com.pingan.education.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.R;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements BaseView, VisibleCallback {
    private static final String TAG = "BaseFragment";
    /**
     * Created in the constructor so it already exists when the first lifecycle callback is
     * forwarded to it.
     */
    private VisibleDelegate mVisibleDelegate;
    /**
     * Set in onAttach; the toast methods do nothing while it is null.
     */
    protected Activity mActivity;
    /**
     * Each show call replaces it with a new view, and getMyDefaultView builds an empty-type view
     * if none exists yet.
     */
    private EmptyView mEmptyView;
    /**
     * Built on the first showLoading call and reused by every later call.
     */
    private EDialog mLoadingDialog;
    private EDialog mEduLoadingDialog;
    private Unbinder mBinder;
    /**
     * Kept so that a layout inflated on rotation gets the same parent for its layout params.
     */
    private ViewGroup container;
    /**
     * Last orientation seen, compared against each configuration change.
     */
    private boolean isLandscape;
    private View rootView;
    /**
     * Only set on the fill-status-bar path; otherwise it stays null and setBackground does
     * nothing.
     */
    private ImageView backgroundView;

    public BaseFragment() {
        mVisibleDelegate = new VisibleDelegate(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before inflation and binding, so injected fields are ready before any
        // subclass view code runs.
        ARouter.getInstance().inject(this);
        this.container = container;
        isLandscape = isLandscape();
        int layoutId;
        // A layout id of 0 skips inflation and defers to the superclass, leaving rootView and
        // mBinder null.
        if ((layoutId = getContentViewId()) != 0) {
            View view = inflater.inflate(layoutId, container, false);
            if (isFillStatusBar()) {
                view = StatusBarUtils.fillStatusBar(this, view, container);
                backgroundView = StatusBarUtils.getBackground(view);
            } else {
                view = StatusBarUtils.generateRootView(this, view, container);
            }
            rootView = view;
            // Binds against the wrapped root, so views are looked up inside whatever
            // StatusBarUtils returned.
            mBinder = ButterKnife.bind(this, rootView);
            return view;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns true only for ORIENTATION_LANDSCAPE; portrait and undefined both count as not
     * landscape.
     */
    protected boolean isLandscape() {
        //检测屏幕的方向：纵向或横向
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            return true;
        } else {
            //纵向
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean currentLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Acts only when the orientation actually flips against the recorded value; other
        // configuration changes are ignored.
        if (currentLand != isLandscape) {
            isLandscape = currentLand;
            int layoutId = getLayoutScreenChanged(isLandscape);
            // With the default of 0 the current view stays, but onScreenChanged still runs.
            if (layoutId > 0) {
                // The old bindings are released before they are rebound to the new root.
                if (mBinder != null) {
                    mBinder.unbind();
                }
                // getLayoutScreenChanged is queried a second time here, so the inflated id is
                // whatever that call returns.
                View view = LayoutInflater.from(mActivity).inflate(getLayoutScreenChanged(isLandscape), container, false);
                rootView = StatusBarUtils.replaceView(this, rootView, view);
                mBinder = ButterKnife.bind(this, rootView);
            }
            onScreenChanged(isLandscape);
        }
    }

    /**
     * Hook for a replacement layout on rotation; 0 or a negative value keeps the current view.
     */
    protected int getLayoutScreenChanged(boolean isLandscape) {
        return 0;
    }

    protected void onScreenChanged(boolean isLandscape) {
    }

    /**
     * Return 0 to inflate nothing.
     */
    protected abstract int getContentViewId();

    public void setBackground(Drawable background) {
        if (backgroundView != null) {
            backgroundView.setImageDrawable(background);
        }
    }

    /**
     * True selects the fillStatusBar path, which also captures backgroundView.
     */
    protected boolean isFillStatusBar() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVisibleDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mVisibleDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mVisibleDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVisibleDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVisibleDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVisibleDelegate.onDestroyView();
        // Null when no layout was inflated.
        if (mBinder != null) {
            mBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Loading dialogs still showing are dismissed with the fragment.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mEduLoadingDialog != null) {
            mEduLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mVisibleDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Ends bound streams at the fragment's DESTROY event.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }


    @Override
    public void showLoading() {
        // Only the first call builds the dialog, so a dialog created by showLoading() keeps no
        // text even if showLoading(resId) is called later.
        if (mLoadingDialog == null) {
            mLoadingDialog = new EDialog.Builder(getActivity())
                    .style(EDialog.Style.LOADING)
                    .build();
        }
        mLoadingDialog.show();
    }

    @Override
    public void showLoading(int resId) {
        // The content text is applied only when this call is the one that builds the dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new EDialog.Builder(getActivity())
                    .style(EDialog.Style.LOADING)
                    .content(getString(resId))
                    .build();
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Separate dialog in EDU_LOADING style, shown and hidden independently of mLoadingDialog.
     */
    public void showEduLoading() {
        if (mEduLoadingDialog == null) {
            mEduLoadingDialog = new EDialog.Builder(getActivity())
                    .style(EDialog.Style.EDU_LOADING)
                    .build();
        }
        mEduLoadingDialog.show();
    }

    public void hideEduLoading() {
        if (mEduLoadingDialog != null) {
            mEduLoadingDialog.dismiss();
        }
    }


    @Override
    public void toastMessage(String message, int duration) {
        if (mActivity != null) {
            Toast.makeText(mActivity, message, duration).show();
        }
    }

    @Override
    public void toastMessage(int msgResId, int duration) {
        if (mActivity != null) {
            Toast.makeText(mActivity, msgResId, duration).show();
        }
    }

    protected void toastMessage(String message) {
        if (mActivity != null) {
            // Passes duration 0 directly to the toast.
            Toast.makeText(mActivity, message, 0).show();
        }
    }


    @Override
    public void showEmpty() {
        // Each call builds a new view and drops the reference to the previous one.
        mEmptyView = DefaultUtils.getEmptyView(mActivity, getEmptyDrawableId(), getEmptyDesc(), getDefaultShowBack());
    }

    @Override
    public void showCommonView() {
        mEmptyView = DefaultUtils.getEmptyView(mActivity, getCommonDrawableId(), getCommonDesc(), getDefaultShowBack());
    }

    @Override
    public void showCommonViewWithBtn() {
        mEmptyView = DefaultUtils.getCommonViewWithBtn(mActivity, getCommonDrawableId(), getCommonDesc(),getDefaultBtnText(), getDefaultBackground(), getDefaultShowBack(), getDefaultBtnClick());

    }

    @Override
    public void showNetworkErrorView() {
        // Builds the error view from the button click, back flag and background only; no drawable
        // or description is passed.
        mEmptyView = DefaultUtils.getNetworkErrorView(mActivity, getDefaultBtnClick(), getDefaultShowBack(), getDefaultBackground());
    }

    @Override
    public EmptyView getMyDefaultView() {
        // Falls back to an empty-type view so that callers always get a non-null result.
        if (mEmptyView == null) {
            mEmptyView = DefaultUtils.getEmptyView(mActivity, getEmptyDrawableId(), getEmptyDesc(), getDefaultShowBack());
        }
        return mEmptyView;
    }

    @Override
    public void showCustomView() {

    }

    @Override
    public void hideEmptyAndFailed() {
        // If nothing was shown before, this first builds an empty view and then hides it.
        getMyDefaultView().getView().setVisibility(View.GONE);
    }


    protected int getEmptyDrawableId() {
        return R.drawable.default_empty_content;
    }

    protected String getEmptyDesc() {
        return getResources().getString(R.string.default_empty_desc);
    }


    protected int getCommonDrawableId() {
        return R.drawable.default_empty_content;
    }

    protected String getCommonDesc() {
        return getResources().getString(R.string.default_empty_desc);
    }

    protected String getDefaultBtnText() {
        return "";
    }

    /**
     * Null by default, which leaves the button with no action; BaseRefreshFragment overrides it to
     * reload.
     */
    protected View.OnClickListener getDefaultBtnClick() {
        return null;
    }

    /**
     * Boxed Boolean passed to DefaultUtils to choose whether a back control is shown.
     */
    protected Boolean getDefaultShowBack() {
        return false;
    }
    protected DefaultUtils.Background getDefaultBackground() {
        return DefaultUtils.Background.WHITE;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Only logs; overrides call super first.
        ELog.d(TAG, "onLazyInitView " + hashCode());
    }

    @Override
    public void onFragmentVisible() {
        ELog.d(TAG, "onFragmentVisible " + hashCode());
    }

    @Override
    public void onFragmentInvisible() {
        ELog.d(TAG, "onFragmentInvisible " + hashCode());
    }

    @Override
    public boolean isFragmentVisible() {
        // Visibility as tracked by the delegate from the forwarded callbacks.
        return mVisibleDelegate.isSupportVisible();
    }
}
