/*
 * RelativeLayout that inflates a layout holding a ViewPager and shows a caller-supplied list of
 * views as pages. refresh replaces the adapter's list and sets the adapter again, and switchPage
 * scrolls smoothly to a position. Page selections are passed to the optional OnPagerListener. The
 * adapter uses each view itself as its page key.
 */
package com.pingan.education.student.preclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pingan.education.student.preclass.R;

import java.util.ArrayList;
import java.util.List;

public class CustomPagerView extends RelativeLayout {

    private View mRootView;
    private ViewPager mViewPager;
    private CustomPagerAdapter mPagerAdapter;
    private OnPagerListener mPagerListener;

    public CustomPagerView(Context context) {
        this(context, null);
    }

    public CustomPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        attachListener();
    }

    public void refresh(List<View> viewList) {
        // The adapter's own list is cleared and refilled in place; addAll copies the caller's
        // elements into it. Setting the adapter again makes the pager rebuild its pages from the
        // new content.
        mPagerAdapter.getViewList().clear();
        mPagerAdapter.getViewList().addAll(viewList);
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void switchPage(int positon) {
        mViewPager.setCurrentItem(positon, true);
    }

    public void setOnPagerListener(OnPagerListener listener) {
        this.mPagerListener = listener;
    }

    private void initView() {
        // Inflating with a null parent means the root's layout_ attributes are ignored; the view
        // is added to this layout right after.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_pager_layout, null);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        mPagerAdapter = new CustomPagerAdapter(new ArrayList<>());
        this.addView(mRootView);
    }

    private void attachListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener is null until setOnPagerListener is called, so selections before
                // that are dropped.
                if (mPagerListener != null) {
                    mPagerListener.onSwitchPage(position);
                }
            }
        });
    }

    class CustomPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public CustomPagerAdapter(List<View> list) {
            mViewList = (list != null) ? list : new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a view matches its key only by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Only a page view that is itself the focused view of the container is cleared before
            // removal; focus held by a child of the page is not checked.
            View focus = container.findFocus();
            if (view == focus) {
                container.clearChildFocus(view);
            }
            container.removeView(view);
        }

        public List<View> getViewList() {
            return mViewList;
        }
    }

    public interface OnPagerListener {
        void onSwitchPage(int position);
    }
}
