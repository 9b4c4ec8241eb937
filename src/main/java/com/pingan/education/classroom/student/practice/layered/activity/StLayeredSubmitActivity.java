/*
 * Shows a student's result screen after a layered practice is submitted. It reads the exercise and
 * the picture-answer map from the launching intent and builds a commit entity from them plus
 * session values in LocalStudentInfoManager. It then hands that entity to the presenter, which
 * reports back through the contract View methods. The layout depends on sSubmitAnswerType: 2 is a
 * teacher-forced submission that shows a waiting animation, and any other value shows answer
 * counts, score, rank and the student ranked just above. Submission details are kept in a
 * shared-preferences file until finishAll clears them. initViews must run before initPresenter,
 * because the presenter is given the entities built there.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredSubmitContract;
import com.pingan.education.classroom.student.practice.layered.presenter.StLayeredSubmitPresenter;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.classroom.student.widgets.DotLoadingView;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.HashMap;

/**
 * The route path lets other screens open this activity through ARouter; the launch data is read
 * from the intent's bundle extra.
 */
@Route(path = "/student_classroom/practice/layered/StLayeredSubmitActivity")
public class StLayeredSubmitActivity extends PracticeBaseActivity implements StLayeredSubmitContract.View {
    private static final String TAG = StLayeredSubmitActivity.class.getSimpleName();
    /**
     * Keys for the launch data: BUNDLE_INFO names the bundle extra, and inside that bundle
     * ANSWER_INFO holds the parcelable exercise and PICTURE_INFO holds a serializable map of
     * picture answers.
     */
    public static final String ANSWER_INFO = "exercise_info";
    public static final String BUNDLE_INFO = "bundle_info";
    public static final String PICTURE_INFO = "picture_info";
    /**
     * Container that showViewByPracticeCombineView fills with either the forced-submit view or the
     * answer-count summary view.
     */
    @BindView(R2.id.fl_answer_summary)
    RelativeLayout mAnswerSummaryLayout;
    private Bundle mBundle;
    private AnswerSubmitFromH5Entity mExerciseEntity;
    private AnswerCommitEntity mAnswerCommitEntity;
    /**
     * Picture answers from the launching bundle; initViews caches its size, and
     * submitAnswerSuccess passes it with the server's answer ids to the cloud upload.
     */
    private HashMap<String, String> mQuestionsPictureMap;
    /**
     * Answer ids taken from the submit result and paired with mQuestionsPictureMap for the upload.
     */
    private HashMap<String, String> mQuestionsCloudIdsMap;
    /*作答组合类型*/
    private static int mSummaryViewType = 0;
    public static int VIEW_SUMMARY_CONTENT_TYPE_ALL = 7;

    /******************************  布局部分   *******************************/
    @BindView(R2.id.glv_header)
    ImageView mPreviousStudentGlideImage;
    @BindView(R2.id.tv_pre_student_score)
    TextView mPreviousStudentScoreTextView;
    @BindView(R2.id.tv_rank_score)
    TextView mPersonalScoreTextView;
    @BindView(R2.id.tv_rank_position)
    TextView mPersonalRankSummary;
    @BindView(R2.id.rl_pre_stduent)
    RelativeLayout mPreviousStudentRankLayout;
    @BindView(R2.id.rl_rank_content)
    RelativeLayout mRankSummaryLayout;
    @BindView(R2.id.rl_top_layout)
    RelativeLayout mTopLayout;
    /**
     * These views are not bound by the view binder; they are looked up in whichever summary layout
     * showViewByPracticeCombineView inflates, so the views of the other layout stay null, which is
     * why the count setters check for null.
     */
    private TextView mRightTextView;
    private TextView mWrongTextView;
    private TextView mHalfTextView;
    private TextView mSubjectTextView;
    /*强制提交*/
    private TextView mPersonNameTextView;
    private TextView mSubjecttiveCountOnly;
    /**
     * Waiting animation from the forced-submit view; it is started after a successful forced
     * submit, stopped in onStop and started again in onResume.
     */
    DotLoadingView mDotview;
    private boolean mDotviewRunning;
    @BindView(R2.id.tv_pre_student_name)
    TextView mPreviousStudentName;
    /******************************  成员变量部分   *******************************/
    public static final String mSubmitSp = "layered_submiut_sp";
    public static final String PRACTICE_CURRENT_GROUPID_ID = "practice_group_id";
    public static final String PRACTICE_CURRENT_PRACTICE_ID = "practice_practice_id";
    public static final String PRACTICE_CURRENT_PERSON_ID = "practice_person_id";
    public static final String PRACTICE_PICTURE_ANSWER_COUNT = "practice_picture_answer";
    public static final String PRACTICE_COMBINE_TYPE = "practice_combine_type";
    /**
     * Value stored under the current round id by cacheAnswerInfo to mark that round as submitted;
     * finishAll removes the entry.
     */
    public static final int PRACTICE_SUBMIT_DONE = 1;
    /******************************  业务处理部分   *******************************/
    private StLayeredSubmitPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.student_layered_submit_activity;
    }

    /******************************  Activity 生命周期部分   *******************************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    @Override
    public void initViews() {
        // Everything below this check is filled only when the bundle extra is present; without it
        // the entities and the picture map stay null.
        mBundle = this.getIntent().getBundleExtra(BUNDLE_INFO);

        if (null != mBundle) {
            mExerciseEntity = mBundle.getParcelable(ANSWER_INFO);
            mQuestionsPictureMap = (HashMap<String, String>) mBundle.getSerializable(PICTURE_INFO);
            /*封装答案*/
            mAnswerCommitEntity = new AnswerCommitEntity();
            // The question list and group id come from the launching exercise, while the class,
            // practice, round, student, chapter and subject ids come from session state.
            mAnswerCommitEntity.setList(mExerciseEntity.getQuestions());
            mAnswerCommitEntity.setClassRecordId(LocalStudentInfoManager.sClassRecordId);
            mAnswerCommitEntity.setPracticeId(LocalStudentInfoManager.sPracticeId);
            mAnswerCommitEntity.setGroupId(mExerciseEntity.getGroupId());
            mAnswerCommitEntity.setRoundId(LocalStudentInfoManager.sRoundId);
            mAnswerCommitEntity.setpersonId(LocalStudentInfoManager.sStudentId);
            mAnswerCommitEntity.setClassId(LocalStudentInfoManager.sClassId);
            mAnswerCommitEntity.setChapterId(LocalStudentInfoManager.sChapterId);
            mAnswerCommitEntity.setSubjectId(LocalStudentInfoManager.sSubjectId);
            // Elapsed answering time is end minus start, e.g. 120000 - 20000 gives 100000 in
            // whatever unit those fields hold.
            mAnswerCommitEntity.setTime(LocalStudentInfoManager.sEndExerciseTime -
                    LocalStudentInfoManager.sStartExerciseTime);
            mAnswerCommitEntity.setSubmitType(LocalStudentInfoManager.sSubmitAnswerType);
            /*提交信息存到sp：图片答案数、练习编号、题目组编号、学生编号*/
            SPUtils.getInstance(mSubmitSp).put(PRACTICE_PICTURE_ANSWER_COUNT, mQuestionsPictureMap.size());
            SPUtils.getInstance(mSubmitSp).put(PRACTICE_CURRENT_PRACTICE_ID, LocalStudentInfoManager.sPracticeId);
            SPUtils.getInstance(mSubmitSp).put(PRACTICE_CURRENT_GROUPID_ID, LocalStudentInfoManager.sGroupId);
            SPUtils.getInstance(mSubmitSp).put(PRACTICE_CURRENT_PERSON_ID, LocalStudentInfoManager.sStudentId);
            ELog.i(TAG, "AnswerCommitEntity:" + mAnswerCommitEntity.toString());
        }
        /*设置背景*/
        Bitmap bitmap = ImageUtils.renderScriptBlur(ImageUtils.getBitmap(R.drawable.student_bg), 10f);
        mTopLayout.setBackground(ImageUtils.bitmap2Drawable(bitmap));
    }

    @Override
    public void initPresenter() {
        // The presenter is built only once; init comes first, then the combine-type check, then
        // the answer submission, and submitAnswerSuccess writes into the views that
        // showViewByPracticeCombineView creates.
        if (null == mPresenter) {
            mPresenter = new StLayeredSubmitPresenter(this);
            mPresenter.init();
            /*检查作答组合类型*/
            mPresenter.checkPracticeCombineType(mExerciseEntity);
            /*提交作答答案*/
            mPresenter.submitAnswers(mAnswerCommitEntity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and clears the reference, so the null guard in initPresenter
        // would build a fresh one.
        if (null != mPresenter) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDotviewRunning && null != mDotview) {
            mDotview.startAnim();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation when the screen is hidden and keeps the reference, so onResume can
        // start it again.
        if (null != mDotview) {
            mDotview.stopAnim();
        }
    }

    @Override
    public void showViewByPracticeCombineView(int summaryViewType) {
        // The combine type is kept both in a static field and in preferences under
        // PRACTICE_COMBINE_TYPE.
        mSummaryViewType = summaryViewType;
        SPUtils.getInstance(mSubmitSp).put(PRACTICE_COMBINE_TYPE, mSummaryViewType);
        View teacherClassView = null;
        // Submit type 2 is the teacher-forced case, which gets a view with the student name, the
        // teacher-collect text and the dot animation; any other value gets the four-count answer
        // summary.
        if (LocalStudentInfoManager.sSubmitAnswerType == LocalStudentInfoManager.SUBMIT_TYPE_FORCE) {
            /*老师强制提交*/
            teacherClassView = getLayoutInflater().inflate(R.layout.teacehr_layered_force_commit_view, null);
            mPersonNameTextView = (TextView) teacherClassView.findViewById(R.id.tv_student_name);
            mSubjecttiveCountOnly = (TextView) teacherClassView.findViewById(R.id.tv_teacher_collect);
            mDotview = (DotLoadingView) teacherClassView.findViewById(R.id.dtv_dotview);
        } else {
            /*学生普通提交*/
            teacherClassView = getLayoutInflater().inflate(R.layout.student_layered_answer_summary_all_type_view, null);
             /*4种组合类型*/
            mRightTextView = (TextView) teacherClassView.findViewById(R.id.tv_answer_right);
            mWrongTextView = (TextView) teacherClassView.findViewById(R.id.tv_answer_wrong);
            mHalfTextView = (TextView) teacherClassView.findViewById(R.id.tv_answer_seft_check);
            mSubjectTextView = (TextView) teacherClassView.findViewById(R.id.tv_subjective);
        }
        // Each call appends another child, because existing children are not removed first.
        mAnswerSummaryLayout.addView(teacherClassView);
    }

    @Override
    public void submitAnswerSuccess(StudentCommitRankEntity commitRankEntity) {
        // A null result does nothing: panel visibility stays unchanged, nothing is reported, and
        // no pictures are uploaded.
        if (commitRankEntity == null) return;
        // In the forced case the rank panel is hidden and the summary panel shown; in the normal
        // case only the rank panel is made visible.
        if (LocalStudentInfoManager.sSubmitAnswerType == LocalStudentInfoManager.SUBMIT_TYPE_FORCE) {
            /*老师强制提交，显示自己的汇总信息*/
            if (null != mRankSummaryLayout) {
                mRankSummaryLayout.setVisibility(View.INVISIBLE);
            }
            if (null != mAnswerSummaryLayout) {
                mAnswerSummaryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            /*普通提交，显示自己排名信息*/
            if (null != mRankSummaryLayout) {
                mRankSummaryLayout.setVisibility(View.VISIBLE);
            }
        }


        /*按照提交类型设置显示*/
        if (LocalStudentInfoManager.sSubmitAnswerType == LocalStudentInfoManager.SUBMIT_TYPE_FORCE) {
            // In the forced case, show the student's name, listen once for the practice-finished
            // topic, animate while waiting, and report the forced submission with the exercise's
            // group id.
            mPersonNameTextView.setText(LocalStudentInfoManager.sStudentName);
            /*订阅练习结束的消息*/
            mPresenter.subsribePracticeFinishTopicOnce();
            mDotviewRunning = true;
            if(null != mDotview) {
                mDotview.startAnim();
            }
            mPresenter.publishForceSubmitDone(LocalStudentInfoManager.sStudentId,mExerciseEntity.getGroupId());
        }else {
            /*正确、错误、半对、未批改*/
            String rightString = String.format("<font color='#2ad977'><big>%d</big></font>", commitRankEntity.getRightCount());
            String wrongString = String.format("<font color='#FF0000'><big>%d</big></font>", commitRankEntity.getWrongCount());
            String halfString = String.format("<font color='#90ff5b'><big>%d</big></font>", commitRankEntity.getHalfCount());
            String subjecttiveString = String.format("<font color='#ff7a21'><big>%d</big></font>",
                    commitRankEntity.getNoAuditCount());
            /*答案结果*/
            String rightSummaryString = String.format(getString(R.string.layered_answer_right), rightString);
            String wrongSummarytring = String.format(getString(R.string.layered_answer_wrong),
                    wrongString);
            String halfSummarytring = String.format(getString(R.string.layered_answer_half),
                    halfString);
            String subjecttiveSummarytring = String.format(getString(R.string.layered_answer_nosee),
                    subjecttiveString);
            /*设置答案*/
            if(null != mRightTextView) {
                mRightTextView.setText(Html.fromHtml(rightSummaryString));
            }
            if(null != mWrongTextView) {
                mWrongTextView.setText(Html.fromHtml(wrongSummarytring));
            }
            if(null != mHalfTextView) {
                mHalfTextView.setText(Html.fromHtml(halfSummarytring));
            }
            if(null != mSubjectTextView) {
                mSubjectTextView.setText(Html.fromHtml(subjecttiveSummarytring));
            }
            /*分数、排名*/
            mPersonalScoreTextView.setText(String.valueOf(commitRankEntity.getScore()));
            /*排名设置高亮*/
            String rankString = String.format("<font color='#2ad977'><big>%d</big></font>", commitRankEntity.getRank());
            mPersonalRankSummary.setText(Html.fromHtml(String.format(getString(R.string.layered_rank_content), rankString)));
            /*第一名的情况下隐藏上一名*/
            if (commitRankEntity.getRank() == 1) {
                mPreviousStudentRankLayout.setVisibility(View.INVISIBLE);
            } else {

            /*设置上一名信息*/
                mPreviousStudentRankLayout.setVisibility(View.VISIBLE);
                String priviousStudentHeaderUrl = commitRankEntity.getPreviousStudent().getPhoto();
                // An empty photo value, or one that fails the URL pattern, falls back to the
                // default header icon; otherwise Glide loads it cropped to a circle and shows a
                // placeholder color while loading.
                if (TextUtils.isEmpty(priviousStudentHeaderUrl) || !RegexUtils.isURL(priviousStudentHeaderUrl)) {
                    mPreviousStudentGlideImage.setImageResource(R.drawable.header_default_icon);
                } else {
                    GlideApp.with(this).load(commitRankEntity.getPreviousStudent().getPhoto())
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.color.st_classroom_placeholder)
                            .into(mPreviousStudentGlideImage);
                }
                mPreviousStudentName.setText(commitRankEntity.getPreviousStudent().getPersonName());
                mPreviousStudentScoreTextView.setText(String.valueOf(commitRankEntity.getPreviousStudent().getScore()));
            }
        /*上报作答提交完成*/
            mPresenter.publishAnswerSubmitOver(LocalStudentInfoManager.sStudentId,
                mExerciseEntity.getGroupId());
        }

        /*上传作答图片到云端*/
        mQuestionsCloudIdsMap = commitRankEntity.getAnswerIds();
        mPresenter.uploadAnswerPictureToCloudCenter(mQuestionsPictureMap, mQuestionsCloudIdsMap);
    }

    @Override
    public void submitAnswerFailure() {
        // On failure only a network-error toast is shown, and the screen stays as it is.
        toastMessage(getString(R.string.net_error), 1);
    }

    @Override
    public void startPodium() {
        // Drops both one-shot subscriptions and removes the ranking list before routing to the
        // podium screen; the ranking-list path below keeps the ranking list.
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribePracticeFinishTopicOnce();
        mPresenter.removeRankingList();
        ARouter.getInstance().build("/student_classroom/practice/layered/StLayeredPodiumActivity")
                .navigation(this);
    }

    @Override
    public void startRankingList() {
        // Forced submissions show no ranking, so for submit type 2 the request is ignored and the
        // subscriptions stay in place.
        if (LocalStudentInfoManager.sSubmitAnswerType == LocalStudentInfoManager.SUBMIT_TYPE_FORCE) {
            /*对于强制提交界面，不要排名*/
            return;
        }
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribePracticeFinishTopicOnce();
        ARouter.getInstance().build("/student_classroom/practice/layered/StLayeredRankListActivity")
                .navigation(this);
    }

    @Override
    public void cacheAnswerInfo() {
        // The round id itself is the key, so each round keeps its own done mark.
        SPUtils.getInstance(mSubmitSp).put(LocalStudentInfoManager.sRoundId,
                PRACTICE_SUBMIT_DONE);
    }

    @Override
    public void finishAll() {
        // Tears down the subscriptions and the ranking list, clears every preference entry this
        // screen wrote, and then finishes activities back to ClassOnboardActivity; the false
        // argument keeps that activity open.
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribePracticeFinishTopicOnce();
        mPresenter.removeRankingList();
        SPUtils.getInstance(mSubmitSp).remove(LocalStudentInfoManager.sRoundId);
        SPUtils.getInstance(mSubmitSp).remove(PRACTICE_COMBINE_TYPE);
        SPUtils.getInstance(mSubmitSp).remove(PRACTICE_PICTURE_ANSWER_COUNT);
        SPUtils.getInstance(mSubmitSp).remove(PRACTICE_CURRENT_PRACTICE_ID);
        SPUtils.getInstance(mSubmitSp).remove(PRACTICE_CURRENT_GROUPID_ID);
        SPUtils.getInstance(mSubmitSp).remove(PRACTICE_CURRENT_PERSON_ID);
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }
}
