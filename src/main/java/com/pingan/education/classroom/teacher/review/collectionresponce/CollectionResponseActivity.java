/*
 * Teacher screen that collects student answers for one round. It loads the class's students
 * through the presenter and shows them as pages of tiles in a ViewPager with page dots. A single
 * button drives a three-state upload cycle: not started, uploading, stopped. The presenter calls
 * back into the view to deliver the student list, the round id, state changes and each student's
 * upload; upload reports are applied only while uploading. Once stopped, tapping an uploaded
 * student opens the answer browser over all uploaded answers, and leaving during an upload asks
 * for confirmation first.
 */
package com.pingan.education.classroom.teacher.review.collectionresponce;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.base.util.ImageUrlHelper;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.review.adapter.StudentsPageAdapter;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.widget.ShapeTextView;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收集作答
 */

@Route(path = "/teacher_classroom/review/collectionresponce/CollectionResponceActivity")
public class CollectionResponseActivity extends BaseActivity implements CollectionResponseContract.View, ViewPager.OnPageChangeListener, StudentsPageAdapter.OnItemClickListener {
    private static final String TAG = CollectionResponseActivity.class.getSimpleName();
    /**
     * 班级上传的状态
     * 0-未上传，可以开始上传
     * 1-上传中
     * 2-上传已停止
     */
    private static final int UNUPLOAD = 0;
    private static final int INUPLOAD = 1;
    private static final int UPLOADSTOP = 2;
    @BindView(R2.id.ll_dot)
    LinearLayout llDot;
    @BindView(R2.id.tv_collection_back)
    TextView tvCollectionBack;
    @BindView(R2.id.tv_history)
    ShapeTextView tvHistory;
    @BindView(R2.id.tv_begin_upload)
    ShapeTextView tvBegginUpload;
    @BindView(R2.id.tv_num_upload)
    TextView tvNumUpload;
    @BindView(R2.id.vp_student_list)
    ViewPager vpStudentList;
    /**
     * Created in initPresenter before initViews runs, because initViews calls into it right away.
     */
    private CollectionResponseContract.Presenter mPresenter;
    /**
     * 这个会话ID是区分是哪次收集的
     */
    String roundId;
    /**
     * Number of students marked uploaded in the current round; reset to 0 on a reload and when a
     * new round starts after a stop.
     */
    int uploadedCount;
    /**
     * 学生信息
     */
    private ArrayList<UploadStudentStatusInfo> studentList;

    /**
     * Both counts go to StudentsPageAdapter. onItemClick also treats their product, 24, as the
     * number of students per page when turning a page and slot into a list index.
     */
    public static final int ITEM_COUNT = 8;
    public static final int COLUM_COUNT = 3;
    /**
     * Starts at 0 (UNUPLOAD) and changes only in showUploadBegined and showUploadStop, that is,
     * when the presenter confirms a state change.
     */
    private int classUploadStatus;
    /**
     * Page total taken from the adapter; it sizes the dots and bounds the loop in onPageSelected.
     * It stays 0 when the list is empty.
     */
    private int pageCount;
    /**
     * Built lazily by showDialog and reused; dismissed and dropped in onDestroy.
     */
    private EDialog customDialog;
    private StudentsPageAdapter studentsPageAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initViews, which requests students and registers for
        // upload messages through it.
        initialize();
        initViews();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.review_collect_responce_activity;
    }

    private void initViews() {
        initStudents();
        // Registers for students' upload messages; each one later arrives at
        // showUpdateStudentUpload.
        mPresenter.registStudentUploadTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.destroy();
        }

        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (studentsPageAdapter != null) {
            studentsPageAdapter.clearDisposable();
        }
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CollectionResponsePresenter(this);
        mPresenter.init();
    }


    /**
     * 请求所有的学生
     */
    private void initStudents() {
        // The list comes back later through intStudentTableView. uploadedCount is reset here so a
        // retry starts counting from zero.
        mPresenter.getAllStudents(ClassRoomClassInfoRepository.getInstance().mClassesId);
        uploadedCount = 0;
    }

    /**
     * 设置上传的数量
     */
    private void setFinishedCount() {


        // With no students there is no total to show, so the label keeps its previous text.
        if (studentList == null || studentList.isEmpty()) {
            return;
        }

        int totalStudent = studentList.size();
        String uploadStr = String.valueOf(uploadedCount);
        SpannableString spannableString = new SpannableString(getString(R.string.teacher_upload_num, uploadStr, totalStudent));
        // The first uploadStr.length() characters are drawn at 32dp and the rest at 12dp. For
        // example, with 12 uploaded the first two characters are enlarged; this relies on the
        // formatted string starting with the count.
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(32, true);
        spannableString.setSpan(span1, 0, uploadStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(span2, uploadStr.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvNumUpload.setText(spannableString);
    }


    /**
     * 初始化童鞋得显示
     */

    private void initStudentRv() {
        // An empty list builds no adapter, so studentsPageAdapter stays null and pageCount stays
        // 0.
        if (studentList.isEmpty()) {
            return;
        }
        studentsPageAdapter = new StudentsPageAdapter(this, studentList, COLUM_COUNT, ITEM_COUNT);
        vpStudentList.setAdapter(studentsPageAdapter);

        vpStudentList.addOnPageChangeListener(this);
        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // kept.
        vpStudentList.setOffscreenPageLimit(0);
        studentsPageAdapter.setOnItemClickListener(this);

        pageCount = studentsPageAdapter.getCount();

        initPoints(pageCount);

    }

    private void initPoints(int pageCount) {
        // A single page needs no indicator, and llDot is null once the views are unbound.
        if (pageCount <= 1 || llDot == null) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(7), SizeUtils.dp2px(7));
            // These margins are raw pixels, while the dot size is converted from 7dp.
            params.setMargins(10, 10, 10, 10);
            view.setBackgroundResource(R.drawable.review_dot_selector);
            view.setLayoutParams(params);
            llDot.addView(view);
        }

        ELog.i("TAG", ":" + llDot.getChildCount());

        // The first dot starts selected to match the pager's initial page.
        llDot.getChildAt(0).setSelected(true);
    }


    private void showDialog() {
        if (customDialog == null) {
            customDialog = new EDialog.Builder(this)
                    .style(EDialog.Style.CLASSROOM)
                    .content(getString(R.string.quit_from_upload))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Confirming sends the ids uploaded so far and closes the screen
                            // without waiting for the stop to be confirmed.
                            String createdBy = String.valueOf(UserCenter.getUserInfo().getPersonId());
                            mPresenter.sendStopUploadTopic(roundId, createdBy, getUploadIds());
                            finish();
                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .onNegative(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Cancelling only hides the dialog; the same instance is shown again
                            // next time.
                            customDialog.cancel();
                        }
                    })
                    .build();
        }
        customDialog.show();
    }

    @OnClick(R2.id.tv_collection_back)
    public void onTvBackClicked() {
        // Only an active upload asks for confirmation; in any other state the screen closes
        // immediately.
        if (classUploadStatus == INUPLOAD) {
            showDialog();
        } else {
            this.finish();
        }
        SE_classroom.reportD01030101();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the on-screen back button and is always
        // consumed.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onTvBackClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 去往历史记录
     */
    @OnClick(R2.id.tv_history)
    public void goHistory() {
        // History is unavailable while uploading; tvHistory is also disabled in that state.
        if (classUploadStatus == INUPLOAD) {
            return;
        }

        if (studentList != null) {
            // Students are placed in ClassRoomRepository keyed by person id before navigating; if
            // an id repeats, the last entry wins.
            HashMap<String, BaseStudentEntity> hashMap = new HashMap<>();
            for (BaseStudentEntity entity : studentList) {
                hashMap.put(entity.getPersonId(), entity);
            }
            ClassRoomRepository.getInstance().setStudentHashMap(hashMap);
        }
        ARouter.getInstance().build("/teacher_classroom/review/history/HistoryActivity").navigation();
        SE_classroom.reportD010303();
    }

    /**
     * 开始上传
     */
    @OnClick(R2.id.tv_begin_upload)
    public void beginUpload() {

        String classRecordId = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
        String createdBy = String.valueOf(UserCenter.getUserInfo().getPersonId());

        // With no round id, a new round is requested from the presenter; with an id from an
        // earlier request, the begin message is resent for that round. The state itself changes
        // only when the presenter calls showUploadBegined or showUploadStop.
        if (classUploadStatus == UNUPLOAD) {
            if (TextUtils.isEmpty(roundId)) {
                mPresenter.beginUpload(classRecordId, createdBy);
            } else {
                mPresenter.sendBeginUploadTopic(roundId, classRecordId);
            }
        } else if (classUploadStatus == INUPLOAD) {
            // Stopping passes the comma-joined cloud ids of every student uploaded in this round.
            mPresenter.sendStopUploadTopic(roundId, createdBy, getUploadIds());
            SE_classroom.reportD01030106();
        } else if (classUploadStatus == UPLOADSTOP) {
            /**
             * 重新开始收集作答的时候 要把所有的更新成未上传的状态
             */
            roundId = "";
            // The new round's id arrives through saveRoundId. Until showUploadBegined switches the
            // state, upload reports are still filtered out.
            mPresenter.beginUpload(classRecordId, createdBy);
            uploadedCount = 0;
            setFinishedCount();
            for (UploadStudentStatusInfo uploadStudentStatusInfo : studentList) {
                uploadStudentStatusInfo.setHasUploaded(false);
            }
            if (studentsPageAdapter != null) {
                studentsPageAdapter.notifyAllChanged();
            }
        }
    }


    @Override
    public void showError(String error) {
    }

    @Override
    public void intStudentTableView(ArrayList<UploadStudentStatusInfo> arrayList) {
        // Stores the presenter's list, then refreshes the count label and builds the pager and
        // dots from it.
        studentList = arrayList;
        setFinishedCount();
        initStudentRv();
    }


    @Override
    public synchronized void showUpdateStudentUpload(String studentId, String photoId, String cloudId) {
        ELog.i(TAG, "收到学生上传成功的图片studentId=" + studentId + "photoId：" + photoId);
        if (studentList == null || studentList.isEmpty()) return;
        //不在上传中时，收到的上传的通信我们需要过滤掉
        if (classUploadStatus != INUPLOAD) {
            return;
        }


        /**
         *     遍历学生列表找到对应的学生修改他的上传状态
         */
        for (int i = 0; i < studentList.size(); i++) {

            // Only the first matching student not yet marked uploaded is updated, so a repeated
            // report for the same student is ignored and uploadedCount is not counted twice.
            if (!studentId.equals(studentList.get(i).getPersonId()) || studentList.get(i).hasUploaded())
                continue;
            {
                studentList.get(i).setHasUploaded(true);
                String imageUrl = ImageUrlHelper.getImageUrlById(photoId);
                studentList.get(i).setUploadId(cloudId);
                studentList.get(i).setImageUrl(imageUrl);
                // The studentList index is passed as the adapter position, so only that tile is
                // refreshed.
                studentsPageAdapter.notifyItemChanged(i);
                uploadedCount++;
                setFinishedCount();
                SE_classroom.reportD01030105(String.valueOf(uploadedCount));
                break;
            }
        }
    }


    @Override
    public void showUploadBegined() {
        // Called by the presenter once the round has started; the button now stops the upload and
        // history is disabled.
        classUploadStatus = INUPLOAD;
        tvBegginUpload.setText(getString(R.string.teacher_stop_upload));
        tvHistory.setEnabled(false);
    }

    @Override
    public void showUploadStop() {
        // After a stop, the button offers a fresh round, history is enabled again, and uploaded
        // tiles become clickable.
        classUploadStatus = UPLOADSTOP;
        tvBegginUpload.setText(getString(R.string.teacher_upload_again));
        tvHistory.setEnabled(true);
    }

    @Override
    public void saveRoundId(String roundId) {
        // roundId is reused by later begin and stop messages until a restart clears it.
        this.roundId = roundId;
        SE_classroom.reportD01030104(roundId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to update with one page or when the dots were never added.
        if (pageCount <= 1 || llDot == null || llDot.getChildCount() <= 1) {
            return;
        }
        // Exactly the dot at position is selected; a missing child ends the loop early.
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
    }

    @Override
    public void onItemClick(int page, int position) {
        SE_classroom.reportD01030102();
        // Turns the adapter's page and slot into a studentList index; for example, page 1, slot 3
        // gives 1 * 24 + 3 = 27.
        int realPosition = page * (ITEM_COUNT * COLUM_COUNT) + position;
        // Browsing is allowed only after a stop and only on a student who uploaded.
        if (classUploadStatus != UPLOADSTOP || !studentList.get(realPosition).hasUploaded()) {
            return;
        }
        ArrayList<UploadStudentStatusInfo> tempList = new ArrayList<>();
        int tempPostion = 0;
        // tempList keeps the uploaded students in list order, and tempPostion counts those before
        // the clicked one, giving its index in tempList. For example, uploaded indices 0, 2 and 5
        // with a click on 5 give position 2.
        for (int i = 0; i < studentList.size(); i++) {
            UploadStudentStatusInfo uploadStudentStatusInfo = studentList.get(i);
            if (uploadStudentStatusInfo.hasUploaded()) {
                tempList.add(uploadStudentStatusInfo);
                if (i < realPosition){
                    tempPostion++;
                }
            }
        }
        /**
         * 防止越界了
         */
        if (tempPostion >= tempList.size())tempPostion = 0;
        ProjectionBean projectionBean = new ProjectionBean();
        projectionBean.setStudentAnswerList(tempList);
        projectionBean.setImagePosition(tempPostion);
        projectionBean.setFromActivity(4);
        // The answer browser receives the uploaded list and the starting index inside a Parcelable
        // ProjectionBean.
        ARouter.getInstance().build("/teacher_classroom/review/answerbrowse/AnswerBrowseActivity").withParcelable("ProjectionBean", projectionBean).navigation();
        SE_classroom.reportD01030103(tempList.get(tempPostion).getPersonId(),tempList.get(tempPostion).getUploadId());
    }

    /**
     * 获取上传成功的集合 用逗号隔开
     *
     * @return ids
     */
    public String getUploadIds() {
        // Returns an empty string when there are no students.
        if (studentList == null || studentList.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (UploadStudentStatusInfo studentInfo : studentList) {
            if (studentInfo.hasUploaded()) {
                stringBuilder.append(studentInfo.getUploadId());
                stringBuilder.append(",");
            }
        }
        // Drops the trailing comma; for example, "a,b," becomes "a,b".
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        // The start button is hidden while the error view shows, and the retry handler below
        // restores it.
        tvBegginUpload.setVisibility(View.GONE);
    }


    @Override
    protected DefaultUtils.Background getDefaultBackground() {
        return DefaultUtils.Background.BLACK;
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the error view, shows the button again and requests the students
                // once more.
                hideEmptyAndFailed();
                tvBegginUpload.setVisibility(View.VISIBLE);
                initStudents();
            }
        };
    }
}
