/*
 * The teacher's prize-giving platform after a unified practice: the podium data (TeacherPodiumApi's
 * body, passed as JSON in "mTeacherStr") puts the gold, silver and copper students on their
 * places with their score and right count. The first student's face flies in (the presenter's
 * avatar animations), the three places appear, their lights turn, and a five-second countdown on
 * the next-step button then moves on to the practice review, as a tap on it does.
 */
package com.pingan.education.classroom.teacher.practice.unified.platform;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.api.TeacherPodiumApi;
import com.pingan.education.classroom.base.data.entity.StuRankInfoResp;
import com.pingan.education.classroom.base.view.widget.CircleTextImageView;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * onCreate fills the three places, wires the next-step button and, once the gold list is laid out,
 * either passes the champion's face to the presenter or shows the places at once. The remaining
 * view methods (showPlatView, startLightAnimation, upDateTimeText, fiveSecondObserverDispose and
 * toPracticeReview) form the PlatformContract.View side that PlatformPresenter can call, and each
 * one returns early when its bound views are already gone.
 */
@Route(path = "/teacher_classroom/practice/unified/PlatformActivity")
public class PlatformActivity extends PracticeTeBaseActivity implements PlatformContract.View {

    private static final String TAG = PlatformActivity.class.getSimpleName();

    @BindView(R2.id.tv_second_score)
    TextView mSecondScore;
    @BindView(R2.id.tv_second_right_num)
    TextView mSecondRightNum;
    @BindView(R2.id.tv_first_score)
    TextView mFirstScore;
    @BindView(R2.id.tv_first_right_num)
    TextView mFirstRightNum;
    @BindView(R2.id.tv_third_score)
    TextView mThirdScore;
    @BindView(R2.id.tv_third_right_num)
    TextView mThirdRightNum;
    /**
     * Each place has a left and a right light; startLightAnimation swings the two in opposite
     * directions.
     */
    @BindView(R2.id.iv_silver_light)
    ImageView mSilverLightLeft;
    @BindView(R2.id.iv_silver_light1)
    ImageView mSilverLightRight;
    @BindView(R2.id.iv_gold_light)
    ImageView mGoldLightLeft;
    @BindView(R2.id.iv_gold_light1)
    ImageView mGoldLightRight;
    @BindView(R2.id.iv_copper_light)
    ImageView mCopperLightLeft;
    @BindView(R2.id.iv_copper_light1)
    ImageView mCopperLightRight;
    @BindView(R2.id.v_line_second)
    View mLineSecond;
    @BindView(R2.id.rl_second)
    RelativeLayout mSecond;
    @BindView(R2.id.v_line_first)
    View mLineFirst;
    @BindView(R2.id.rl_first)
    RelativeLayout mFirst;
    @BindView(R2.id.v_line_third)
    View mLineThird;
    @BindView(R2.id.rl_third)
    RelativeLayout mThird;
    @BindView(R2.id.tv_next_step)
    TextView mNextStep;
    /**
     * The three medal lists show one place's students each, laid out horizontally by fillPlace.
     */
    @BindView(R2.id.recyclerView_silver_medal)
    RecyclerView mRecyclerViewSilverMedal;
    @BindView(R2.id.recyclerView_gold_medal)
    RecyclerView mRecyclerViewGoldMedal;
    @BindView(R2.id.recyclerView_copper_medal)
    RecyclerView mRecyclerViewCopperMedal;

    private PlatformContract.Presenter mPresenter;
    /**
     * Parsed podium data; it is never null after onCreate, though its lists may be.
     */
    private TeacherPodiumApi.Entity mPodium;
    /**
     * Countdown subscription from the presenter: null until the lights first start, and kept so
     * that a tap and onDestroy can dispose of it.
     */
    private DisposableObserver mFiveSecondObserver;
    /**
     * Set once the review has been opened: it stops a second navigation and tells onDestroy the
     * music was already stopped.
     */
    private boolean mToReview;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_platform_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson returns null for a null or empty string, so the empty entity below keeps mPodium
        // non-null; its null lists are then handled by fillPlace and hasStudents.
        mPodium = new Gson().fromJson(getIntent().getStringExtra("mTeacherStr"), TeacherPodiumApi.Entity.class);
        if (mPodium == null) {
            mPodium = new TeacherPodiumApi.Entity();
        }
        // The places stay hidden until the first face has flown in (showPlatView).
        mFirst.setVisibility(View.INVISIBLE);
        mSecond.setVisibility(View.INVISIBLE);
        mThird.setVisibility(View.INVISIBLE);
        mLineFirst.setVisibility(View.INVISIBLE);
        mLineSecond.setVisibility(View.INVISIBLE);
        mLineThird.setVisibility(View.INVISIBLE);
        // Gold fills the first place, silver the second and copper the third, each place with its
        // own score, right-count and medal views.
        fillPlace(mPodium.getGoldInfos(), mFirstScore, mFirstRightNum, mRecyclerViewGoldMedal);
        fillPlace(mPodium.getSilverInfos(), mSecondScore, mSecondRightNum, mRecyclerViewSilverMedal);
        fillPlace(mPodium.getCoppyInfos(), mThirdScore, mThirdRightNum, mRecyclerViewCopperMedal);

        // Created after the places are filled, so anything the presenter starts in init finds the
        // views ready.
        mPresenter = new PlatformPresenter(this);
        mPresenter.init();

        // throttleFirst drops any tap that comes within 1000 ms of an accepted one.
        RxView.clicks(mNextStep)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Stops the countdown first, so it no longer updates the button once the
                        // screen is leaving.
                        fiveSecondObserverDispose();
                        toPracticeReview();
                    }
                });

        // The champion's face, once the medal lists are laid out; with no champion the places
        // show at once.
        mRecyclerViewGoldMedal.post(new Runnable() {
            @Override
            public void run() {
                // post runs after layout, when the first medal item exists; an empty gold list has
                // no child, so face stays null.
                View first = mRecyclerViewGoldMedal.getChildCount() > 0 ? mRecyclerViewGoldMedal.getChildAt(0) : null;
                CircleTextImageView face = first == null ? null : (CircleTextImageView) first.findViewById(R.id.iv_student_face);
                if (face == null) {
                    showPlatView();
                    startLightAnimation();
                } else {
                    mPresenter.startAnimationUserImage(face, PlatformActivity.this);
                }
            }
        });
    }

    private void fillPlace(List<StuRankInfoResp> students, TextView score, TextView rightNum, RecyclerView medal) {
        // Every place gets a layout manager and an adapter, even when it has no students.
        medal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<StuRankInfoResp, BaseViewHolder> adapter =
                new BaseQuickAdapter<StuRankInfoResp, BaseViewHolder>(R.layout.classroom_practice_platform_medal_item, students) {
                    @Override
                    protected void convert(BaseViewHolder helper, StuRankInfoResp item) {
                        helper.setText(R.id.tv_student_name, item.getPersonName());
                        CircleTextImageView face = helper.getView(R.id.iv_student_face);
                        // The default header icon is the placeholder for the student's photo.
                        GlideImageLoader.create(face).loadCircleImage(item.getPhoto(), R.drawable.header_default_icon);
                    }
                };
        medal.setAdapter(adapter);
        // An empty or missing place shows blank score and right-count text instead of formatted
        // values.
        if (students == null || students.isEmpty()) {
            score.setText("");
            rightNum.setText("");
            return;
        }
        // Every student on one place shares the same score and right count.
        StuRankInfoResp top = students.get(0);
        // Example: a score of 95.0 is shown as 95 and 92.5 as 92.5, each placed into the place's
        // score string.
        score.setText(String.format(getString(R.string.classroom_practice_platform_score), formatScore(top.getScore())));
        rightNum.setText(String.format(getString(R.string.classroom_practice_platform_right_num), top.getRightCount()));
    }

    private static String formatScore(double score) {
        // A whole-number score is written without a decimal part by going through long.
        return score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    private static boolean hasStudents(List<StuRankInfoResp> students) {
        return students != null && !students.isEmpty();
    }

    @Override
    public void showPlatView() {
        if (mFirst == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps an empty place's space, so the other places stay where
        // the layout puts them.
        int first = hasStudents(mPodium.getGoldInfos()) ? View.VISIBLE : View.INVISIBLE;
        int second = hasStudents(mPodium.getSilverInfos()) ? View.VISIBLE : View.INVISIBLE;
        int third = hasStudents(mPodium.getCoppyInfos()) ? View.VISIBLE : View.INVISIBLE;
        mFirst.setVisibility(first);
        mLineFirst.setVisibility(first);
        mSecond.setVisibility(second);
        mLineSecond.setVisibility(second);
        mThird.setVisibility(third);
        mLineThird.setVisibility(third);
    }

    @Override
    public void startLightAnimation() {
        if (mGoldLightLeft == null) {
            return;
        }
        // Lights at even indices are the left ones and lights at odd indices the right ones; the
        // loop below relies on this order.
        ImageView[] lights = {mGoldLightLeft, mGoldLightRight, mSilverLightLeft, mSilverLightRight, mCopperLightLeft, mCopperLightRight};
        for (int i = 0; i < lights.length; i++) {
            // Left lights turn one way, right lights the other.
            RotateAnimation turn = new RotateAnimation(i % 2 == 0 ? -15f : 15f, i % 2 == 0 ? 15f : -15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            turn.setDuration(1000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setRepeatMode(Animation.REVERSE);
            turn.setInterpolator(new LinearInterpolator());
            lights[i].startAnimation(turn);
        }
        // dispose does not null the field, so the countdown is started at most once, even if the
        // lights are started again or a tap has already stopped it.
        if (mFiveSecondObserver == null) {
            mFiveSecondObserver = mPresenter.fiveSecondCountDown();
        }
    }

    @Override
    public void upDateTimeText(int time) {
        if (mNextStep != null) {
            // The remaining seconds are placed into the next-step text.
            mNextStep.setText(String.format(getString(R.string.classroom_practice_platform_next_step), time));
        }
    }

    @Override
    public void fiveSecondObserverDispose() {
        if (mFiveSecondObserver != null) {
            // Leaves the field set, which also stops startLightAnimation from starting a new
            // countdown.
            mFiveSecondObserver.dispose();
        }
    }

    @Override
    public void toPracticeReview() {
        // The countdown's end and a tap can both get here: the review opens once.
        if (mToReview) {
            return;
        }
        mToReview = true;
        // The music is stopped here, and mToReview then keeps onDestroy from stopping it a second
        // time.
        mPresenter.stopBgmA5();
        Bundle bundle = new Bundle();
        // isUnified true, with the practice put under layeredPractice inside BUNDLE_DATA, is
        // exactly what PracticeReviewActivity reads in its onCreate.
        bundle.putParcelable("layeredPractice", UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity());
        ARouter.getInstance().build("/teacher_classroom/practice/review/PracticeReviewActivity").withBoolean("isUnified", true)
                .withBundle("BUNDLE_DATA", bundle).navigation();
        // Finishing removes the podium, so going back from the review does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the countdown here stops its callbacks from reaching a destroyed screen.
        fiveSecondObserverDispose();
        if (mPresenter != null) {
            // The music is stopped here only when the screen closes without opening the review.
            if (!mToReview) {
                mPresenter.stopBgmA5();
            }
            mPresenter.destroy();
        }
        // Releases the Glide image loads tied to this activity, including the student photos.
        GlideImageLoader.onDestroy(this);
    }
}
