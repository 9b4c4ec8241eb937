/*
 * Shows the student's rank after a layered exercise. The presenter, created in onCreate, calls
 * requestPoduinSuccess with the student, the rank and the score. The activity then picks a medal
 * image, writes a highlighted summary line and shows a snow effect for the top three. The header
 * gets a blurred copy of the student background drawable. finishAll unsubscribes the presenter
 * from the practice-end topic and returns to ClassOnboardActivity.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredPodiumContract;
import com.pingan.education.classroom.student.practice.layered.presenter.StLayeredPodiumPresenter;
import com.pingan.education.teacher.skyeye.SE_classroom;

/**
 * 学生作业后排名页
 */
@Route(path = "/student_classroom/practice/layered/StLayeredPodiumActivity")
public class StLayeredPodiumActivity extends PracticeBaseActivity implements StLayeredPodiumContract.View {

    private static final String TAG = StLayeredPodiumActivity.class.getSimpleName();
    /**
     * 金
     */
    private static final int GOLDEN = 1;
    /**
     * 银
     */
    private static final int SILVER = 2;
    /**
     * 铜
     */
    private static final int BRONZE = 3;

    @BindView(R2.id.tv_person_rank_summary)
    TextView mPersonRankSummary;
    @BindView(R2.id.tv_rank_title)
    ImageView mRankTitle;
    @BindView(R2.id.tv_person_rank_index)
    TextView mPersonRankIndex;
    @BindView(R2.id.rl_top_layout)
    RelativeLayout mTopLayout;
    @BindView(R2.id.sv_snowview)
    SnowView mSnowView;

    /**
     * 作业后排名Presenter
     */
    private StLayeredPodiumPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page view is reported before the views and presenter are set up.
        SE_classroom.reportD01020507();
        initViews();
        initPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_layered_podium_activity;
    }

    @Override
    public void initViews() {
        // 模糊图片
        Bitmap mBitMap = ImageUtils.renderScriptBlur(ImageUtils.getBitmap(
                R.drawable.student_bg),
                5);
        // A blur radius of 5 sets how strongly the student background is blurred before it becomes
        // the header's backdrop.
        mTopLayout.setBackground(ImageUtils.bitmap2Drawable(mBitMap));

    }

    @Override
    public void initPresenter() {
        // The null check keeps the presenter from being created or initialised twice.
        if (mPresenter == null) {
            mPresenter = new StLayeredPodiumPresenter(this);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null after this point, and finishAll dereferences it, so finishAll must
        // not be reached after destroy.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void requestPoduinSuccess(BaseStudentEntity baseStudentEntity, int presentRank, int score) {
        // Ranks 1 to 3 pick the gold, silver or copper medal and leave the rank text untouched;
        // any other rank, such as 7, shows the generic image with "7" in mPersonRankIndex.
        if (presentRank == GOLDEN) {
            mRankTitle.setImageResource(R.drawable.unified_ranking_gold_medal_large);
        } else if (presentRank == SILVER) {
            mRankTitle.setImageResource(R.drawable.unified_ranking_silver_medal_large);
        } else if (presentRank == BRONZE) {
            mRankTitle.setImageResource(R.drawable.unified_ranking_copper_medal_large);
        } else {
            mRankTitle.setImageResource(R.drawable.unified_ranking_other_large);
            mPersonRankIndex.setText(String.valueOf(presentRank));
        }
        // Wraps the rank in font, tt and big tags, so rank 2 becomes the number 2 in colour
        // fff602, monospace and enlarged. That markup is then inserted after the person name into
        // the student_layered_rank string.
        String mRankIndex = String.format("<font color='#fff602'><tt><big>%d</big></tt></font>",
                presentRank);
        String summary = String.format(getString(R.string.student_layered_rank),
                baseStudentEntity.getPersonName(), mRankIndex);
        // Html.fromHtml turns the tags into styled text for the summary view.
        mPersonRankSummary.setText(Html.fromHtml(summary));
        if (mSnowView != null) {
            // The check is only an upper bound, so ranks 1 to 3, and also 0 or negative values,
            // show the snow.
            if (presentRank <= BRONZE) {
                mSnowView.setVisibility(View.VISIBLE);
            } else {
                mSnowView.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void finishAll() {
        // Unsubscribing comes first, while mPresenter is still set; then every activity above
        // ClassOnboardActivity is finished.
        mPresenter.unsubsribePracticeEndTopic();
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }
}
