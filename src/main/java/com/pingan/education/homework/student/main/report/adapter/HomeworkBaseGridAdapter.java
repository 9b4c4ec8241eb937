/*
 * Base for the report grid adapters. The constructor reads the margins, the circle size and three
 * text colours from resources once. Subclasses build their cells with createContentTv or
 * createTitleTv and fill them through the two holders. ContentHolder finds its views by the ids
 * that createContentTv assigns, so the two must stay in step. Subclasses check mIsHasRead, set
 * through setIsHasRead, when they count and bind items, and they compare answers against the
 * RESULT_TYPE and CORRECT_MODE constants.
 */
package com.pingan.education.homework.student.main.report.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;

import io.reactivex.disposables.CompositeDisposable;

public abstract class HomeworkBaseGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read-state flag. It is package-private so that subclasses can branch on it when binding and
     * counting.
     */
    boolean mIsHasRead;

    /**
     * Answer results arrive as two-decimal strings and are matched exactly, so a value such as "1"
     * or "0.0" does not match either constant.
     */
    public static final String RESULT_TYPE_ERROR = "0.00";
    public static final String RESULT_TYPE_YES = "1.00";

    public static final int CORRECT_MODE1 = 1;
    public static final int CORRECT_MODE2 = 2;

    protected int mTitleMarginTop;

    protected int mContentMarginLeft;
    protected int mContentMarginRight;
    protected int mContentMarginTop;
    protected int mCircleWidth;
    protected int mUnReadTextColor;
    protected int mDefaultTextColor;
    protected int mHalfRateColor;

    Resources mResource;

    CompositeDisposable mDisposableEvent;
    public int mTitleMarginRight;
    /**
     * Stays 5 until a subclass replaces it with the layout manager's real span count.
     */
    int mColumn = 5;
    private boolean mIsPad;

    public HomeworkBaseGridAdapter(Context context) {
        mResource = context.getResources();

        mTitleMarginRight = (int) mResource.getDimension(R.dimen.homework_report_answer_title_margin_l);
        mTitleMarginTop = (int) mResource.getDimension(R.dimen.homework_report_answer_title_margin_t);

        // Content cells reuse the title's right-margin dimension as their left margin.
        mContentMarginLeft = mTitleMarginRight;
        mContentMarginRight = (int) mResource.getDimension(R.dimen.homework_report_answer_content_margin_r);
        mContentMarginTop = (int) mResource.getDimension(R.dimen.homework_report_answer_content_margin_t);
        mCircleWidth = (int) mResource.getDimension(R.dimen.homework_report_answer_content_w_h);

        mUnReadTextColor = mResource.getColor(R.color.homework_C0C0C7);
        mDefaultTextColor = mResource.getColor(R.color.homework_414859);
        mHalfRateColor = mResource.getColor(R.color.homework_FF9700);

        mIsPad = false;
    }

    public void setIsHasRead(boolean has){
        mIsHasRead = has;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            this.mTvTitle = (TextView) itemView;
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView mTvCircle;
        ImageView mIvTip;
        TextView mTvHalfRate;

        public ContentHolder(FrameLayout itemView) {
            super(itemView);
            // These ids are the ones createContentTv sets, so the holder only works on a view
            // built by that method.
            this.mTvCircle = (TextView) itemView.findViewById(R.id.homework_tv_report_content);
            this.mIvTip = (ImageView) itemView.findViewById(R.id.homework_tv_report_tip);
            this.mTvHalfRate = (TextView) itemView.findViewById(R.id.homework_tv_report_half_rate);
        }
    }

    @NonNull
    FrameLayout createContentTv(ViewGroup parent) {
        FrameLayout flParent = new FrameLayout(parent.getContext());
        // The cell is 2.5 circle widths wide and 1.8 tall. For example, a 40 px circle gives a 100
        // x 72 px cell, which leaves room beside the text for the right-hand icon.
        RecyclerView.LayoutParams params = new GridLayoutManager.LayoutParams((int) (mCircleWidth * 2.5), (int) (mCircleWidth * 1.8));
        flParent.setLayoutParams(params);

        TextView tvContent = new TextView(parent.getContext());
        tvContent.setTextColor(mDefaultTextColor);
        tvContent.setTextSize(mIsPad ? 20 : 16);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setId(R.id.homework_tv_report_content);
        tvContent.setMinimumWidth(mCircleWidth);
        tvContent.setCompoundDrawablePadding(ConvertUtils.dp2px(mIsPad ? 6 : 1));

        TextView tvHalfRate = new TextView(parent.getContext());
        tvHalfRate.setTextColor(mHalfRateColor);
        tvHalfRate.setTextSize(mIsPad ? 16 : 14);
        tvHalfRate.setGravity(Gravity.CENTER);
        tvHalfRate.setBackgroundColor(Color.TRANSPARENT);
        // Hidden by default; a binder shows it only when it has a percentage to display.
        tvHalfRate.setVisibility(View.GONE);
        tvHalfRate.setId(R.id.homework_tv_report_half_rate);
        FrameLayout.LayoutParams halfRateLp = new FrameLayout.LayoutParams(mCircleWidth, mCircleWidth);
        // A circle-sized square pinned to the right edge of the content frame and centred
        // vertically.
        halfRateLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCircleWidth);
        lp.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout flContent = new FrameLayout(parent.getContext());
        // The same lp object also lays out tvContent below: wrap-content width, one circle high,
        // centred vertically.
        flParent.addView(flContent, lp);

        flContent.addView(tvContent, lp);
        flContent.addView(tvHalfRate, halfRateLp);

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
        lp2.gravity = Gravity.RIGHT | Gravity.TOP;
        ImageView iv = new ImageView(parent.getContext());
        iv.setImageResource(R.drawable.homework_report_new_tip_shape);
        iv.setId(R.id.homework_tv_report_tip);
        // INVISIBLE rather than GONE, so its 10 dp top-right slot stays laid out.
        iv.setVisibility(View.INVISIBLE);
        flContent.addView(iv, lp2);
        return flParent;
    }

    @NonNull
    TextView createTitleTv(ViewGroup parent) {
        RecyclerView.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = new TextView(parent.getContext());
        tvTitle.setTextColor(mResource.getColor(R.color.homework_464351));
        tvTitle.setTextSize(mIsPad ? 15 : 14);
        // Spacing comes from top and right padding, because the view's own layout params are plain
        // wrap-content.
        tvTitle.setPadding(0, mTitleMarginTop, mTitleMarginRight, 0);
        tvTitle.setLayoutParams(params);
        return tvTitle;
    }

    /**
     * Shows str1 followed by str2 in a smaller font. For example, ("67", "%") renders 67 with a
     * small percent sign.
     */
    void setContentText(String str1, String str2, TextView tv) {
        tv.setText(Html.fromHtml(str1 + "<font'>" +
                "<small>" + str2 + "</small>" + "</font>"));
    }
}
