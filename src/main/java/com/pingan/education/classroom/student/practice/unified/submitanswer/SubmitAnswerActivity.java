/*
 * Shows a student's result once a unified practice is handed in. initViews builds an
 * AnswerCommitEntity from the intent bundle and the static UnifiedInfoManager values.
 * initPresenter then hands that entity to SubmitAnswerPresenter, which reports back through the
 * View callbacks here. UnifiedInfoManager.sSubmitAnswerType picks between two paths: when it is 2,
 * a forced-submit view is shown; otherwise a summary of counts, score and rank is shown. Progress
 * is stored in SharedPreferences under SPTAG by cacheAnswerInfo, and finishAll clears it before
 * going back to ClassOnboardActivity.
 */
package com.pingan.education.classroom.student.practice.unified.submitanswer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.widgets.DotLoadingView;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.HashMap;

/**
 * ARouter opens this screen by this path, and the caller must put a Bundle under BUNDLE_INFO.
 */
@Route(path = "/student_classroom/practice/unified/SubmitAnswerActivity")
public class SubmitAnswerActivity extends PracticeBaseActivity implements SubmitAnswerContract.View {
    /**
     * BUNDLE_INFO names the Bundle in the intent; inside it, ANSWER_INFO holds the parcelable
     * AnswerSubmitFromH5Entity and PICTURE_INFO holds a serializable HashMap of question pictures.
     */
    public static final String ANSWER_INFO = "exercise_info";
    public static final String BUNDLE_INFO = "bundle_info";
    public static final String PICTURE_INFO = "picture_info";

    //缓存答题页面变量
    public static final String PRACTICE_COMBINE_TYPE = "practice_unified_combine_type";
    /**
     * These keys, together with the current round id as its own key, are written by
     * cacheAnswerInfo and removed by finishAll.
     */
    public static final String PRACTICE_PICTURE_ANSWER_COUNT = "practice_unified_picture_answer";
    public static final String PRACTICE_CURRENT_PRACTICE_ID = "practice_unified_exercise_id";
    public static final String PRACTICE_CURRENT_PERSON_ID = "practice_unified_person_id";

    //练习结束提交状态
    public static final int PRACTICE_UNIFIED_SUBMIT_DONE = 1;

    private static final String TAG = SubmitAnswerActivity.class.getSimpleName();
    private AnswerSubmitFromH5Entity mExerciseEntity;

    /**
     * The pictures map comes from the intent bundle and the cloud ids map from the server's
     * answerIds; both go together to uploadAnswerPictureToCloudCenter.
     */
    private HashMap<String, String> mQuestionsPictureMap;
    private HashMap<String, String> mQuestionsCloudIdsMap;
    private TextView mRightTextView;
    private TextView mWrongTextView;
    private TextView mSubjecttiveCountOnly;
    private TextView mHalfTextView;
    private TextView mSubjectTextView;
    private SubmitAnswerContract.Presenter mPresenter;
    private TextView mPersonNameTextView;

    @BindView(R.id.rl_rank_content) RelativeLayout mRankSummaryLayout;
    @BindView(R.id.tv_rank_score) TextView mPersonalScoreTextView;
    @BindView(R.id.tv_pre_student_score) TextView mPreviousStudentScoreTextView;
    @BindView(R.id.tv_rank_position) TextView mPersonalRankSummary;
    @BindView(R.id.rl_pre_stduent) RelativeLayout mPreviousStudentRankLayout;
    @BindView(R.id.glv_header) ImageView mPreviousStudentGlideImage;
    @BindView(R.id.tv_pre_student_name) TextView mPreviousStudentName;
    @BindView(R.id.fl_answer_summary) RelativeLayout mAnswerSummaryLayout;
    @BindView(R.id.rl_top_layout) RelativeLayout mTopLayout;
    /**
     * This field is not bound by annotation; it is only set in the forced-submit branch of
     * showViewByPracticeCombineView, so it stays null otherwise.
     */
    DotLoadingView mDotview;

    private Bundle mBundle;

    private AnswerCommitEntity mAnswerCommitEntity;
    /**
     * It is static, so the last type survives from one instance of this activity to the next; it
     * is set in showViewByPracticeCombineView and saved by cacheAnswerInfo.
     */
    private static int mSummaryViewType;

    /**
     * Bits 0, 1 and 2 are set: 1 | 2 | 4 = 7.
     */
    public static int VIEW_SUMMARY_CONTENT_TYPE_ALL = (1 << 0 | 1 << 1 | 1 << 2);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first because initPresenter reads mExerciseEntity and
        // mAnswerCommitEntity, which initViews fills.
        initViews();
        initPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_unified_submit_answer_activity;
    }

    @Override
    public void initViews() {
        // Without a BUNDLE_INFO bundle, none of the entity fields are filled and the commit entity
        // stays null.
        mBundle = getIntent().getBundleExtra(BUNDLE_INFO);
        if (mBundle != null) {
            mExerciseEntity = mBundle.getParcelable(ANSWER_INFO);
            mQuestionsPictureMap = (HashMap<String, String>) mBundle.getSerializable(PICTURE_INFO);

            mAnswerCommitEntity = new AnswerCommitEntity();
            mAnswerCommitEntity.setList(mExerciseEntity.getQuestions());
            mAnswerCommitEntity.setClassRecordId(UnifiedInfoManager.getClassRecordId());
            mAnswerCommitEntity.setPracticeId(UnifiedInfoManager.getExerciseId());
            // The group is always sent as "0".
            mAnswerCommitEntity.setGroupId("0");
            mAnswerCommitEntity.setRoundId(UnifiedInfoManager.getRoundId());
            mAnswerCommitEntity.setpersonId(UnifiedInfoManager.getStudentId());
            mAnswerCommitEntity.setClassId(UnifiedInfoManager.getClassId());
            mAnswerCommitEntity.setChapterId(UnifiedInfoManager.getChapterId());
            mAnswerCommitEntity.setSubjectId(UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity().getSubjectId());
            // The elapsed time is end minus start in whatever unit UnifiedInfoManager stores; for
            // example, a start of 1000 and an end of 61000 give 60000.
            mAnswerCommitEntity.setTime(UnifiedInfoManager.sEndExerciseTime - UnifiedInfoManager.sStartExerciseTime);
            mAnswerCommitEntity.setSubmitType(UnifiedInfoManager.sSubmitAnswerType);
        }

        // The drawable is blurred with radius 10 through RenderScript and set as the top layout
        // background; mTopLayout must already be bound by this point.
        Bitmap originalBitmap = ImageUtils.getBitmap(R.drawable.student_bg);
        Bitmap blurBitmap = ImageUtils.renderScriptBlur(originalBitmap, 10);
        mTopLayout.setBackground(ImageUtils.bitmap2Drawable(blurBitmap));
    }

    @Override
    public void initPresenter() {
        // The null check means the presenter is built, and the answers are submitted, at most once
        // per instance.
        if (mPresenter == null) {
            mPresenter = new SubmitAnswerPresenter(this);
            mPresenter.init();
            //check current practice combine type.
            mPresenter.checkPracticeCombineType(mExerciseEntity);
            // The commit entity built in initViews is sent here; the outcome comes back through
            // the contract's submitAnswerSuccess or submitAnswerFailure.
            mPresenter.submitAnswers(mAnswerCommitEntity);
        }
    }

    @Override
    protected void onDestroy() {
        // The entity references are dropped before super.onDestroy; the presenter is destroyed
        // after it.
        if (mExerciseEntity != null) {
            mExerciseEntity = null;
        }

        if (mAnswerCommitEntity != null) {
            mAnswerCommitEntity = null;
        }

        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dot animation started on a forced submit is stopped here and the reference is
        // released, so a later success will not restart it on this instance.
        if (mDotview != null) {
            mDotview.stopAnim();
            mDotview = null;
        }
    }

    @Override
    public void showViewByPracticeCombineView(int type) {
        // The layout is chosen by sSubmitAnswerType, not by type; type is only stored so
        // cacheAnswerInfo can persist it.
        mSummaryViewType = type;
        View answerSubmitView = null;
        // The forced-submit layout holds the student name, a collect message and the dot loader;
        // the other layout holds the right, wrong, half and unchecked count views.
        if (UnifiedInfoManager.sSubmitAnswerType == UnifiedInfoManager.SUBMIT_TYPE_FORCE) {
            answerSubmitView = getLayoutInflater().inflate(R.layout.teacehr_layered_force_commit_view, null);
            mPersonNameTextView = (TextView) answerSubmitView.findViewById(R.id.tv_student_name);
            mSubjecttiveCountOnly = answerSubmitView.findViewById(R.id.tv_teacher_collect);
            mDotview = (DotLoadingView) answerSubmitView.findViewById(R.id.dtv_dotview);
        } else {
            answerSubmitView = getLayoutInflater().inflate(R.layout.student_layered_answer_summary_all_type_view, null);
            mRightTextView = (TextView) answerSubmitView.findViewById(R.id.tv_answer_right);
            mWrongTextView = (TextView) answerSubmitView.findViewById(R.id.tv_answer_wrong);
            mHalfTextView = (TextView) answerSubmitView.findViewById(R.id.tv_answer_seft_check);
            mSubjectTextView = (TextView) answerSubmitView.findViewById(R.id.tv_subjective);
        }
        // The view is inflated with no parent and then attached, so every call adds one more child
        // to mAnswerSummaryLayout.
        mAnswerSummaryLayout.addView(answerSubmitView);
    }

    @Override
    public void submitAnswerSuccess(StudentCommitRankEntity entity) {
        // A null result shows nothing, reports nothing and uploads no pictures.
        if (entity == null) {
            return;
        }

        SE_classroom.reportD01020413(UnifiedInfoManager.getExerciseId(), String.valueOf(System.currentTimeMillis()));

        // A forced submit hides the rank block and shows the answer summary; any other type shows
        // the rank block.
        if (UnifiedInfoManager.sSubmitAnswerType == UnifiedInfoManager.SUBMIT_TYPE_FORCE) {
            if (mRankSummaryLayout != null) {
                mRankSummaryLayout.setVisibility(View.INVISIBLE);
            }

            if (mAnswerSummaryLayout != null) {
                mAnswerSummaryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRankSummaryLayout != null) {
                mRankSummaryLayout.setVisibility(View.VISIBLE);
            }
        }
        if (UnifiedInfoManager.sSubmitAnswerType == UnifiedInfoManager.SUBMIT_TYPE_FORCE) {
            // The forced path shows the student's name, subscribes to the practice-finish topic,
            // starts the dots and publishes the forced-submit done message with the student and
            // group ids.
            mPersonNameTextView.setText(UnifiedInfoManager.getStudentName());
            mPresenter.subsribePracticeFinishTopicOnce();
            if (mDotview != null) {
                mDotview.startAnim();
            }

            mPresenter.publishForceSubmitDone(UnifiedInfoManager.getStudentId(), mExerciseEntity.getGroupId());
        } else {
            // Each count is wrapped in a coloured big-font HTML piece, placed into its string
            // resource through String.format, and rendered with Html.fromHtml. For example,
            // rightCount 3 becomes "<font color='#2ad977'><big>3</big></font>" inside
            // layered_answer_right, so each resource needs one placeholder.
            String rightCount = String.format("<font color='#2ad977'><big>%d</big></font>", entity.getRightCount());
            String wrongCount = String.format("<font color='#FF0000'><big>%d</big></font>", entity.getWrongCount());
            String halfCount = String.format("<font color='#90ff5b'><big>%d</big></font>", entity.getHalfCount());
            String moAuditCount = String.format("<font color='#ff7a21'><big>%d</big></font>", entity.getNoAuditCount());
            String rightCountString = String.format(getString(R.string.layered_answer_right), rightCount);
            String wrongCountString = String.format(getString(R.string.layered_answer_wrong), wrongCount);
            String halfCountString = String.format(getString(R.string.layered_answer_half), halfCount);
            String subjectiveCountString = String.format(getString(R.string.layered_answer_nosee), moAuditCount);
            if (mRightTextView != null) {
                mRightTextView.setText(Html.fromHtml(rightCountString));
            }
            if (mWrongTextView != null) {
                mWrongTextView.setText(Html.fromHtml(wrongCountString));
            }
            if (mHalfTextView != null) {
                mHalfTextView.setText(Html.fromHtml(halfCountString));
            }
            if (mSubjectTextView != null) {
                mSubjectTextView.setText(Html.fromHtml(subjectiveCountString));
            }

            mPersonalScoreTextView.setText(String.valueOf(entity.getScore()));

            String summaryRank = String.format("<font color='#2ad977'><big>%d</big></font>", entity.getRank());
            mPersonalRankSummary.setText(Html.fromHtml(String.format(getString(R.string.layered_rank_content), summaryRank)));

            // Rank 1 has no student ahead, so the previous-student block is hidden and
            // getPreviousStudent is never read.
            if (entity.getRank() == 1) {
                mPreviousStudentRankLayout.setVisibility(View.INVISIBLE);
            } else {
                mPreviousStudentRankLayout.setVisibility(View.VISIBLE);

                String priviousStudentHeaderUrl = entity.getPreviousStudent().getPhoto();
                // The photo is loaded only when it is non-empty and passes RegexUtils.isURL;
                // otherwise the default header icon is shown.
                if (TextUtils.isEmpty(priviousStudentHeaderUrl) || !RegexUtils.isURL(priviousStudentHeaderUrl)) {
                    mPreviousStudentGlideImage.setImageResource(R.drawable.header_default_icon);
                } else {
                    // Glide crops the photo to a circle and shows a colour placeholder until it
                    // loads.
                    GlideApp.with(this).load(entity.getPreviousStudent().getPhoto())
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.color.st_classroom_placeholder)
                            .into(mPreviousStudentGlideImage);
                }

                mPreviousStudentName.setText(entity.getPreviousStudent().getPersonName());
                mPreviousStudentScoreTextView.setText(String.valueOf(entity.getPreviousStudent().getScore()));
            }

            // The normal path publishes submit-over with the student id and the exercise's group
            // id.
            mPresenter.publishAnswerSubmitOver(UnifiedInfoManager.getStudentId(), mExerciseEntity.getGroupId());
        }

        // Both paths reach this step, pairing the server's answer ids with the local picture map
        // for the upload.
        mQuestionsCloudIdsMap = entity.getAnswerIds();
        mPresenter.uploadAnswerPictureToCloudCenter(mQuestionsPictureMap, mQuestionsCloudIdsMap);
    }

    @Override
    public void submitAnswerFailure() {
        // A failure only shows a long toast; nothing here retries the submit.
        toastMessage(getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    public void startPodium() {
        //unsubscribe before exit.
        mPresenter.unsubscribePodiumTopicOnce();
        // Both topic subscriptions are dropped before leaving, and the ranking list is removed as
        // well.
        mPresenter.unsubsribePracticeFinishTopicOnce();
        mPresenter.removeRankingList();

        // The podium opens on top of this activity and does not finish it.
        ARouter.getInstance().build("/student_classroom/practice/unified/UnifiedPodiumActivity").navigation(this);
    }

    @Override
    public void startRankingList() {
        //老师强制提交情况，不显示结果排行榜
        if (UnifiedInfoManager.sSubmitAnswerType == UnifiedInfoManager.SUBMIT_TYPE_FORCE) {
            // The forced path returns before unsubscribing, so both topic subscriptions stay as
            // they were.
            return;
        }

        //unsubscribe before exit.
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribePracticeFinishTopicOnce();

        // Unlike startPodium, this does not call removeRankingList before opening the rank screen.
        ARouter.getInstance().build("/student_classroom/practice/unified/UnifiedRankActivity").navigation(this);
    }

    @Override
    public void cacheAnswerInfo() {
        // The round id key gets PRACTICE_UNIFIED_SUBMIT_DONE, and the picture count is the map
        // size, so three pictures store 3.
        SPUtils.getInstance(SPTAG).put(UnifiedInfoManager.getRoundId(), PRACTICE_UNIFIED_SUBMIT_DONE);
        SPUtils.getInstance(SPTAG).put(PRACTICE_COMBINE_TYPE, mSummaryViewType);
        SPUtils.getInstance(SPTAG).put(PRACTICE_PICTURE_ANSWER_COUNT, mQuestionsPictureMap.size());
        SPUtils.getInstance(SPTAG).put(PRACTICE_CURRENT_PRACTICE_ID, UnifiedInfoManager.getExerciseId());
        SPUtils.getInstance(SPTAG).put(PRACTICE_CURRENT_PERSON_ID, UnifiedInfoManager.getStudentId());
    }

    @Override
    public void finishAll() {
        //unsubscribe before exit.
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribePracticeFinishTopicOnce();
        mPresenter.removeRankingList();

        // The round key is read again from UnifiedInfoManager, so it matches the cached entry only
        // if the round id has not changed since cacheAnswerInfo.
        SPUtils.getInstance(SPTAG).remove(UnifiedInfoManager.getRoundId());
        SPUtils.getInstance(SPTAG).remove(PRACTICE_COMBINE_TYPE);
        SPUtils.getInstance(SPTAG).remove(PRACTICE_PICTURE_ANSWER_COUNT);
        SPUtils.getInstance(SPTAG).remove(PRACTICE_CURRENT_PRACTICE_ID);
        SPUtils.getInstance(SPTAG).remove(PRACTICE_CURRENT_PERSON_ID);

        // With false, every activity above ClassOnboardActivity is finished and
        // ClassOnboardActivity itself is kept.
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }
}
