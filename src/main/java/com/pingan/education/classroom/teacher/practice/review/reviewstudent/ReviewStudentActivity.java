/*
 * Shows, in a seven-column grid, the students whose answers to one question fall into a single
 * result group, with a title that gives their count; for non-choice questions, tapping a student
 * opens that student's answer picture. The question, result, index and mode arrive as intent
 * extras through the injector, while initView reads the student list from a nested bundle.
 * onCreate runs initialize first, which creates the presenter and wires the back button, and then
 * initView. Glide requests are paused on stop, and the presenter and image loader are released on
 * destroy.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewstudent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.entity.ReviewStudentInfo;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.base.util.ImageUrlHelper;
import com.pingan.education.classroom.base.view.widget.CircleTextImageView;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/practice/review/student/ReviewStudentActivity")
public class ReviewStudentActivity extends PracticeTeBaseActivity implements ReviewStudentContract.View {
    private static final String TAG = ReviewStudentActivity.class.getSimpleName();
    private ReviewStudentContract.Presenter mPresenter;
    /**
     * Copied from mQuestion in initView. It picks the title string and decides whether taps open a
     * detail page.
     */
    private int typeId;
    @Autowired(name = "isUnified")
    public boolean isUnified;
    /**
     * Passed unchanged to the detail page under the same "No" key.
     */
    @Autowired(name = "No")
    public int No;
    @Autowired(name = "mQuestion")
    public QuestionsEntity mQuestion;
    /**
     * For choice questions this string goes into the title unparsed. For self-judge questions it
     * is parsed as an integer, so there it must hold digits or parseInt throws.
     */
    @Autowired(name = "answerResult")
    public String answerResult;
    /**
     * Replaced in initView by the list from the intent. The click handler indexes it by adapter
     * position, which lines up because the adapter gets exactly this list and the shown code never
     * changes either one afterwards.
     */
    public ArrayList<ReviewStudentInfo> studentInfoList = new ArrayList<>();
    private BaseQuickAdapter<ReviewStudentInfo, BaseViewHolder> mAdapter;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_title)
    TextView mTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.practice_reviewstudent_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        initView();
    }


    private void initView() {
        // The intent must carry a Bundle under "studentInfoList" that holds a parcelable list
        // under the same key. If it doesn't, getBundleExtra returns null and this line throws.
        studentInfoList = getIntent().getBundleExtra("studentInfoList").getParcelableArrayList("studentInfoList");
        // mQuestion comes from the "mQuestion" extra and must be non-null by this point.
        typeId = mQuestion.getTypeId();
        // Each cell shows the student's name and a circular photo, and falls back to the default
        // header icon when the photo can't be shown.
        mAdapter = new BaseQuickAdapter<ReviewStudentInfo, BaseViewHolder>(getItemResId()) {
            @Override
            protected void convert(BaseViewHolder helper, ReviewStudentInfo item) {
                helper.setText(R.id.tv_student_name, item.getPersonName());
                CircleTextImageView mCircleTextImageView = helper.getView(R.id.iv_student_face);
                GlideImageLoader.create(mCircleTextImageView).loadCircleImage(item.getPhoto(), R.drawable.header_default_icon);
            }
        };
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addData(studentInfoList);
        if (Constant.isChoice(typeId)) {
            // The first format argument is the list size and the second is the raw answerResult
            // string. No click listener is set on this branch, so choice rows do nothing when
            // tapped.
            mTitle.setText(String.format(getString(R.string.unified_practice_answer_choice_detail_title), studentInfoList.size(), answerResult));
        } else {
            if (Constant.isSelfJudge(typeId)) {
                // answerResult: 1 = correct, 2 = half correct, otherwise wrong
                if (Integer.parseInt(answerResult) == 1) {
                    mTitle.setText(String.format(getString(R.string.unified_practice_answer_self_judge_correct), studentInfoList.size()));
                } else if (Integer.parseInt(answerResult) == 2) {
                    mTitle.setText(String.format(getString(R.string.unified_practice_answer_self_judge_half_correct), studentInfoList.size()));
                } else {
                    mTitle.setText(String.format(getString(R.string.unified_practice_answer_self_judge_error), studentInfoList.size()));
                }
            } else if (Constant.isSubjective(typeId)) {
                mTitle.setText(String.format(getString(R.string.unified_practice_answer_subjective_detail_title), studentInfoList.size()));
            }
            // Registered only for non-choice question types.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A student whose answer result is 0 gets only a toast, and no page opens.
                    if (studentInfoList.get(position).getAnswerResult() == 0) {
                        toastMessage(getString(R.string.common_practice_answer_not_photo));
                        return;
                    }
                    // The answer id is used twice: once turned into an image URL through
                    // ImageUrlHelper, and once passed on unchanged as the "cloundId" extra.
                    String imgUrl = ImageUrlHelper.getImageUrlByCloudId(studentInfoList.get(position).getAnswerId());
                    String cloundId = studentInfoList.get(position).getAnswerId();
                    // Which SE_classroom report runs depends only on isUnified.
                    if (isUnified) {
                        SE_classroom.reportD01020208();
                    }else{
                        SE_classroom.reportD01020313();
                    }
                    // The extra keys here must match the ones the detail page reads; isReview is
                    // always true from this screen.
                    ARouter.getInstance().build("/teacher_classroom/practice/review/student/ReviewQuestionDetailActivity")
                            .withBoolean("isReview", true)
                            .withBoolean("isUnified", isUnified)
                            .withParcelable("mQuestion", mQuestion)
                            .withString("answerPic", imgUrl)
                            .withString("name", studentInfoList.get(position).getPersonName())
                            .withInt("No", No)
                            .withString("cloundId", cloundId)
                            .navigation();
                }
            });
        }
    }

    private int getItemResId() {
        return R.layout.unified_student_list_item;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Keeps image loads from running while the page is not visible.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached initPresenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        GlideImageLoader.onDestroy(this);
    }

    private void initialize() {
        initPresenter();
        // throttleFirst lets through only the first click in each one-second window, so a double
        // tap on back calls finish once.
        RxView.clicks(findViewById(R.id.iv_back))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        finish();
                    }
                });
    }

    private void initPresenter() {
        // The presenter gets this activity as its view, and its init does nothing, so all screen
        // logic stays in this class.
        mPresenter = new ReviewStudentPresenter(this);
        mPresenter.init();
    }
}
