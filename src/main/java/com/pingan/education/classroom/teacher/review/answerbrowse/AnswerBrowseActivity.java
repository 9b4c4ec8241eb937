/*
 * Full-screen browser for student answer images. A pager shows one answer per page with the
 * student's name, the time and a praise count, and a thumbnail gallery jumps between pages. All
 * data comes in a ProjectionBean extra, and its fromActivity value switches the layout, when the
 * gallery loads, how the screen closes and which SE_classroom report call is made. studentPosition
 * is shared state: page changes update it, and the praise, projection and close paths read it.
 * Praise toggles go through the presenter, whose showLikeSuccess callback flips the local praise
 * flag and count; the updated list is handed back in the result.
 */
package com.pingan.education.classroom.teacher.review.answerbrowse;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.base.util.DateHelper;
import com.pingan.education.classroom.classreport.report.widget.NoteOperator;
import com.pingan.education.classroom.classreport.widget.AwesomeGallery;
import com.pingan.education.classroom.classreport.widget.BounceBackViewPager;
import com.pingan.education.classroom.teacher.review.adapter.CardPagerAdapter;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/teacher_classroom/review/answerbrowse/AnswerBrowseActivity")
public class AnswerBrowseActivity extends BaseActivity implements AnswerBrowseContract.View, ViewPager.OnPageChangeListener,
        AwesomeGallery.OnGalleryEvent, CardPagerAdapter.ImageListener {
    private static final String TAG = AnswerBrowseActivity.class.getSimpleName();
    @BindView(R2.id.tv_history_back)
    TextView tvHistoryBack;
    @BindView(R2.id.iv_history_back)
    ImageView ivHistoryBack;
    @BindView(R2.id.vp_answer)
    BounceBackViewPager vpAnswer;
    @BindView(R2.id.ag_gallery)
    AwesomeGallery mAgGallery;
    @BindView(R2.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.note_praise)
    NoteOperator notePraise;
    @BindView(R2.id.title_history)
    RelativeLayout titleHistory;
    private AnswerBrowseContract.Presenter mPresenter;
    /**
     * Backing list for the pager and the gallery. It is returned to the caller, with praise
     * changes applied, when fromActivity is 5.
     */
    private ArrayList<UploadStudentStatusInfo> studentInfos;
    /**
     * Index of the page now shown. It starts at the bean's image position, and onPageSelected
     * keeps it in step.
     */
    private int studentPosition;
    private int fromActivity;
    private CardPagerAdapter cardPagerAdapter;
    /**
     * Set on the pager's first pre-draw and cleared once the gallery loads. onTransitionEnd
     * therefore loads the gallery at most once, and only after drawing has begun.
     */
    private boolean loadAwesomeGallery;
    private ViewGroup.LayoutParams nameLayoutParams;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        initDatas();
        initViews();
        // The enter transition stays postponed until the pre-draw listener in setSharedElement
        // fires. The note id is used as the transition name so that it matches the name the enter
        // callback maps. This requires studentInfos to hold an entry at studentPosition.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && studentInfos != null && !studentInfos.isEmpty()) {
            vpAnswer.setTransitionName(studentInfos.get(studentPosition).getNoteId());

        }
        setSharedElement();

        setGallery();
    }

    private void setGallery() {
        // Coming from the note list, the gallery is loaded once the enter transition ends
        if (fromActivity == 5) {
            setTransitonEnd();
        } else {
            loadGallery();
        }
    }

    /**
     * Collects one image URL per student in list order, so gallery index i matches pager page i,
     * and opens the gallery at studentPosition.
     */
    private void loadGallery() {
        List<String> imageUrls = new ArrayList<>();
        for (UploadStudentStatusInfo studentInfo : studentInfos) {
            imageUrls.add(studentInfo.getImageUrl());
        }
        mAgGallery.setGraphs(imageUrls, studentPosition);
    }

    private void setSharedElement() {
        // Besides releasing the postponed transition once, the first pre-draw arms
        // loadAwesomeGallery for the transition-end listener.
        vpAnswer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                vpAnswer.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                loadAwesomeGallery = true;
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // The mapping is rebuilt from the page shown at exit, so the shared element
                    // carries the current page's note id, not the id of the page first opened.
                    sharedElements.clear();
                    names.clear();
                    names.add(studentInfos.get(studentPosition).getNoteId());
                    sharedElements.put(studentInfos.get(studentPosition).getNoteId(), vpAnswer);
                }

            });
        }
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the ProjectionBean extra from the intent. The list is cast to ArrayList
            // because it is later put into result intents as a parcelable list.
            ProjectionBean projectionBean = intent.getParcelableExtra("ProjectionBean");
            studentInfos = (ArrayList<UploadStudentStatusInfo>) projectionBean.getStudentAnswerList();
            studentPosition = projectionBean.getImagePosition();
            fromActivity = projectionBean.getFromActivity();
        }
    }

    private void initViews() {
        // fromActivity 5 makes the praise control visible; both branches show only the back icon
        // and hide the back text.
        if (fromActivity == 5) {
            notePraise.setVisibility(View.VISIBLE);
            tvHistoryBack.setVisibility(View.GONE);
            ivHistoryBack.setVisibility(View.VISIBLE);
            tvHistoryBack.setText(getString(R.string.teacher_note_detail));
        } else {
            tvHistoryBack.setVisibility(View.GONE);
            ivHistoryBack.setVisibility(View.VISIBLE);
        }
        // The praise count is reset to 0 before the empty-list check, so an empty list leaves a
        // zero count and no adapter.
        notePraise.init(0);
        if (studentInfos == null || studentInfos.isEmpty()) return;
        boolean isPraiseStatu = studentInfos.get(studentPosition).getIsPraise() == 1;
        notePraise.updateNum(studentInfos.get(studentPosition).getPraiseNum(), isPraiseStatu);
        cardPagerAdapter = new CardPagerAdapter(this, studentInfos);
        cardPagerAdapter.setImageListener(this);
        vpAnswer.setAdapter(cardPagerAdapter);
        mAgGallery.setOnGalleryEvent(this);
        // Keeps two pages alive on each side of the current one. setCurrentItem may not fire
        // onPageSelected when studentPosition is 0, so the name and date are also set directly
        // below.
        vpAnswer.setOffscreenPageLimit(2);
        vpAnswer.addOnPageChangeListener(this);
        vpAnswer.setCurrentItem(studentPosition);
        tvStudentName.setText(studentInfos.get(studentPosition).getPersonName());
        setDate();
    }

    private void setDate() {
        String date = studentInfos.get(studentPosition).getCreatedDate();
        // With no created date, the time view is hidden and the name is centered both ways.
        // Otherwise the date is converted using the minutes-ago format string.
        if (TextUtils.isEmpty(date)) {
            if (nameLayoutParams == null) {
                nameLayoutParams = tvStudentName.getLayoutParams();
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvStudentName.setLayoutParams(params);
            tvTime.setVisibility(View.GONE);
        } else {
            if (nameLayoutParams != null) {
                tvStudentName.setLayoutParams(nameLayoutParams);
            }
            tvTime.setVisibility(View.VISIBLE);
            date = DateHelper.convertTime(date, getString(R.string.class_report_note_detail_minutes_ago));
            tvTime.setText(date);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.review_answer_browse_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @OnClick({R2.id.iv_history_back, R2.id.tv_history_back})
    public void onBackClicked() {
        Intent intent = new Intent();
        // From the note list, the updated answers are returned so that praise changes reach the
        // caller. Other sources only make their report call and return an OK result with no
        // extras.
        if (fromActivity == 5) {
            SE_classroom.reportD01100303();
            intent.putParcelableArrayListExtra("StudentAnswerList", studentInfos);
        } else {
            SE_classroom.reportD0103010201();
        }
        // On Lollipop and later, the transition path sets its own result, which also carries
        // StudentPosition.
        if (fromActivity == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition();
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void supportFinishAfterTransition() {
        Intent data = new Intent();
        // Sets the class loader used when these extras are unparceled, so the
        // UploadStudentStatusInfo entries can be rebuilt.
        data.setExtrasClassLoader(UploadStudentStatusInfo.class.getClassLoader());
        data.putExtra("StudentAnswerList", studentInfos);
        data.putExtra("StudentPosition", studentPosition);
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    @OnClick({R2.id.tv_right})
    public void onRightClicked() {
        // Projects only the current student's image. From the note list, projection starts for a
        // result with code 100 and this screen stays open. For other sources, the student id is
        // attached, sources 2 and 4 make a report call, and this screen finishes right after
        // navigating.
        ArrayList<String> projectionImages = new ArrayList<>();
        String imgUrl = studentInfos.get(studentPosition).getImageUrl();
        projectionImages.add(imgUrl);
        ProjectionBean projectionBean = new ProjectionBean();
        projectionBean.setProjectionImages(projectionImages);
        projectionBean.setImagePosition(0);
        projectionBean.setFromActivity(fromActivity);
        if (fromActivity == 5) {
            ARouter.getInstance().build("/teacher_classroom/review/photoprojection/PhotoProjectionActivity")
                    .withParcelable("ProjectionBean", projectionBean)
                    .navigation(this, 100);
        } else {
            projectionBean.setStudenId(studentInfos.get(studentPosition).getPersonId());
            ARouter.getInstance().build("/teacher_classroom/review/photoprojection/PhotoProjectionActivity")
                    .withParcelable("ProjectionBean", projectionBean)
                    .navigation();
            if (fromActivity == 2) {
                SE_classroom.reportD01030303(studentInfos.get(studentPosition).getPersonId());
            }
            if (fromActivity == 4) {
                SE_classroom.reportD0103010202(studentInfos.get(studentPosition).getPersonId());
            }

            finish();
        }

    }

    private void setTransitonEnd() {
        // The flag check means the gallery loads only once drawing has started, and never twice if
        // the transition ends more than once.
        getWindow().getEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (loadAwesomeGallery) {
                    loadGallery();
                    loadAwesomeGallery = false;
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    @OnClick(R2.id.note_praise)
    public void onViewClicked() {
        // Sends the teacher identity and the current praise flag as the type (1 when already
        // praised, 0 when not). The position is passed through so that the callback updates the
        // entry that was tapped.
        int identity = Login.IDENTITY_TEACHER;
        String notesId = studentInfos.get(studentPosition).getNoteId();
        String personId = UserCenter.getUserInfo().getPersonId();
        boolean isPraiseStatu = studentInfos.get(studentPosition).getIsPraise() == 1;
        int type = isPraiseStatu ? 1 : 0;
        mPresenter.likeNote(identity, notesId, personId, type, studentPosition);
    }

    @Override
    public void showLikeSuccess(int position) {
        // Toggles the entry at the returned position. Unpraising lowers the count but never below
        // 0 (2 becomes 1, 0 stays 0). Praising raises the count and animates the praise view.
        int praiseNum = studentInfos.get(position).getPraiseNum();
        if (studentInfos.get(position).getIsPraise() == 1) {
            studentInfos.get(position).setIsPraise(0);
            praiseNum = praiseNum > 0 ? praiseNum - 1 : praiseNum;
            studentInfos.get(position).setPraiseNum(praiseNum);
            if (position == studentPosition) {
                notePraise.updateNum(praiseNum, false);
            }
            SE_classroom.reportD01100301(studentInfos.get(position).getNoteId());
        } else {
            studentInfos.get(position).setIsPraise(1);
            praiseNum++;
            studentInfos.get(position).setPraiseNum(praiseNum);
            if (position == studentPosition) {
                notePraise.increaseNumWithAnim(praiseNum);
            }
            SE_classroom.reportD01100302(studentInfos.get(position).getNoteId());
        }

    }

    @Override
    public void showError(String message) {
        toastMessage(message);
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new AnswerBrowsePresenter(this);
        mPresenter.init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps studentPosition in step with swipes and gallery jumps, then refreshes the name,
        // date and praise for the new page.
        studentPosition = position;
        tvStudentName.setText(studentInfos.get(position).getPersonName());
        setDate();
        boolean isPraiseStatu = studentInfos.get(studentPosition).getIsPraise() == 1;
        notePraise.updateNum(studentInfos.get(studentPosition).getPraiseNum(), isPraiseStatu);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the note list, any result for any request code closes this screen; this is also how
        // the return from projection (request 100) closes it.
        if (fromActivity == 5) {
            onBackClicked();
        }
    }

    @Override
    public void onTargetSelected(int position) {
        // Scrolls the pager with animation; onPageSelected then updates studentPosition.
        vpAnswer.setCurrentItem(position, true);
    }

    @Override
    public void onItemClick() {
        // A tap toggles the title bar and the gallery thumbnails together, while zooming an image
        // always hides both.
        if (titleHistory.getVisibility() == View.VISIBLE) {
            titleHistory.setVisibility(View.GONE);
            mAgGallery.hideThumbnail();
        } else {
            titleHistory.setVisibility(View.VISIBLE);
            mAgGallery.showThumbnail();
        }
    }

    @Override
    public void onItemScaleChange() {
        mAgGallery.hideThumbnail();
        titleHistory.setVisibility(View.GONE);
    }
}
