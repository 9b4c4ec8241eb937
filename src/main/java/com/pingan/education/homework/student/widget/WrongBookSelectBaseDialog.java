/*
 * Base for the wrong-book filter dialogs: it shows the subclass layout as a full-height panel, 300
 * dp wide, pinned to the top right, and manages loading, empty and network-error overlays stacked
 * on that layout. onCreate inflates getLayoutId(), wires tv_ok, tv_init and tv_title to the
 * subclass's onClick and calls registerEvent, whose subscriptions go into mDisposable and are
 * cleared on cancel. The overlays are created lazily, added once to the root, which must be a
 * RelativeLayout, and then shown or hidden by visibility. mRequestType, set from outside through
 * setRequestType, picks which overlay initLoadingType shows.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.WrongbookRequstBySelectEvent;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.toast.Toast;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class WrongBookSelectBaseDialog extends Dialog implements View.OnClickListener {
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so new
     * subscriptions can still be added afterwards.
     */
    CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Shared singleton, so selection state outlives any single dialog instance.
     */
    WrongBookSelectDataManager mManager = WrongBookSelectDataManager.getInstance();
    Activity mActivity;
    View mContentView;
    WrongSelectLoadingView mLoadingView;
    private View emptyView;
    public String mSubjectId;
    private View netWorkErrorView;
    /**
     * Defaults to 0 until setRequestType is called; it is compared against the WrongBookFragment
     * request constants.
     */
    int mRequestType;
    public WrongBookSelectBaseDialog(Activity activity) {
        super(activity, R.style.homework_commit_dialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(mContentView);
        Window window = getWindow();
        // 全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setWindowAnimations(R.style.hw_wrongbook_select_style);  //添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;   //对话框位置偏移
        wl.y = 0;
        wl.width = DensityUtil.dp2px(300);
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.TOP | Gravity.RIGHT;
        onWindowAttributesChanged(wl);
        // Must follow setContentView, because init looks up views in the inflated layout.
        init();
    }

    private void init() {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_init).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        registerEvent();
        // A subclass may replace this listener with its own, since a Dialog keeps only one.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDisposable.clear();
            }
        });
    }

    abstract void registerEvent();

    abstract int getLayoutId();

    /**
     * REQUEST_ING shows loading, REQUEST_SUCCESS the empty view, REQUEST_ERROR the network error
     * view; any other value changes nothing.
     */
    void initLoadingType(){
        if(mRequestType == WrongBookFragment.REQUEST_ING){
            showLoading();
        }else if(mRequestType == WrongBookFragment.REQUEST_SUCCESS){
            handleError(true);
        }else if(mRequestType == WrongBookFragment.REQUEST_ERROR){
            handleError(false);
        }
    }
    /**
     * Hides both the empty and the error overlays but leaves the loading overlay untouched.
     */
    private void hideEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (netWorkErrorView != null) netWorkErrorView.setVisibility(View.GONE);
    }

    /**
     * Hiding both first ensures that only the chosen overlay is visible; callers hide loading
     * themselves.
     */
    public void handleError(boolean isEmpty){
        hideEmptyView();//先隐藏
        if (isEmpty){
            showEmptyView();
        }else{
            showNetErrorView();
        }
    }


    private void showNetErrorView() {
        if (netWorkErrorView == null) {
            // Retry hides the overlays, shows loading and posts a new request event for the
            // current subject.
            netWorkErrorView = DefaultUtils.getNetworkErrorView(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmptyView();
                    showLoading();
                    EventManager.getInstance().postWrongbookRequstBySelectEvent(new WrongbookRequstBySelectEvent(1, mSubjectId));

                }
            }, true, DefaultUtils.Background.WHITE).getView();
            // The white background makes the overlay cover the content beneath it.
            netWorkErrorView.setBackgroundResource(R.color.white);
            addDefaultView(netWorkErrorView);
        }
        netWorkErrorView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = DefaultUtils.getEmptyView(mActivity, getEmptyDrawableId(), getEmptyDesc(), false).getView();
            emptyView.setBackgroundResource(R.color.white);
            addDefaultView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
    }


    private int getEmptyDrawableId() {
        return com.pingan.education.ui.R.drawable.default_empty_content;
    }
    private String getEmptyDesc() {
        return mContentView.getResources().getString(com.pingan.education.ui.R.string.default_empty_desc);
    }

    /**
     * The parent check stops a second addView of the same view, which Android rejects with an
     * IllegalStateException; -1 is MATCH_PARENT for both width and height, and the view is added
     * last so it draws above the content.
     */
    private void addDefaultView(View defaultView) {
        if (defaultView.getParent() == null) {
            RelativeLayout layout = (RelativeLayout) mContentView;
            layout.addView(defaultView, -1,-1);
        }
    }

    /**
     * The view is created and attached once, and later calls only make it visible; it does not
     * hide the empty or error overlays.
     */
    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = new WrongSelectLoadingView(getContext());
            RelativeLayout contentLayout =  (RelativeLayout) mContentView;
            contentLayout.addView(mLoadingView.getView(), -1,-1);
        }
        mLoadingView.show();
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    public void setRequestType(int type){
        this.mRequestType = type;
    }

    /**
     * Comma-joins values; an empty builder plus "a" gives "a", then adding "b" gives "a,b".
     */
    public void append(StringBuilder stringBuilder , String value){
        if(stringBuilder.length() != 0 ) stringBuilder.append(",");
        stringBuilder.append(value);
    }


    public void showToast(){
        if(!NetworkUtils.isConnected()){
            Toast.makeText(mActivity, mActivity.getString(R.string.homework_no_net), 0).show();
        }
    }
}
