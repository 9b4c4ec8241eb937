/*
 * Shows a teacher the notes students uploaded for the current class record as a paged grid, lets
 * the teacher send a note request with a cooldown, and opens a tapped note in a browse screen with
 * a shared-element transition. onCreate builds the presenter, asks it for notes, resumes any
 * running cooldown and installs the exit transition callback. Results come back through
 * displayList, updateNoteRv, goBroswer, showStudentUploadTip and showError. onItemClick writes
 * currentPage, pagePosition and realPosition, and goBroswer reads them, so a tap must come before
 * the browse callback. On return, onActivityReenter stores the extras that the transition callback
 * reads to scroll to the right thumbnail and map it.
 */
package com.pingan.education.classroom.teacher.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.entity.NoteInfo;
import com.pingan.education.classroom.teacher.note.adapter.NotePageAdapter;
import com.pingan.education.classroom.teacher.review.answerbrowse.AnswerBrowseActivity;
import com.pingan.education.classroom.teacher.review.history.HistoryActivity;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.widget.ShapeTextView;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/note/NoteActivity")
public class NoteActivity extends BaseActivity implements NoteContract.View, ViewPager.OnPageChangeListener, NotePageAdapter.OnItemClickListener {

    private static final String TAG = HistoryActivity.class.getSimpleName();
    @BindView(R.id.tv_note_back)
    TextView tvNoteBack;
    @BindView(R.id.tv_notify_note)
    ShapeTextView tvNotifyNote;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.tv_num_upload)
    TextView tvNumUpload;
    @BindView(R.id.vp_note)
    ViewPager vpNote;
    @BindView(R.id.stv_note_tip)
    ShapeTextView stvNoteTip;
    @BindView(R.id.vs_no_note)
    ViewStub vsNoNote;
    /**
     * Grid shape passed to NotePageAdapter. Their product, 3 × 5 = 15, is the number of notes per
     * page. onItemClick uses it to turn a page and cell into a list index, and the exit callback
     * writes it as a literal 15, so both places must change together.
     */
    private final int COLUM_COUNT = 3;
    private final int ITEM_COUNT = 5;
    /**
     * Cooldown length in seconds between note requests. retainTime is reset to this value when a
     * countdown ends.
     */
    private final int TIME_SPACE = 15;
    private String classRecordId;
    private NoteContract.Presenter mPresenter;
    private NoNoteViewSub noHistoryViewSub;
    private Bundle bundle;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Cleared for 10 seconds after the tip is tapped, so upload events in that window do not show
     * it again.
     */
    private boolean canDisplayTip = true;
    private NotePageAdapter notePageAdapter;
    private int pageCount;
    /**
     * Names the preferences file per signed-in person, so each teacher's NOTETIME is kept apart.
     * It is read once, when the activity object is created.
     */
    private String SPTAG = UserCenter.getUserInfo().getPersonId();
    /**
     * Seconds left in the current cooldown. tvNotifyNote shows it, and countTime lowers it.
     */
    int retainTime = 15;
    private Disposable mDisposable;
    /**
     * Set when the exit callback had to change page and postponed the enter transition.
     * onPageScrollStateChanged resumes the transition and clears the flag.
     */
    private boolean stopToTransition;
    /**
     * pagePosition is the cell within a page (0–14), realPosition the index into noteList and
     * currentPage the page last tapped.
     */
    int pagePosition;
    int realPosition;
    private List<NoteInfo> noteList;
    int currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist first, because getNoteList and every later callback use
        // mPresenter.
        initialize();
        getNoteList();
        initTimeButton();
        setSharedElement();
    }

    /**
     * Installs an exit callback that, on the way back from the browse screen, maps the thumbnail
     * of the note the browser reports, so the return animation lands on it. Before Lollipop
     * nothing is installed.
     */
    private void setSharedElement() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // bundle is set only by onActivityReenter. When it is null, the mapping made by
                // makeSceneTransitionAnimation is left as it is.
                if (bundle != null) {
                    bundle.setClassLoader(UploadStudentStatusInfo.class.getClassLoader());
                    // StudentPosition is an absolute note index. For example, 17 gives page 17 /
                    // 15 = 1 and cell 17 % 15 = 2.
                    int position = bundle.getInt("StudentPosition", 0);
                    // each page holds 15 notes
                    int page = position / 15;
                    pagePosition = position % 15;
                    // If the note is on another page, the pager scrolls there and the enter
                    // transition waits until the scroll settles.
                    if (page != currentPage) {
                        vpNote.setCurrentItem(page, true);
                        stopToTransition = true;
                        postponeEnterTransition();
                    }
                    // Replaces the system mapping with one pair keyed by the note id, the same
                    // name goBroswer used as the transition name.
                    sharedElements.clear();
                    names.clear();
                    names.add(noteList.get(position).getId());
                    View imageView = notePageAdapter.getItem(page, pagePosition);
                    // With no view for that cell, the maps stay empty and bundle stays set, so a
                    // later call tries again.
                    if (imageView == null) {
                        return;
                    }
                    sharedElements.put(noteList.get(position).getId(), imageView);
                    // Clearing bundle makes this remapping happen once per return.
                    bundle = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Kept for the exit callback, which reads StudentPosition from it.
        bundle = data.getExtras();
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Resumes a cooldown that outlived the screen. If fewer than TIME_SPACE seconds have passed
     * since the stored request time, the countdown continues with the remainder. For example, a
     * request 6 s ago gives time 6 and retainTime 15 − 6 = 9.
     */
    private void initTimeButton() {
        long currentTime = System.currentTimeMillis();
        long lastTime = SPUtils.getInstance(SPTAG).getLong("NOTETIME");
        int time = (int) ((currentTime - lastTime) / 1000);
        if (time < TIME_SPACE) {
            retainTime = TIME_SPACE - time;
            countTime();
        }
    }

    /**
     * Takes the chapter and class record from the shared repository and keeps classRecordId for
     * onTvNotifyNoteClicked. Results arrive through displayList or updateNoteRv, which hide the
     * loading view; showError hides it on failure.
     */
    private void getNoteList() {
        String chapterId = ClassRoomClassInfoRepository.getInstance().mSectionId;
        classRecordId = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
        String personId = UserCenter.getUserInfo().getPersonId();
        mPresenter.getNotes(chapterId, classRecordId, personId, 2);
        showLoading();
    }

    /**
     * An empty or null list shows the empty view and removes the page dots. Otherwise the whole
     * list is drawn, with no more pages pending.
     */
    private void setAnswerRecycleview() {
        if (noteList == null || noteList.size() == 0) {
            shownoNote();
            if (llDot != null) {
                llDot.removeAllViews();
            }
            return;
        }
        displayList(noteList, false);
    }

    @Override
    public void displayList(List<NoteInfo> result, boolean hasMore) {
        noteList = result;
        hideLoading();
        if (noteList == null || noteList.size() == 0) {
            shownoNote();
            return;
        }
        // vpNote is null once unbind has cleared the view fields, so a late callback stops here.
        if (vpNote == null) {
            return;
        }
        vpNote.setVisibility(View.VISIBLE);
        vsNoNote.setVisibility(View.GONE);
        tvNumUpload.setVisibility(View.VISIBLE);
        notePageAdapter = new NotePageAdapter(this, noteList, COLUM_COUNT, ITEM_COUNT);
        vpNote.setAdapter(notePageAdapter);
        vpNote.addOnPageChangeListener(this);
        vpNote.setOffscreenPageLimit(0);
        notePageAdapter.setOnItemClickListener(this);
        // With hasMore the count label is hidden and no dots are built. Otherwise the label shows
        // the total, and one dot is drawn per adapter page.
        if (hasMore) {
            tvNumUpload.setVisibility(View.GONE);
        } else {
            tvNumUpload.setText(String.format(getString(R.string.teacher_upload_count), noteList.size()));
            pageCount = notePageAdapter.getCount();
            initPoints(pageCount);
        }
    }

    @Override
    public void goBroswer(ArrayList<UploadStudentStatusInfo> studentList) {
        View imageView = notePageAdapter.getItem(currentPage, pagePosition);
        if (imageView == null) {
            return;
        }
        ProjectionBean projectionBean = new ProjectionBean();
        projectionBean.setStudentAnswerList(studentList);
        projectionBean.setImagePosition(realPosition);
        projectionBean.setFromActivity(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(this, AnswerBrowseActivity.class);
            intent.putExtra("ProjectionBean", projectionBean);
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, noteList.get(realPosition).getId());
            startActivityForResult(intent, 1, optionsCompat.toBundle());
        } else {
            ARouter.getInstance().build("/teacher_classroom/review/answerbrowse/AnswerBrowseActivity").withParcelable("ProjectionBean", projectionBean).navigation(this, 1);
        }
    }

    /**
     * Draws one 7 dp dot per page and selects the first. A single page shows no dots. The margins
     * are raw pixels, not dp.
     */
    private void initPoints(int pageCount) {
        if(llDot !=null) {
            llDot.removeAllViews();
            if(pageCount<=1) return;
            for (int i = 0; i < pageCount; i++) {
                View view = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(7), SizeUtils.dp2px(7));
                layoutParams.setMargins(10, 10, 10, 10);
                view.setBackgroundResource(R.drawable.review_dot_selector);
                view.setLayoutParams(layoutParams);
                llDot.addView(view);
            }
            ELog.i("TAG", ":" + llDot.getChildCount());
            llDot.getChildAt(0).setSelected(true);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.note_notes_activity;
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter, the cooldown ticker, the tip timer and the adapter's subscriptions,
        // so none of them runs against a destroyed screen.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mDisposable != null) mDisposable.dispose();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if(notePageAdapter!=null) notePageAdapter.clearDisposable();

    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new NotePresenter(this);
        mPresenter.init();
        mPresenter.registStudentUploadTopic();
    }

    @Override
    public void updateNoteRv(List<NoteInfo> noteInfos) {
        noteList = noteInfos;
        hideLoading();
        setAnswerRecycleview();
    }

    @Override
    public void showError(String message) {
        hideLoading();
        toastMessage(message);
    }

    @Override
    public void showStudentUploadTip() {
        if (!canDisplayTip) {
            return;
        }
        stvNoteTip.setVisibility(View.VISIBLE);
    }

    /**
     * A ViewStub can be inflated only once. The holder is therefore created on the first call and
     * reused after that.
     */
    private void shownoNote() {
        if (noHistoryViewSub == null) {
            View view = vsNoNote.inflate();
            noHistoryViewSub = new NoNoteViewSub(view);
        }
        vpNote.setVisibility(View.GONE);
        vsNoNote.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pageCount <= 1) {
            return;
        }
        if (llDot == null || llDot.getChildCount() <= 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            View child = llDot.getChildAt(i);
            if (child == null) {
                return;
            }
            if (i != position) {
                child.setSelected(false);
            } else {
                child.setSelected(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != 0 || !stopToTransition) {
            return;
        }
        startPostponedEnterTransition();
        stopToTransition = false;
    }

    @Override
    public void onItemClick(int page, int position) {
        currentPage = page;
        realPosition = page * ITEM_COUNT * COLUM_COUNT + position;
        pagePosition = position;
        ELog.i(TAG, "点击学生" + position);
        mPresenter.goNoteBrowse(noteList,  realPosition);
        SE_classroom.reportD011003(noteList.get(realPosition).getId());
    }

    @OnClick(R.id.tv_note_back)
    public void onBackClicked() {
        finish();
        SE_classroom.reportD011004();
    }

    @OnClick(R.id.tv_notify_note)
    public void onTvNotifyNoteClicked() {
        long currentTime = System.currentTimeMillis();
        mPresenter.sendNoteBegin(classRecordId);
        SE_classroom.reportD011001();
        SPUtils.getInstance(SPTAG).put("NOTETIME", currentTime);
        countTime();
    }

    @OnClick(R.id.stv_note_tip)
    public void onTipClicked() {
        getNoteList();
        stvNoteTip.setVisibility(View.GONE);
        canDisplayTip = false;
        mCompositeDisposable.add(RxTimerUtils.timer(10 * 1000, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                canDisplayTip = true;
            }
        }));
    }

    /**
     * Disables the button and ticks once a second on the main thread. Starting from 15, the label
     * shows 15 down to 1. On the 15th tick the button is enabled again, retainTime returns to
     * TIME_SPACE, the ticker stops and the presenter removes the note-begin topic.
     */
    private void countTime() {
        tvNotifyNote.setEnabled(false);
        tvNotifyNote.setText(getString(R.string.teacher_notify_time, retainTime));
        mDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (retainTime > 1) {
                            retainTime--;
                            tvNotifyNote.setText(getString(R.string.teacher_notify_time, retainTime));
                        } else {
                            tvNotifyNote.setEnabled(true);
                            retainTime = TIME_SPACE;
                            tvNotifyNote.setText(getString(R.string.teacher_notify_note));
                            mDisposable.dispose();
                            mPresenter.removeNoteBeginTopic();
                            SE_classroom.reportD011002();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<UploadStudentStatusInfo> studentInfos = data.getParcelableArrayListExtra("StudentAnswerList");
            if (studentInfos == null || studentInfos.size() == 0) {
                return;
            }
            for (int i = 0; i < studentInfos.size(); i++) {

                noteList.get(i).setIsPraise(studentInfos.get(i).getIsPraise());
                noteList.get(i).setPraiseTime(studentInfos.get(i).getPraiseNum());
            }
        }
    }

    /**
     * Holds the inflated empty-state view and sets its tip text.
     */
    public class NoNoteViewSub {
        @BindView(R.id.tv_empty_tip)
        TextView tvEmptyTip;

        NoNoteViewSub(View view) {
            ButterKnife.bind(this, view);
            tvEmptyTip.setText(getString(R.string.teacher_note_empty));
        }
    }

}
