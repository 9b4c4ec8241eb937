/*
 * Shows the teacher's ready screen for a unified practice. The title and rounded cover image come
 * from the practice entity held by UnifiedInfoManager. A presenter created in onCreate drives a
 * short sequence by calling startReadyAnimation with increasing indexes: 0 and 1 pop the matching
 * drawable in with a half-second scale animation, and 2 opens the rank page. onDestroy detaches
 * the presenter and cancels the running animation, so later presenter ticks no longer reach this
 * screen.
 */
package com.pingan.education.classroom.teacher.practice.unified.ready;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

@Route(path = "/teacher_classroom/practice/unified/TeacherReadyActivity")
public class TeacherReadyActivity extends PracticeTeBaseActivity implements TeacherReadyContract.View {

    private static final String TAG = TeacherReadyActivity.class.getSimpleName();
    /**
     * Drawables picked by the index given to startReadyAnimation: 0 is the ready image and 1 the
     * go image, so the array length of 2 is the bound checked there.
     */
    private static final int[] mReadyGoGroup = new int[]{
            R.drawable.common_practice_prepare_ready,
            R.drawable.common_practice_prepare_go,
    };

    @BindView(R2.id.iv_practice_cover)
    ImageView mPracticeCover;
    @BindView(R2.id.tv_title)
    TextView mTitle;
    @BindView(R2.id.iv_ready_go)
    ImageView mReadyGoImageView;

    private TeacherReadyContract.Presenter mPresenter;
    private AnimatorSet mReadyGoAnimatorSet;

    @Override
    protected int getContentViewId() {
        return R.layout.unified_teacher_ready_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the views are filled; both happen right after the base
        // class has set up the content view.
        initialize();
        initView();
    }

    private void initView() {
        PracticeEntity mPracticeEntity = UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity();
        // Each check guards both a null entity and an empty string; when either is missing, the
        // layout's own text or image stays in place.
        if ((mPracticeEntity!=null) && !StringUtils.isEmpty(mPracticeEntity.getTitle()))
            mTitle.setText(mPracticeEntity.getTitle());
        if ((mPracticeEntity!=null) && !StringUtils.isEmpty(mPracticeEntity.getCoverImage()))
        {
            // 10 dp converted to pixels for the corner radius, so the rounding looks the same on
            // any screen density.
            int corner = SizeUtils.dp2px(10);
            GlideApp.with(this).load(mPracticeEntity.getCoverImage())
                    .transform(new RoundedCorners(corner))
                    .placeholder(R.drawable.image_ready_placeholer).into(mPracticeCover);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // Cancelling stops the scale animators from running on views of a destroyed screen.
        if (mReadyGoAnimatorSet != null) {
            mReadyGoAnimatorSet.cancel();
            mReadyGoAnimatorSet = null;
        }
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new TeacherReadyPresenter(this);
        mPresenter.init();
    }

    @Override
    public void startReadyAnimation(int index) {
        // index < 2 keeps the array lookup in range, and a null image view skips the animation
        // altogether.
        if (mReadyGoImageView != null && index < 2) {
            mReadyGoImageView.setImageResource(mReadyGoGroup[index]);
            // Scale is reset to zero first, so the new image does not show at full size before the
            // animator's first frame.
            mReadyGoImageView.setScaleX(0.0f);
            mReadyGoImageView.setScaleY(0.0f);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mReadyGoImageView, "scaleX", 0.0f, 1.0f);
            oa1.setDuration(500);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mReadyGoImageView, "scaleY", 0.0f, 1.0f);
            oa2.setDuration(500);
            // Each call replaces the field with a new set without cancelling the previous one, so
            // onDestroy cancels only the latest.
            mReadyGoAnimatorSet = new AnimatorSet();
            mReadyGoAnimatorSet.playTogether(oa1, oa2);
            mReadyGoAnimatorSet.start();
        }
        // Index 2 ends the sequence by routing to the rank page through ARouter; this activity
        // does not call finish here.
        if (index == 2) {
            ARouter.getInstance().build("/teacher_classroom/practice/unified/RankActivity").navigation();
        }
    }

}
