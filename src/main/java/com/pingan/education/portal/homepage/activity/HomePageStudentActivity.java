/*
 * The student's home after sign-in or a stored session: the signed-in student and school, and one
 * entry to each student screen of the app (homework, class onboard, preview, class view, exams and
 * their scores, the score service's results, messages with the unread count, personal page).
 * Opening it tells the modules the main page is open (AppStateEvent 3); when the sign-in asked for
 * a new password it opens that page first. The same route is where a parent and a just-look
 * visitor are sent: they go on to the parent home (HomePage2Activity) with the extras they came
 * with.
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
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.examination.ExaminationApi;
import com.pingan.education.homework.HomeworkApi;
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
import com.pingan.education.student.preclass.PreclassApi;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.entity.UserInfo;

/**
 * Description ：学生主页
 */
@Route(path = "/portal/homepage/activity/HomePageStudentActivity")
public class HomePageStudentActivity extends BaseActivity implements View.OnClickListener,
        MessageManager.OnNewMessageListener {

    private static final String TAG = "tag_portal" + HomePageStudentActivity.class.getSimpleName();

    private static final int REQUEST_CODE_MESSAGE = 1001;
    /**
     * Same terminal types the message centre lists.
     */
    private static final String MSG_TERMINAL_TYPES = "1,2";

    private TextView mNameTv;
    private TextView mSchoolTv;
    private TextView mMsgCountTv;

    @Override
    protected int getContentViewId() {
        return R.layout.portal_homepage_student_activity;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ELog.i(TAG, "onViewCreated(), from = " + getIntent().getStringExtra(PortalApi.FROM));
        // 家长（2）与随便看看：家长主页，参数原样带过去
        if (!UserCenter.isLogin() || UserCenter.getLoginInfo().getIdentity() != Login.IDENTITY_STUDENT) {
            ARouter.getInstance().build(PortalApi.PAGE_HOME_PARENT).with(getIntent().getExtras()).navigation(this);
            finish();
            return;
        }
        mNameTv = findViewById(R.id.tv_home_name);
        mSchoolTv = findViewById(R.id.tv_home_school);
        mMsgCountTv = findViewById(R.id.tv_home_msg_count);
        for (int id : new int[]{R.id.ll_home_homework, R.id.ll_home_classroom, R.id.ll_home_preview,
                R.id.ll_home_class_report, R.id.ll_home_exam, R.id.ll_home_score_query, R.id.ll_home_message,
                R.id.ll_home_personal}) {
            findViewById(id).setOnClickListener(this);
        }
        MessageManager.getInstance().addOnNewMessageListener(this);

        // 主页已打开
        AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(AppStateEvent.MAIN_OPEN));

        // 登录后需要修改密码
        if (getIntent().getBooleanExtra(PortalApi.KEY_IS_NEW_PW, false)) {
            PortalManager.getInstance().setIsNewPw(false);
            startActivity(new Intent(this, PwNewActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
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
        if (id == R.id.ll_home_homework) {
            ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_MAIN_PATH).navigation(this);
        } else if (id == R.id.ll_home_classroom) {
            ARouter.getInstance().build(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH).navigation(this);
        } else if (id == R.id.ll_home_preview) {
            ARouter.getInstance().build(PreclassApi.PAGE_PRECLASS_PREVIEW).navigation(this);
        } else if (id == R.id.ll_home_class_report) {
            ARouter.getInstance().build(ClassroomApi.PAGE_STUDENT_CLASS_VIEW_MAIN).navigation(this);
        } else if (id == R.id.ll_home_exam) {
            // An exam's scores (ExaminationApi.PAGE_SCORE_QUERY_MAIN) open from its row in the list.
            ARouter.getInstance().build(ExaminationApi.PAGE_EXAM_QUERY_MAIN).navigation(this);
        } else if (id == R.id.ll_home_score_query) {
            ARouter.getInstance().build(HomeworkApi.PAGE_QUERY_RESULT_PATH).navigation(this);
        } else if (id == R.id.ll_home_message) {
            // MessageActivity answers RESULT_OK on back, and the count is fetched again then.
            ARouter.getInstance().build(MessageApi.PUSH_MESSAGE).navigation(this, REQUEST_CODE_MESSAGE);
        } else if (id == R.id.ll_home_personal) {
            startActivity(new Intent(this, PersonalPageActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MESSAGE && resultCode == RESULT_OK) {
            queryUnreadCount();
        }
    }

    @Override
    public void onNewMessage() {
        queryUnreadCount();
    }

    private void queryUnreadCount() {
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, this,
                new MsgUnReadNum(MSG_TERMINAL_TYPES),
                new PortalRemoteDataSource.OnSendDataListener<GenericResp<MsgUnReadNum.Entity>>() {
                    @Override
                    public void onSendDataSucc(GenericResp<MsgUnReadNum.Entity> resp) {
                        int count = resp.getBody() == null ? 0 : resp.getBody().unReadMessageCount;
                        mMsgCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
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
        MessageManager.getInstance().removeOnNewMessageListener(this);
        super.onDestroy();
    }
}
