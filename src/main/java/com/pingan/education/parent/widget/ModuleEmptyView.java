/*
 * Builds an empty-state view from an inflated layout holding an image, two info lines and a
 * refresh text, and exposes it through the EmptyView interface so a host can show it, hide it and
 * change what it says. Each constructor calls init first and then fills the parts its arguments
 * cover. Giving the second info line text always makes it visible. showEmpty and showFailed set
 * the same views in the same way.
 */
package com.pingan.education.parent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.pingan.education.parent.R;
import com.pingan.education.ui.emptyview.EmptyView;

import org.jetbrains.annotations.NotNull;

public class ModuleEmptyView implements EmptyView {
    private Context mContext;
    private View mRootView;
    private ImageView mIvEmptyImg;
    private TextView mTvInfoOne;
    private TextView mTvInfoTwo;
    private TextView mtvRefresh;

    public ModuleEmptyView(Context context) {
        mContext= context;
        init();
    }

    public ModuleEmptyView(Context context, int ivEmptyImg, String tvInfoOne, String tvInfoTwo){
        mContext=context;
        init();
        mIvEmptyImg.setImageResource(ivEmptyImg);
        mTvInfoOne.setText(tvInfoOne);
        mTvInfoTwo.setText(tvInfoTwo);
        // The second line is made visible only when a constructor or setter gives it text;
        // otherwise its visibility stays as the layout declares.
        mTvInfoTwo.setVisibility(View.VISIBLE);
    }

    public ModuleEmptyView(Context context, int ivEmptyImg, String tvInfoOne, String tvRefresh,
                           @NotNull View.OnClickListener listener) {
        mContext=context;
        init();
        mIvEmptyImg.setImageResource(ivEmptyImg);
        mTvInfoOne.setText(tvInfoOne);
        mtvRefresh.setText(tvRefresh);
        // The refresh text's visibility is not changed here, so it appears only if the layout
        // shows it.
        mtvRefresh.setOnClickListener(listener);
    }

    public ModuleEmptyView(Context context, int ivEmptyImg, String tvInfoOne, String tvInfoTwo, String tvRefresh,
                           @NotNull View.OnClickListener listener) {
        mContext=context;
        init();
        mIvEmptyImg.setImageResource(ivEmptyImg);
        mTvInfoOne.setText(tvInfoOne);
        mTvInfoTwo.setText(tvInfoTwo);
        mtvRefresh.setText(tvRefresh);
        mtvRefresh.setOnClickListener(listener);
        mTvInfoTwo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty(int drawableId, String msg) {
        mIvEmptyImg.setImageResource(drawableId);
        mTvInfoOne.setText(msg);
        // Hides the second line and the refresh text even if a constructor showed them; a later
        // setEmptyInfoTwoText makes the second line visible again.
        mTvInfoTwo.setVisibility(View.GONE);
        mtvRefresh.setVisibility(View.GONE);
    }

    @Override
    public void showFailed(int drawableId, String msg) {
        mIvEmptyImg.setImageResource(drawableId);
        mTvInfoOne.setText(msg);
        mTvInfoTwo.setVisibility(View.GONE);
        mtvRefresh.setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        // Hides the whole root view, and show() reverses it.
        mRootView.setVisibility(View.GONE);
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    private void init(){
        // Inflated with no parent, so the host sets the layout params when it adds getView() to
        // its own hierarchy. Every constructor runs this before touching a child field, and those
        // fields stay null until it has run.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.module_empty_layout, null);

        mIvEmptyImg = mRootView.findViewById(R.id.iv_empty_img);
        mTvInfoOne = mRootView.findViewById(R.id.tv_info_one);
        mTvInfoTwo = mRootView.findViewById(R.id.tv_info_two);
        mtvRefresh = mRootView.findViewById(R.id.tv_refresh);
    }

    public void setEmptyImg(int resurceId){
        mIvEmptyImg.setImageResource(resurceId);
    }

    public void setEmptyInfoOneText(String text){
        mTvInfoOne.setText(text);
    }

    public void setEmptyInfoTwoText(String text){
        mTvInfoTwo.setText(text);
        mTvInfoTwo.setVisibility(View.VISIBLE);
    }

    public void setEmptyRefreshText(String text){
        mtvRefresh.setText(text);
    }

    public void setEmptyClick(@NotNull View.OnClickListener listener){
        mtvRefresh.setOnClickListener(listener);
    }

    /**
     * Takes a color resource id rather than a color value and resolves it through mContext.
     */
    public void setBackgroundColor(@ColorRes int color) {
        mRootView.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

}
