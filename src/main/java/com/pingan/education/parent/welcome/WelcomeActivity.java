/*
 * Shows the welcome pages in a ViewPager together with a SwitchIconView indicator. initView sets
 * the indicator's page count from WelcomeAdapter.PAGE_NUM and attaches the adapter. On each page
 * selection it moves the indicator and plays that page's Lottie animation. The start button on the
 * last page reaches onStart, which posts goMain to the pager's message queue.
 */
package com.pingan.education.parent.welcome;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.welcome.adapter.WelcomeAdapter;
import com.pingan.education.parent.welcome.view.SwitchIconView;
import com.pingan.education.ui.activity.BaseActivity;

import static com.pingan.education.parent.welcome.data.WelcomeConstants.PAGE_WELCOME_PATH;

@Route(path = PAGE_WELCOME_PATH)
public class WelcomeActivity extends BaseActivity {

    @BindView(R2.id.view_pager)
    ViewPager mViewpagerWelcome;

    @BindView(R2.id.switch_icon_home)
    SwitchIconView mIconView;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.welcome_welcome_activity;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private void initialize() {

        initView();

    }

    private void initView() {

        final WelcomeAdapter adapter = new WelcomeAdapter(this);
        adapter.setStartLstener(new WelcomeAdapter.IStartListener() {

            @Override
            public void onStart() {
                // Posting defers goMain until the click handler has returned, and it then runs on
                // the UI thread.
                mViewpagerWelcome.post(new Runnable() {

                    @Override
                    public void run() {
                        mViewpagerWelcome.removeCallbacks(null);
                        goMain();
                    }
                });
            }

        });

        // The count must be set before the indicator's first measure, because only onMeasure
        // recomputes the dot positions.
        mIconView.updateNum(WelcomeAdapter.PAGE_NUM);

        mViewpagerWelcome.setAdapter(adapter);

        mViewpagerWelcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The indicator ignores a negative or unchanged index.
                mIconView.updateCurrentIndex(position);

                // Null when the position is outside the adapter's range.
                LottieAnimationView curView = adapter.getViewByPosition(position);
                if (curView != null) {
                    curView.playAnimation();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first page, which matches the indicator's initial index of 0.
        mViewpagerWelcome.setCurrentItem(0);

    }

    public void goMain() {

    }
}
