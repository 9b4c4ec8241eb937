/*
 * The student's class screen. On opening it asks the classroom host for the class the student is
 * in now (getClassWifi); with a class on, it joins the classroom Wi-Fi and connects to the PC's
 * broker, then shows the class as taken over by the teacher (locked), with the teacher's name and
 * subject. The presenter follows the PC's class info and the teacher's topics and calls back here
 * to open the practice, tool, upload and note screens, or to give the screen back when the class
 * is over (loseControl).
 */
package com.pingan.education.classroom.student.classonboard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.data.api.ClassWifi;
import com.pingan.education.classroom.student.widgets.WaveView;
import com.pingan.education.core.utils.network.NetworkMonitor;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.widget.ShapeTextView;

import io.reactivex.observers.DisposableObserver;

/**
 * Registered under this path so that other modules can open the screen through ARouter.
 */
@Route(path = "/student_classroom/classonboard/ClassOnboardActivity")
public class ClassOnboardActivity extends BaseActivity implements ClassOnboardContract.View {

    /**
     * Connect panel, shown until the class's Wi-Fi has been joined; showLocked swaps it with the
     * locked panel.
     */
    RelativeLayout mClassOnboardConnectLayout;
    RelativeLayout mClassOnboardLockedLayout;
    TextView mWifiSSID;
    ImageView mInListIcon;
    ImageView mNotinListIcon;
    TextView mTeacherNameClassName;
    ShapeTextView stvNoteTip;
    ImageView ivTakephotoUpload;
    WaveView mWaveView;

    /**
     * Created in onViewCreated. onResume and onDestroy use it without a null check, so they rely
     * on onViewCreated having run first.
     */
    private ClassOnboardContract.Presenter mPresenter;
    /**
     * Each prompt is held so that a new one can replace the old one and onDestroy can dismiss it;
     * the field is set back to null whenever the prompt is closed.
     */
    private EDialog mLayeredStartDialog;
    private EDialog mUnifiedStartDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.student_class_onboard_activity;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mPresenter = new ClassOnboardPresenter(this);
        // The presenter is set up with init before requestWifi sends the first request.
        mPresenter.init();
        mPresenter.requestWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on the first one.
        mPresenter.onForeground();
        // onStop stopped the wave, so returning to a locked screen starts it again; the connect
        // panel has no wave.
        if (mClassOnboardLockedLayout.getVisibility() == View.VISIBLE) {
            mWaveView.showWaveAnim(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWaveView.stopWaveAnim();
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed before the activity goes away, and the presenter disconnects
        // before it is destroyed.
        destroyUnifiedDialog();
        closeLayeredStartDialog();
        mPresenter.disconnect();
        mPresenter.destroy();
        super.onDestroy();
    }

    /**
     * The student picks another network in the system's Wi-Fi settings.
     */
    public void changeNetwork() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * A class is on: join its Wi-Fi, then connect to the PC's broker; the screen is the teacher's
     * from then on. If the Wi-Fi can't be joined the connect panel stays, so the student can change
     * the network.
     */
    @Override
    public void connectWifi(final ClassWifi.Entity entity, boolean isEntity) {
        mWifiSSID.setText(entity.ssid);
        mTeacherNameClassName.setText(getString(R.string.classroom_onboard_teacher_subject,
                entity.teacherName, entity.subjectName));
        // The join result arrives asynchronously; bindUntilDestroy ties the subscription to the
        // activity's destroy so that the callbacks end with the screen.
        NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(entity.ssid, entity.pswd)
                .compose(this.<Boolean>bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean joined) {
                        // For a true or false result, exactly one of the two icons shows.
                        mInListIcon.setVisibility(joined ? View.VISIBLE : View.GONE);
                        mNotinListIcon.setVisibility(joined ? View.GONE : View.VISIBLE);
                        if (joined) {
                            showLocked(true);
                            // The broker is connected only after the Wi-Fi has been joined, using
                            // the ip and port the host gave for this class.
                            mPresenter.initMQTT(entity.ip, entity.port);
                        } else {
                            // On false the connect panel stays up, with the not-in-list icon
                            // showing.
                            toastMessage(getString(R.string.classroom_onboard_wifi_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only marks the network as not joined: no message is shown,
                        // mInListIcon is left as it was, and no broker connection is tried.
                        mNotinListIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void loseControl() {
        // Returns to the connect panel with the wave stopped; the not-in-list icon keeps its last
        // state.
        showLocked(false);
        mInListIcon.setVisibility(View.GONE);
    }

    private void showLocked(boolean locked) {
        mClassOnboardLockedLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
        mClassOnboardConnectLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
        if (locked) {
            mWaveView.showWaveAnim(this);
        } else {
            mWaveView.stopWaveAnim();
        }
    }

    @Override
    public void naviToToolVote(int number, String voteId) {
        ARouter.getInstance().build(ClassroomApi.PAGE_ST_CLASSROOM_TOOL_VOTE_PATH)
                .withInt("number", number)
                .withString("voteId", voteId)
                .navigation(this);
    }

    @Override
    public void naviToToolAnswer(String answerId) {
        ARouter.getInstance().build(ClassroomApi.PAGE_ST_CLASSROOM_TOOL_ANSWER_PATH)
                .withString("answerId", answerId)
                .navigation(this);
    }

    /**
     * The teacher stopped collecting photos: the upload screens close.
     */
    @Override
    public void finishUpload() {
        // Passing false keeps this activity and finishes every activity above it in the stack, so
        // the student lands back on the class screen.
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }

    @Override
    public void naviToBeginMath() {
        ARouter.getInstance().build(ClassroomApi.PAGE_REVIEW_MATH_PATH).navigation(this);
    }

    @Override
    public void naviToBeginUpload(String roundId, String classRecordId) {
        // The ids are passed under these keys; the note screen below uses the key ClassRecordId
        // with a capital C, which is the key NoteListActivity reads.
        ARouter.getInstance().build(ClassroomApi.PAGE_REVIEW_TAKEPHOTO_PATH)
                .withString("roundId", roundId)
                .withString("classRecordId", classRecordId)
                .navigation(this);
    }

    @Override
    public void naviToBeginNote(String classRecordId) {
        ARouter.getInstance().build(ClassroomApi.PAGE_NOTE_TAKEPHOTO_PATH)
                .withString("ClassRecordId", classRecordId)
                .navigation(this);
    }

    @Override
    public void closeLayeredStartDialog() {
        // Can be called with no dialog: it dismisses the dialog only if one is showing, and always
        // clears the reference.
        if (mLayeredStartDialog != null && mLayeredStartDialog.isShowing()) {
            mLayeredStartDialog.dismiss();
        }
        mLayeredStartDialog = null;
    }

    /**
     * The teacher's layered practice is already running: the student may join it mid-way.
     */
    @Override
    public void layeredPracticeStartDialog() {
        // Any earlier prompt is closed first, so only one is held and a later close reaches the
        // one on screen.
        closeLayeredStartDialog();
        mLayeredStartDialog = new EDialog.Builder(this)
                .style(EDialog.Style.CLASSROOM)
                .content(getString(R.string.classroom_onboard_practice_started))
                .positiveText(getString(R.string.classroom_onboard_join_practice))
                .onPositive(new EDialog.Callback() {
                    @Override
                    public void onClick() {
                        naviToLayeredPrepare();
                    }
                })
                .build();
        mLayeredStartDialog.show();
    }

    @Override
    public void naviToLayeredPrepare() {
        ARouter.getInstance().build(ClassroomApi.PAGE_LAYERED_MAIN_PATH).navigation(this);
    }

    @Override
    public void startLayeredRankList() {
        ARouter.getInstance().build(ClassroomApi.PAGE_LAYERED_RANKLIST_PATH).navigation(this);
    }

    @Override
    public void startUnifiedRankList() {
        ARouter.getInstance().build(ClassroomApi.PAGE_PRACTICE_UNIFIED_RANK_PATH).navigation(this);
    }

    /**
     * The teacher's unified practice is already running: the student may join it.
     */
    @Override
    public void showUnifiedStartDialog(final String filePath) {
        destroyUnifiedDialog();
        mUnifiedStartDialog = new EDialog.Builder(this)
                .style(EDialog.Style.CLASSROOM)
                .content(getString(R.string.classroom_onboard_practice_started))
                .positiveText(getString(R.string.classroom_onboard_join_practice))
                .onPositive(new EDialog.Callback() {
                    @Override
                    public void onClick() {
                        // True marks the practice as started by the teacher; naviToUnifiedPrepare
                        // opens the same screen with false.
                        openUnifiedPrepare(filePath, true);
                    }
                })
                .build();
        mUnifiedStartDialog.show();
    }

    @Override
    public void naviToUnifiedPrepare(String filePath) {
        openUnifiedPrepare(filePath, false);
    }

    private void openUnifiedPrepare(String filePath, boolean isTeacherStart) {
        ARouter.getInstance().build(ClassroomApi.PAGE_PRACTICE_UNIFIED_MAIN_PATH)
                .withBoolean("isTeacherStart", isTeacherStart)
                .withString("filePath", TextUtils.isEmpty(filePath) ? "" : filePath)
                .navigation(this);
    }

    @Override
    public void destroyUnifiedDialog() {
        if (mUnifiedStartDialog != null && mUnifiedStartDialog.isShowing()) {
            mUnifiedStartDialog.dismiss();
        }
        mUnifiedStartDialog = null;
    }
}
