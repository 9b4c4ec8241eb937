/*
 * Extends HwEmptyView with a title, a subtitle, a go-to view and a title bar found in the same
 * inflated layout. Its preset methods choose which of these show for each kind of empty state.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class HwWbEmptyView extends HwEmptyView {
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private View mGotoIv;
    private CommonTitleBar mTitleBar;

    public HwWbEmptyView(Context context) {
        super(context);
        // These lookups work only because the parent constructor has already inflated the root
        // through init().
        mTitleTv = getView().findViewById(R.id.hw_wb_title);
        mSubTitleTv = getView().findViewById(R.id.hw_wb_sub_title);
        mGotoIv = getView().findViewById(R.id.hw_wr_goto);
        mTitleBar = getView().findViewById(R.id.hw_empty_titlebar);

        // Sets the title bar's top margin to the status bar height, so the bar sits below the
        // status bar.
        int uCenterStatusY = BarUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
        params.topMargin = uCenterStatusY;

    }

    public void setOrientation(boolean isVer) {

    }

    /**
     * One flag drives all three views together.
     */
    public void setEmpty(boolean isEmpty) {
        mTitleTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mSubTitleTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mGotoIv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Title and subtitle are always hidden here; only the go-to view follows the flag.
     */
    public void setWrongbookEmpty(boolean isEmpty) {
        mTitleTv.setVisibility(View.GONE);
        mSubTitleTv.setVisibility(View.GONE);
        mGotoIv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides all three, leaving just the base image and text.
     */
    public void setWbFilterEmpty() {
        mTitleTv.setVisibility(View.GONE);
        mSubTitleTv.setVisibility(View.GONE);
        mGotoIv.setVisibility(View.GONE);

    }

    public void setGotoListener(View.OnClickListener listener) {
        mGotoIv.setOnClickListener(listener);
    }

    public void showTitleBar(boolean isShow) {
        mTitleBar.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
}
