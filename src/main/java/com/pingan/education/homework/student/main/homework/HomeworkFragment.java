/*
 * Switches the latest-read area between the bottom layout and an empty placeholder inflated from a
 * ViewStub. The placeholder's look-more link opens the all-homework screen. getSrc supplies two
 * drawables to the base fragment.
 */
package com.pingan.education.homework.student.main.homework;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;

public class HomeworkFragment extends HomeworkBaseFragment implements HomeworkFragmentContract.IView {

    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R2.id.vs_no_latest_read)
    ViewStub mVsNoLatestRead;

    /**
     * Null until the first showLatestReadEmptyView inflates the stub; after that it is reused,
     * since a ViewStub can be inflated only once.
     */
    private View mLatestReadNoDataView;

    @Override
    public void hideLatestReadEmptyView() {
        mRlBottom.setVisibility(View.VISIBLE);
        // If the placeholder has never been shown, there is nothing to hide.
        if (mLatestReadNoDataView != null) {
            mLatestReadNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLatestReadEmptyView() {
        mRlBottom.setVisibility(View.GONE);
        if (mLatestReadNoDataView == null) {
            mLatestReadNoDataView = mVsNoLatestRead.inflate();
        } else {
            mLatestReadNoDataView.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every show and replaces the previous one on the same view.
        mLatestReadNoDataView.findViewById(R.id.tv_look_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/student_homework/homework/AllHomeworkActivity");
                // Starts the route with request code 100 and keeps the returned disposable in
                // mDisposableEvent.
                mDisposableEvent.add(CommonUtils.navigation(postcard, mActivity, 100));
                SE_homework.reportE0205();
            }
        });
    }

    @Override
    public int[] getSrc() {
        int[] src = {R.drawable.homework_all_completed_bg, R.drawable.homework_uncompleted_no_data};
        return src;
    }
}
