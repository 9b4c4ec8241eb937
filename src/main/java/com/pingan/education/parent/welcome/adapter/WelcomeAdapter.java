/*
 * Builds all PAGE_NUM welcome pages up front and serves them to a ViewPager from a fixed list.
 * Each page is inflated from one layout, and its subviews are cached in a ViewHolder stored as the
 * view's tag. Each page is then set up by index with its own Lottie asset, tip image and tip text.
 * Only the page at index 2 shows the start button, whose click goes to the listener from
 * setStartLstener. instantiateItem and destroyItem add and remove the same cached views.
 */
package com.pingan.education.parent.welcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.pingan.education.parent.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAdapter extends PagerAdapter {

    /**
     * Also sizes the indicator in WelcomeActivity; only indexes 0 to 2 have their own setup below,
     * so a larger value adds plain pages.
     */
    public static final int PAGE_NUM = 3;

    private List<View> mViews = null;
    private IStartListener mListener = null;

    public WelcomeAdapter(
            Context context
    ) {
        mViews = new ArrayList<>(PAGE_NUM);

        for (int i = 0; i < PAGE_NUM; i++) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.wel_page_view, null);

            ViewHolder holder = new ViewHolder();
            holder.mLottieView = (LottieAnimationView) v.findViewById(R.id.lottie_animation);
            holder.mIvBg = (ImageView) v.findViewById(R.id.iv_wel_bg);
            holder.mIvTip = (ImageView) v.findViewById(R.id.iv_wel_tip);
            holder.mTvTip = (TextView) v.findViewById(R.id.tv_wel_tip);
            holder.mTvStart = (TextView) v.findViewById(R.id.tv_wel_start);
            // The holder is kept as the tag so getViewByPosition can reach the animation view
            // without another lookup.
            v.setTag(holder);

            if (i == 0) {
                holder.mLottieView.setAnimation("homeschool/data.json");
                holder.mLottieView.setImageAssetsFolder("homeschool/images");
                holder.mIvTip.setVisibility(View.VISIBLE);
                holder.mIvTip.setImageResource(R.drawable.wel_home_school);
                holder.mTvTip.setVisibility(View.VISIBLE);
                holder.mTvTip.setText(context.getString(R.string.welcome_homeschool_tips));
                holder.mTvStart.setVisibility(View.GONE);
            } else if (1 == i) {
                holder.mLottieView.setAnimation("score/data.json");
                holder.mLottieView.setImageAssetsFolder("score/images");
                holder.mIvTip.setVisibility(View.VISIBLE);
                holder.mIvTip.setImageResource(R.drawable.wel_score);
                holder.mTvTip.setVisibility(View.VISIBLE);
                holder.mTvTip.setText(context.getString(R.string.welcome_score_tips));
                holder.mTvStart.setVisibility(View.GONE);
            } else if (2 == i) {
                holder.mLottieView.setAnimation("coach/data.json");
                holder.mLottieView.setImageAssetsFolder("coach/images");
                holder.mIvTip.setVisibility(View.VISIBLE);
                holder.mIvTip.setImageResource(R.drawable.wel_study);
                holder.mTvTip.setVisibility(View.VISIBLE);
                holder.mTvTip.setText(context.getString(R.string.welcome_study_tips));
                holder.mTvStart.setVisibility(View.VISIBLE);
                // The listener is read at click time, so it may be set after construction; clicks
                // made before it is set do nothing.
                holder.mTvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onStart();
                        }
                    }
                });
            } else {
                holder.mLottieView.clearAnimation();
                holder.mIvBg.setImageResource(R.drawable.wel_start);
                holder.mIvTip.setVisibility(View.GONE);
                holder.mTvTip.setVisibility(View.GONE);
            }
            mViews.add(v);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mViews.get(position);
        // The same cached view is added each time, so destroyItem must already have removed it,
        // because a view that has a parent cannot be added again.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViews.get(position));
    }

    public LottieAnimationView getViewByPosition(int position) {
        // Out-of-range positions give null, which callers must check.
        if (position >= 0 && position < getCount()) {
            ViewHolder holder = (ViewHolder) mViews.get(position).getTag();
            return holder.mLottieView;
        }
        return null;
    }

    public void setStartLstener(IStartListener listener) {
        mListener = listener;
    }

    public interface IStartListener {

        void onStart();

    }

    private static class ViewHolder {
        public LottieAnimationView mLottieView;
        public ImageView mIvBg;
        public ImageView mIvTip;
        public TextView mTvTip;
        public TextView mTvStart;
    }
}
