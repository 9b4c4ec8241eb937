/*
 * Shows the student's podium result. On creation it blurs the top background, reports an event and
 * starts a presenter that fetches the rank and calls back into requestPoduinSuccess. Places 1 to 3
 * get a medal image; later places get a generic image plus the number. Either way it fills an HTML
 * summary line and toggles the snow animation. finishAll unwinds the back stack to the onboard
 * screen when the practice ends.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedpodium;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.teacher.skyeye.SE_classroom;

@Route(path = "/student_classroom/practice/unified/UnifiedPodiumActivity")
public class UnifiedPodiumActivity extends PracticeBaseActivity implements UnifiedPodiumContract.View {
    private static final String TAG = UnifiedPodiumActivity.class.getSimpleName();

    @BindView(R.id.tv_person_rank_summary)
    TextView mPersonRankSummary;
    @BindView(R.id.tv_rank_title)
    ImageView mRankTitle;
    @BindView(R.id.tv_person_rank_index)
    TextView mPersonRankIndex;
    @BindView(R.id.rl_top_layout)
    RelativeLayout mTopLayout;
    //雪花布局view 第一名第二名第三名有雪花出现

    @BindView(R.id.sv_snowview)
    SnowView mSnowView;

    /**
     * Created once by initPresenter and released in onDestroy, so a repeated initPresenter call
     * while it exists does nothing.
     */
    private UnifiedPodiumContract.Presenter mPresenter;
    private static final int GOLDEN = 1;
    private static final int SILVER = 2;
    private static final int BRONZE = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_unified_podium_activity;
    }


    @Override
    public void initViews() {
        // Loads the student background drawable, blurs it with radius 5 and sets the result as the
        // top layout's background.
        Bitmap blurBitmap = ImageUtils.renderScriptBlur(ImageUtils.getBitmap(R.drawable.student_bg), 5.0F);
        mTopLayout.setBackground(ImageUtils.bitmap2Drawable(blurBitmap));
        SE_classroom.reportD01020411();
    }

    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new UnifiedPodiumPresenter(this);
            mPresenter.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses pending image loads while the screen is not visible.
        Glide.with(this).pauseRequests();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;

        }
    }

    @Override
    public void requestPoduinSuccess(BaseStudentEntity student, int rank, int unifiedScore) {
        // Example: rank 2 sets the silver image and leaves mPersonRankIndex untouched, while rank
        // 7 sets the generic image and writes "7" into mPersonRankIndex.
        if (rank == GOLDEN) {
            mRankTitle.setImageResource(R.drawable.unified_ranking_gold_medal_large);
        } else if (rank == SILVER) {
            mRankTitle.setImageResource(R.drawable.unified_ranking_silver_medal_large);
        } else if (rank == BRONZE) {
            mRankTitle.setImageResource(R.drawable.unified_ranking_copper_medal_large);
        } else { // 第4名及以后
            mRankTitle.setImageResource(R.drawable.unified_ranking_other_large);
            mPersonRankIndex.setText(String.valueOf(rank));
        }
        // The rank is wrapped in font markup and placed with the student name into the localized
        // template, then parsed by Html.fromHtml so it shows highlighted.
        String mRankIndex = String.format("<font color='#fff602'><tt><big>%d</big></tt></font>", rank);
        String summary = String.format(getString(R.string.student_layered_rank),
                student.getPersonName(), mRankIndex);
        mPersonRankSummary.setText(Html.fromHtml(summary));

        if (mSnowView != null) {
            // Snow shows for any rank up to 3; for later places it is hidden but keeps its layout
            // space.
            if (rank <= BRONZE) {
                mSnowView.setVisibility(android.view.View.VISIBLE);
            } else {
                mSnowView.setVisibility(android.view.View.INVISIBLE);
            }
        }
    }

    @Override
    public void finishAll() {
        // Finishes every activity above ClassOnboardActivity, leaving it on top.
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }


}
