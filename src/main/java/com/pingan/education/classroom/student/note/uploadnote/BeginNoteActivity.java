/*
 * Takes a photo of a student's note, uploads it, and shows progress and result in a panel inflated
 * from a ViewStub. onCreate creates the presenter and opens the camera at once. The photo comes
 * back in onActivityResult, which starts the upload through the presenter and shows the uploading
 * state. The presenter answers through the View callbacks, which switch the panel to success or
 * error; on error the screen closes itself three seconds later. Back presses are swallowed, so the
 * user leaves through the close icon, the check-others button, a cancelled pick or the error
 * timeout.
 */
package com.pingan.education.classroom.student.note.uploadnote;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.student.widgets.WaveView;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.widget.ShapeTextView;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/student_classroom/note/BeginNoteActivity")
public class BeginNoteActivity extends BaseActivity implements UploadNoteContract.View {
    private final static String TAG = BeginNoteActivity.class.getSimpleName();
    private UploadNoteContract.Presenter mPresenter;
    private String notesId;
    private String classRecordId;
    /**
     * Set to true by setUploadStatuSuccess once the picture request succeeds.
     */
    private boolean upload2CloudSuccess;
    /**
     * Status codes that ViewSubUpload.setUploadViews uses to choose which panel layout to show.
     */
    private final int uploading = 1;
    private final int uploadError = 2;
    private final int uploadSuccess = 3;
    /**
     * Created on the first compressed photo, because a ViewStub can be inflated only once. Later
     * uploads reuse it.
     */
    private ViewSubUpload viewSubUpload;
    @BindView(R2.id.vs_upload)
    ViewStub vsUpload;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.wave_view)
    WaveView mWaveView;
    /**
     * Holds the error-state close timer. It is disposed in onDestroy so a pending timer no longer
     * fires.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set up before the camera opens, so mPresenter and classRecordId exist
        // when a photo comes back in onActivityResult.
        initPresenter();
        PictureSelectorManager.getInstance().takePhoto(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_note_begin_activity;
    }

    /**
     * init must run before any upload call, because it creates the presenter's disposable
     * container. classRecordId comes from the "ClassRecordId" extra and is null if the caller left
     * it out.
     */
    private void initPresenter() {
        mPresenter = new UploadNotePresenter(this);
        mPresenter.init();
        classRecordId = getIntent().getStringExtra("ClassRecordId");
    }

    @OnClick(R2.id.iv_close)
    public void close() {
        SE_classroom.reportD01100403();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the event's key code rather than the keyCode argument. Returning true consumes
        // back, so back never closes this screen.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than RESULT_OK, RESULT_CANCELED, 98 and 97 are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 188 is handled; any other successful result does nothing.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList == null || mSelectList.size() == 0)
                        return;
                    // Only the first item is used, and only when it is compressed. An uncompressed
                    // pick starts no upload and shows no panel.
                    if (mSelectList.get(0).isCompressed()) {         //压缩过,使用压缩路径
                        String path = mSelectList.get(0).getCompressPath();
                        // isComment 0 and resourcesType 6 are the same for every upload from this
                        // screen. The person id comes from UserCenter.
                        int isComment = 0;
                        int resourcesType = 6;
                        String personId = UserCenter.getUserInfo().getPersonId();
                        mPresenter.getUploadNoteId(classRecordId, isComment, personId, resourcesType, path);

                        // The panel is created in the same block that starts the upload, so it
                        // exists before any presenter callback can use it.
                        if (viewSubUpload == null) {
                            viewSubUpload = new ViewSubUpload(vsUpload.inflate());
                        }
                        vsUpload.setVisibility(View.VISIBLE);
                        viewSubUpload.setUploadViews(uploading);
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled pick or camera closes the screen, since there is nothing to upload.
            finish();
        } else if (resultCode == 98) { //重选
            // 98 opens the picture selector for one image, and 97 reopens the camera. Both send
            // their result back into this method.
            PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(this, PictureConfig.SINGLE, null);

        } else if (resultCode == 97) {//重拍
            PictureSelectorManager.getInstance().takePhoto(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wave animation runs only while the screen is visible: it starts in onResume and
        // stops in onStop.
        if (mWaveView != null) {
            mWaveView.showWaveAnim(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWaveView != null) {
            mWaveView.stopWaveAnim();
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void saveNoteId(String cloudId) {
        // Keeps the cloud note id and reports it through SE_classroom.
        this.notesId = cloudId;
        SE_classroom.reportD01100401(cloudId);
    }

    @Override
    public void showUploadSuccess() {
        // Relies on viewSubUpload, which onActivityResult creates in the same block that starts
        // the upload.
        viewSubUpload.setUploadViews(uploadSuccess);
    }

    @Override
    public void showUploadError(String message) {
        viewSubUpload.setUploadViews(uploadError);
        ToastManage.s(this, message);
    }

    @Override
    public void setUploadStatuSuccess(String photoId) {
        upload2CloudSuccess = true;
    }


    /**
     * Holds the views of the inflated upload panel and switches them between the uploading, error
     * and success layouts. It is bound with ButterKnife to the inflated view, not to the activity.
     */
    public class ViewSubUpload {
        @BindView(R2.id.iv_upload)
        ImageView ivUpload;
        @BindView(R2.id.iv_upload_result)
        ImageView ivUploadResult;
        @BindView(R2.id.tv_upload_tip1)
        TextView tvUploadTip1;
        @BindView(R2.id.tv_upload_tip2)
        TextView tvUploadTip2;
        @BindView(R2.id.stv_check_others)
        ShapeTextView stCheckOthers;
        @BindView(R2.id.rl_upload)
        RelativeLayout rlUpload;

        @OnClick(R2.id.stv_check_others)
        public void checkOthers() {
            // Opens the note list through ARouter, reports the event, and finishes this screen so
            // it is not left in the back stack.
            ARouter.getInstance().build("/student_classroom/note/NoteListActivity").navigation(BeginNoteActivity.this);
            SE_classroom.reportD01100402();
            finish();
        }

        ViewSubUpload(View view) {
            ButterKnife.bind(this, view);
        }

        private void setUploadViews(int status) {
            // Each branch sets every view it depends on, because the same panel moves from
            // uploading to error or to success.
            if (status == uploading) {
                rlUpload.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.VISIBLE);
                ivUploadResult.setVisibility(View.GONE);
                tvUploadTip1.setText(R.string.student_upload_loding_tip1);
                tvUploadTip2.setVisibility(View.GONE);
                tvUploadTip2.setText(R.string.student_upload_loding_tip2);
                stCheckOthers.setVisibility(View.GONE);
            } else if (status == uploadError) {
                rlUpload.setVisibility(View.VISIBLE);
                ivUploadResult.setVisibility(View.VISIBLE);
                ivUploadResult.setImageResource(R.drawable.review_upload_error);
                ivUpload.setVisibility(View.GONE);
                tvUploadTip2.setVisibility(View.VISIBLE);
                stCheckOthers.setVisibility(View.GONE);
                tvUploadTip1.setText(R.string.student_upload_error_tip1);
                tvUploadTip2.setText(R.string.student_upload_error_tip3);
                // After three seconds on the main thread the screen finishes. Disposing the
                // container inside the callback also disposes anything added to it later.
                mCompositeDisposable.add(Observable.timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                finish();
                                mCompositeDisposable.dispose();
                            }
                        }));
            } else if (status == uploadSuccess) {
                // Success keeps the screen open and shows the check-others button as the way out.
                rlUpload.setVisibility(View.VISIBLE);
                ivUploadResult.setVisibility(View.VISIBLE);
                tvUploadTip2.setVisibility(View.GONE);
                stCheckOthers.setVisibility(View.VISIBLE);
                ivUploadResult.setImageResource(R.drawable.review_upload_success);
                ivUpload.setVisibility(View.GONE);
                tvUploadTip1.setText(R.string.student_upload_note_tip);
            }
        }
    }
}
