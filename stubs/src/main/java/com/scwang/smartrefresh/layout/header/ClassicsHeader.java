// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader
// (library not served by any registry): the classic text header (state title, spinner while
// refreshing, optional last-refresh time), built in code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private static final String TEXT_PULLING = "下拉可以刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "刷新完成";
    private static final String TEXT_FAILED = "刷新失败";
    private static final String TEXT_LAST_TIME = "上次更新 %s";
    private static final int FINISH_DURATION = 500;

    private final ProgressBar mProgress;
    private final TextView mTitle;
    private final TextView mLastTime;
    private boolean mEnableLastTime = true;
    private Date mLastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * The attrs argument reaches only LinearLayout here, so XML has no effect in this stub. That
     * covers text sizes, colours and whether the last-update line shows. SmartRefreshLayout's
     * ClassicsHeader reads these from XML attributes.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(60));
        int padding = DensityUtil.dp2px(10);
        setPadding(0, padding, 0, padding);

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        progressParams.rightMargin = DensityUtil.dp2px(12);
        mProgress.setVisibility(GONE);
        addView(mProgress, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#666666"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitle.setText(TEXT_PULLING);
        texts.addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLastTime = new TextView(context);
        mLastTime.setTextColor(Color.parseColor("#7c7c7c"));
        mLastTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        texts.addView(mLastTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateLastTime();
    }

    /** Shows or hides the "last updated" line; returns this header for chaining. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        updateLastTime();
        return this;
    }

    private void updateLastTime() {
        if (mEnableLastTime && mLastUpdate != null) {
            mLastTime.setText(String.format(TEXT_LAST_TIME, new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(mLastUpdate)));
            mLastTime.setVisibility(VISIBLE);
        } else {
            mLastTime.setVisibility(GONE);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
    }

    @Override
    public void onHorizontalDrag(float percentX) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText(TEXT_PULLING);
                mProgress.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitle.setText(TEXT_RELEASE);
                break;
            case Refreshing:
                mTitle.setText(TEXT_REFRESHING);
                mProgress.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitle.setText(success ? TEXT_FINISH : TEXT_FAILED);
        if (success) {
            // In this stub the time lives only in this instance's field, so each new header starts
            // with no last-update line. SmartRefreshLayout's ClassicsHeader stores the time in
            // SharedPreferences and shows it again after recreation.
            mLastUpdate = new Date();
            updateLastTime();
        }
        return FINISH_DURATION;
    }
}
