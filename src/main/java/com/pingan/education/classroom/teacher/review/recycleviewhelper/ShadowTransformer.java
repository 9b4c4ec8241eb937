package com.pingan.education.classroom.teacher.review.recycleviewhelper;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.pingan.education.classroom.teacher.review.adapter.CardAdapterInterface;

/**
 * This creates a scaling animation between the card which is moving to the right/left and the card
 * that it is uncovering.
 */
//ViewPager.PageTransformer常变换器
//ViewPager.OnPageChangeListener滑动监听器
//没有使用PageTransformer，共同使用OnPageChangeListener
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ViewPager mViewPager;
    private CardAdapterInterface mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapterInterface adapter) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    //启用缩放
    public void enableScaling(boolean enable) {
        // With a single card no scroll ever scales it, so the whole pager is enlarged to 1.1
        // instead.
        if (enable && mAdapter.getCount() == 1) {
            mViewPager.setScaleX(1.1f);
            mViewPager.setScaleY(1.1f);
        }
        mScalingEnabled = enable;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Direction comes from comparing with the previous offset. The first callback compares
        // against 0 and therefore counts as moving right.
        boolean goingLeft = mLastOffset > positionOffset;

        int realCurrentPosition;
        int nextPosition;
        float realOffset;

        if (goingLeft) { //由左到右滑
            // When moving left the visible page is position + 1, so the offset is flipped: an
            // offset of 0.3 becomes 0.7.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {  //由右到左滑
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > mAdapter.getCount() - 1
                || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        FrameLayout currentCard = mAdapter.getCardViewAt(realCurrentPosition);

        // This might be null if a fragment is being used
        // and the views weren't created yet
        if (currentCard != null) {
            if (mScalingEnabled) {
                //由1向1.1变化
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }

        }

        FrameLayout nextCard = mAdapter.getCardViewAt(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a fragment might not have been created yet
        if (nextCard != null) {
            if (mScalingEnabled) {
                //由1向1.1变化
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }

        }

        // This is saved after scaling so the next callback can tell the swipe direction.
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //PageTransformer常变换器
    @Override
    public void transformPage(View page, float position) {

    }
}
