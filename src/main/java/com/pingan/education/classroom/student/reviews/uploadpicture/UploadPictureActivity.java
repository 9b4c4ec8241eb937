/*
 * Uploads the photo a student took for the teacher's review round: the server gives the photo
 * its comment id (the cloud id), the picture goes to the school centre's file server under it,
 * and the teacher is told (review/upload/success) so the photo shows on the teacher's screen. The
 * teacher's stop (review/upload/stop) closes the screen.
 */
package com.pingan.education.classroom.student.reviews.uploadpicture;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.classroom.R;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;

@Route(path = "/student_classroom/reviews/albumprojection/UploadPictureActivity")
public class UploadPictureActivity extends BaseActivity implements UploadPictureContract.View {

    private static final String TAG = UploadPictureActivity.class.getSimpleName();
    /** The student side of the comment round. */
    private static final int IDENTITY_STUDENT = 1;
    /** One photo a student. */
    private static final int COMMENT_NUM = 1;
    private static final int IS_COMMENT = 1;
    /** A picture. */
    private static final int RESOURCES_TYPE_PICTURE = 1;

    private UploadPictureContract.Presenter mPresenter;
    private TextView mTip;
    private String mCloudId;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_upload_picture_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String roundId = getIntent().getStringExtra("roundId");
        String classRecordId = getIntent().getStringExtra("classRecordId");
        String path = getIntent().getStringExtra("picturePath");
        mTip = findViewById(R.id.tv_upload_tip1);
        ImageView picture = findViewById(R.id.iv_upload);
        picture.setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTip.setText(R.string.student_upload_loding_tip1);

        mPresenter = new UploadPicturePresenter(this);
        mPresenter.init();
        mPresenter.registStopUploadTopic();
        mPresenter.getUploadId(classRecordId, roundId, IDENTITY_STUDENT, COMMENT_NUM, IS_COMMENT,
                UserCenter.getUserInfo().getPersonId(), RESOURCES_TYPE_PICTURE, path);
    }

    @Override
    public void showError(String message) {
        toastMessage(message);
    }

    @Override
    public void showUploadError(String message) {
        mTip.setText(R.string.student_upload_error_tip1);
        toastMessage(message);
    }

    @Override
    public void saveCloudId(String cloudId) {
        mCloudId = cloudId;
    }

    @Override
    public void setUploadStatuSuccess(String id) {
    }

    @Override
    public void showUploadSuccess() {
        mTip.setText(R.string.classroom_practice_upload_picture_success);
    }

    @Override
    public void uploadFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
