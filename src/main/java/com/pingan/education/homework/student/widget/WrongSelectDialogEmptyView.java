/*
 * Variant of HwEmptyView for the select dialogs that gives its button a card-button background and
 * the no-net click text, and can hide the title texts. The constructor looks up the three views in
 * getView(), and the two setters adjust them afterwards.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.education.homework.R;

public class WrongSelectDialogEmptyView extends HwEmptyView {
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private Button mGotoIv;
    public WrongSelectDialogEmptyView(Context context) {
        super(context);
        mTitleTv = (TextView) getView().findViewById(R.id.hw_wb_title);
        mSubTitleTv = (TextView) getView().findViewById(R.id.hw_wb_sub_title);
        mGotoIv = (Button) getView().findViewById(R.id.hw_wr_goto);
        mGotoIv.setBackgroundResource(R.drawable.homework_exercise_card_btn_bg);
        mGotoIv.setText(context.getString(R.string.homework_wrong_no_net_click));
    }


    /**
     * Both titles are always hidden; the flag only decides whether the button shows.
     */
    public void setWrongbookDialogEmpty(boolean isShowButton) {
        mTitleTv.setVisibility(View.GONE);
        mSubTitleTv.setVisibility(View.GONE);
        mGotoIv.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is on the button, so it can only fire while the button is visible.
     */
    public void setGotoListener(View.OnClickListener l) {
        mGotoIv.setOnClickListener(l);
    }
}
