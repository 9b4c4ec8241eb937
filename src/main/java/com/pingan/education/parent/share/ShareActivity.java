/*
 * Shows a homework page in a web view and lets the parent download that homework as a document and
 * share it by QQ, WeChat or email. A bottom share panel slides in and out through
 * requestShareLayout. Tapping a row picks a copy with or without answers into mSelectType, and
 * tapping a channel records it in mShareSelect before asking the presenter to download. The
 * presenter then calls downloadSuc or downloadFail, and downloadSuc reads mShareSelect to pick the
 * share target, so the channel must be recorded before the download starts.
 */
package com.pingan.education.parent.share;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.h5.H5Const;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.utils.LogicUtils;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.ShareTool;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;
import com.pingan.education.webview.core.data.ParamsIn;
import com.pingan.education.webview.core.data.ParamsOut;
import com.pingan.education.webview.core.data.TaskReq;
import com.pingan.education.webview.core.util.OnTaskCallBack;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.subjects.PublishSubject;

import java.io.File;

@Route(name = "分享下载页面", path = "/module/supervise/share/")
public class ShareActivity extends BaseActivity implements ShareContract.View {
    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Passed to the presenter as the download type; it is public because SharePresenter compares
     * against HOMEWORK_WITH_ANSWER when naming the file.
     */
    public static final int HOMEWORK_NO_ANSWER = 1;
    public static final int HOMEWORK_WITH_ANSWER = 2;

    @BindView(R.id.ctb_layout)
    CommonTitleBar mCtbLayout;
    @BindView(R.id.wv_layout)
    FrameLayout mWvLayout;
    @BindView(R.id.rl_homework)
    RelativeLayout mrRlHomework;
    @BindView(R.id.rl_answer)
    RelativeLayout mRlAnswer;
    @BindView(R.id.iv_homework)
    ImageView mIvHomework;
    @BindView(R.id.iv_answer)
    ImageView mIvAnswer;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    private EWebView mWebView;

    // share animation
    private Animation mShareArrowUp;
    private Animation mShareArrowDown;
    /**
     * True while the share panel is out; each requestShareLayout call flips it, starting from
     * hidden.
     */
    private boolean mShareShow;

    // share select qq/wx/email
    private final static int SHARE_QQ = 0;
    private final static int SHARE_WX = 1;
    private final static int SHARE_EMAIL = 2;
    /**
     * Starts at 0, which is SHARE_QQ.
     */
    private int mShareSelect;

    private String mHomeworkId;
    private String mHomeworkName;

    private int mSelectType = HOMEWORK_NO_ANSWER; // 1 homework  2 with answer

    private ShareContract.Presenter mPresenter;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.share_share_activity;
    }

    @Override
    protected void onDestroy() {
        // Destroying the presenter cancels its last download.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void initialize() {
        mCtbLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShareArrowDown = AnimationUtils.loadAnimation(this, R.anim.share_arrow_down);
        mShareArrowUp = AnimationUtils.loadAnimation(this, R.anim.share_arrow_up);

        // The web view must exist before loadData, which loads the page into it and shows the
        // loading indicator that the page listener hides.
        initPresenter();

        initWebView();

        loadData();
    }

    private void initPresenter() {
        mPresenter = new SharePresenter(this);
        mPresenter.init();
    }

    private void loadData() {
        showLoading();

        // Both extras are kept for the share buttons, which send the id and the name to the
        // presenter's download.
        mHomeworkId = getIntent().getStringExtra("homeworkId");
        mHomeworkName = getIntent().getStringExtra("homeworkName");

        String curChildId = SwitchChildManager.getInstance().getSuperviseChildId();
        String corpId = UserCenter.getChildInfo(curChildId).getCorpId();
        // For child C in corp K with homework H, the URL is the H5 base followed by
        // /task/homework/?corpId=K&childId=C&homeworkId=H; the values are appended as they are.
        StringBuilder url = new StringBuilder(String.format("%s/task/",H5Const.H5_PATRIARCH_HOUSEHOLD));
        url.append("homework/?").append("corpId=").append(corpId)
                .append("&childId=").append(curChildId);
        url.append("&homeworkId=").append(mHomeworkId);
        mWebView.loadUrl(url.toString());
    }


    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWvLayout.addView(mWebView.getWebView());

        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                hideLoading();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
            }
        });

        // Lets the page close this screen: a close-webview task from the page finishes the
        // activity.
        mWebView.registerTask(CloseWebViewTask.class, new OnTaskCallBack<TaskReq<ParamsIn>, ParamsOut>() {
            @Override
            public void onReceive(TaskReq<ParamsIn> req, PublishSubject<ParamsOut> publish) {
                finish();
            }
        });
    }

    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.view_bg, R.id.rl_homework, R.id.rl_answer, R.id.rl_share_wx, R.id.rl_share_qq, R.id.rl_share_email, R.id.rl_arrow})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The ifs are independent, but each view has one id, so one branch runs per click. Tapping
        // the backdrop, which is visible only while the panel is out, closes the panel.
        if (id == R.id.view_bg) {
            requestShareLayout();
        }

        if (id == R.id.rl_arrow) {
            // The arrow toggles the panel only when this check returns true.
            if (LogicUtils.Companion.isGotoOperation())
                requestShareLayout();
        }

        if (id == R.id.rl_homework) {
            // The two option rows are exclusive: the tapped one shows the selected image and the
            // other shows the unselected one.
            mSelectType = HOMEWORK_NO_ANSWER;
            mIvHomework.setImageResource(R.drawable.share_selected);
            mIvAnswer.setImageResource(R.drawable.share_unselected);
        }

        if (id == R.id.rl_answer) {
            mSelectType = HOMEWORK_WITH_ANSWER;
            mIvAnswer.setImageResource(R.drawable.share_selected);
            mIvHomework.setImageResource(R.drawable.share_unselected);
        }

        if (id == R.id.rl_share_wx) {
            // The channel is stored first because downloadSuc, called later by the presenter,
            // reads it to choose where the file goes.
            mShareSelect = SHARE_WX;
            mPresenter.download(CommonUtils.stringToLong(mHomeworkId), mSelectType, mHomeworkName);
        }

        if (id == R.id.rl_share_qq) {
            mShareSelect = SHARE_QQ;
            mPresenter.download(CommonUtils.stringToLong(mHomeworkId), mSelectType, mHomeworkName);
        }

        if (id == R.id.rl_share_email) {
            mShareSelect = SHARE_EMAIL;
            mPresenter.download(CommonUtils.stringToLong(mHomeworkId), mSelectType, mHomeworkName);
        }
    }

    private void requestShareLayout() {
        mShareShow = !mShareShow;
        mViewBg.setVisibility(mShareShow ? View.VISIBLE : View.GONE);
        // Opening animates translationY from 0 to share_bottom_margin, and closing animates it
        // from share_bottom_margin back to 0, each over 300 ms; the arrow plays the up animation
        // on open and the down animation on close.
        float startY = mShareShow ? 0 : getResources().getDimension(R.dimen.share_bottom_margin);
        float endY = mShareShow ? getResources().getDimension(R.dimen.share_bottom_margin) : 0;
        mIvArrow.startAnimation(mShareShow ? mShareArrowUp : mShareArrowDown);

        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlShare, "translationY", startY, endY);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void downloadSuc(File file) {
        // With no default branch, a value outside the three channels shares nothing.
        switch (mShareSelect) {
            case SHARE_QQ:
                ShareTool.shareFileToQQ(this, file);
                break;
            case SHARE_WX:
                ShareTool.shareWechatFriend(this, file);
                break;
            case SHARE_EMAIL:
                ShareTool.sendEmail(this, file);
                break;
        }
    }

    @Override
    public void downloadFail() {
        // Every download failure shows the same network error toast.
        toastMessage(getString(R.string.network_error_toast), Toast.LENGTH_SHORT);
    }
}
