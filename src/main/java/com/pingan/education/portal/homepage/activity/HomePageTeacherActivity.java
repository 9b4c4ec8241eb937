/*
 * The teacher's home after sign-in or a stored session: the signed-in teacher and school, and one
 * entry to each teacher screen of the app (class setting and class begin, resource preparation,
 * class report, class circle, messages with the unread count, exams, personal page). Opening it
 * tells the modules the main page is open (AppStateEvent 3); when the sign-in asked for a new
 * password it opens that page first.
 */
package com.pingan.education.portal.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.api.TeacherInfo;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationActivity;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.examination.ExaminationApi;
import com.pingan.education.portal.PortalApi;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.remote.PortalRemoteDataSource;
import com.pingan.education.portal.base.data.remote.api.MsgUnReadNum;
import com.pingan.education.portal.homepage.MessageManager;
import com.pingan.education.portal.password.activity.PwNewActivity;
import com.pingan.education.portal.personal.activity.PersonalPageActivity;
import com.pingan.education.push.MessageApi;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import java.util.List;

/**
 * Description ：老师主页
 */
@Route(path = "/portal/homepage/activity/HomePageTeacherActivity")
public class HomePageTeacherActivity extends BaseActivity implements View.OnClickListener,
        MessageManager.OnNewMessageListener {

    private static final String TAG = "tag_portal" + HomePageTeacherActivity.class.getSimpleName();

    /**
     * Request code for the message centre; onActivityResult matches it to fetch the unread count
     * again.
     */
    private static final int REQUEST_CODE_MESSAGE = 1001;
    /**
     * Same terminal types the message centre lists.
     */
    private static final String MSG_TERMINAL_TYPES = "1,2";

    /**
     * Bound in onViewCreated; onResume and the unread-count callback write to them, so both rely
     * on onViewCreated having run first.
     */
    private TextView mNameTv;
    private TextView mSchoolTv;
    private TextView mMsgCountTv;

    @Override
    protected int getContentViewId() {
        return R.layout.portal_homepage_teacher_activity;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ELog.i(TAG, "onViewCreated(), from = " + getIntent().getStringExtra(PortalApi.FROM));
        mNameTv = findViewById(R.id.tv_home_name);
        mSchoolTv = findViewById(R.id.tv_home_school);
        mMsgCountTv = findViewById(R.id.tv_home_msg_count);
        // Every entry row shares this activity as its click listener, and onClick tells them apart
        // by view id. A new entry needs its id in this array and a branch in onClick.
        for (int id : new int[]{R.id.ll_home_classroom, R.id.ll_home_preparation, R.id.ll_home_class_report,
                R.id.ll_home_circle, R.id.ll_home_message, R.id.ll_home_exam, R.id.ll_home_personal}) {
            findViewById(id).setOnClickListener(this);
        }
        // Removed again in onDestroy. MessageManager posts onNewMessage to the main thread, so the
        // badge can be updated from there.
        MessageManager.getInstance().addOnNewMessageListener(this);

        // 主页已打开
        AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(AppStateEvent.MAIN_OPEN));

        // 登录后需要修改密码
        if (getIntent().getBooleanExtra(PortalApi.KEY_IS_NEW_PW, false)) {
            // Clears the flag that LoginActivity stored in PortalManager before opening the
            // password page over this home.
            PortalManager.getInstance().setIsNewPw(false);
            startActivity(new Intent(this, PwNewActivity.class));
        }
    }

    @Override
    protected void onResume() {
        // Runs after onViewCreated and on every return to this page, so the name, school and
        // unread count refresh each time.
        super.onResume();
        // The profile may arrive after this page opened (session restore syncs it in the
        // background), so it is read again each time the page shows.
        UserInfo userInfo = UserCenter.getUserInfo();
        mNameTv.setText(userInfo.getPersonName());
        mSchoolTv.setText(userInfo.getCorpName());
        queryUnreadCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_home_classroom) {
            ARouter.getInstance().build(ClassroomApi.PAGE_CLASSROOM_SETTING).navigation(this);
        } else if (id == R.id.ll_home_preparation) {
            openPreparation();
        } else if (id == R.id.ll_home_class_report) {
            ARouter.getInstance().build(ClassroomApi.PAGE_TEACHER_CLASS_REPORT_MAIN).navigation(this);
        } else if (id == R.id.ll_home_circle) {
            // Adds this page's route under PortalApi.FROM to the circle list request.
            ARouter.getInstance().build(PortalApi.PAGE_CIRCLE_LIST)
                    .withString(PortalApi.FROM, "/portal/homepage/activity/HomePageTeacherActivity")
                    .navigation(this);
        } else if (id == R.id.ll_home_message) {
            // MessageActivity answers RESULT_OK on back, and the count is fetched again then.
            ARouter.getInstance().build(MessageApi.PUSH_MESSAGE).navigation(this, REQUEST_CODE_MESSAGE);
        } else if (id == R.id.ll_home_exam) {
            ARouter.getInstance().build(ExaminationApi.PAGE_EXAM_QUERY_MAIN).navigation(this);
        } else if (id == R.id.ll_home_personal) {
            startActivity(new Intent(this, PersonalPageActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the message centre triggers a refetch; other request codes and
        // results are left to the base class.
        if (requestCode == REQUEST_CODE_MESSAGE && resultCode == RESULT_OK) {
            queryUnreadCount();
        }
    }

    @Override
    public void onNewMessage() {
        queryUnreadCount();
    }

    /**
     * Opens resource preparation with a subject of the teacher's, as the class setting hands it:
     * the subject chosen there last, else the first one.
     */
    private void openPreparation() {
        // The teacher's subjects are fetched on each tap, and navigation happens only in the
        // answer. On error nothing opens and only a warning is logged.
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, this, new TeacherInfo(),
                new PortalRemoteDataSource.OnSendDataListener<GenericResp<TeacherClassInfo.TeacherInfoEntity>>() {
                    @Override
                    public void onSendDataSucc(GenericResp<TeacherClassInfo.TeacherInfoEntity> resp) {
                        // A missing body or subject list leaves subjectId null, and resource
                        // preparation then opens with a null SUBJECT_ID.
                        List<TeacherClassInfo.SubjectEntity> subjects = resp.getBody() == null ? null : resp.getBody().subjectList;
                        String subjectId = subjects == null || subjects.isEmpty() ? null : subjects.get(0).subjectId;
                        String saved = ClassroomPreference.getInstance().getSubjectId();
                        // Replaces the first subject with the saved one only while the saved id is
                        // still among the teacher's subjects. For example, subjects [A, B] with
                        // saved B give B, and saved C gives A. A null saved id never matches,
                        // because equals is called on the list entry's id, and entries with a null
                        // id are skipped.
                        for (int i = 0; subjects != null && i < subjects.size(); i++) {
                            if (subjects.get(i).subjectId != null && subjects.get(i).subjectId.equals(saved)) {
                                subjectId = saved;
                            }
                        }
                        // The request is built from the subject chosen above and opened from this
                        // activity.
                        ARouter.getInstance().build(ClassroomApi.PAGE_RESOURCE_PREPARATION)
                                .withString(ResourcePreparationActivity.SUBJECT_ID, subjectId)
                                .navigation(HomePageTeacherActivity.this);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ELog.w(TAG, "teacher subjects: " + errorMessage);
                    }
                });
    }

    private void queryUnreadCount() {
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, this,
                new MsgUnReadNum(MSG_TERMINAL_TYPES),
                new PortalRemoteDataSource.OnSendDataListener<GenericResp<MsgUnReadNum.Entity>>() {
                    @Override
                    public void onSendDataSucc(GenericResp<MsgUnReadNum.Entity> resp) {
                        // A missing body counts as zero, which hides the badge.
                        int count = resp.getBody() == null ? 0 : resp.getBody().unReadMessageCount;
                        mMsgCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        // Counts above 99 show as 99+: 120 gives "99+" and 7 gives "7". The text
                        // is set even while the badge is hidden.
                        mMsgCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ELog.w(TAG, "unread count: " + errorMessage);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so the singleton MessageManager no longer keeps
        // this activity in its list, and later pushes do not reach a destroyed page.
        MessageManager.getInstance().removeOnNewMessageListener(this);
        super.onDestroy();
    }
}
