/*
 * Opened on the student's device when the teacher starts collecting photos for a review
 * (review/upload/start with the round and the class record): the camera opens at once, and the
 * photo taken goes to UploadPictureActivity, which uploads it. Cancelling the camera closes the
 * screen; the teacher's stop closes it too (the class screen finishes the upload screens).
 */
package com.pingan.education.classroom.student.reviews.uploadpicture;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.R;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.List;

@Route(path = "/student_classroom/reviews/albumprojection/BeginTakePhotoActivity")
public class BeginTakePhotoActivity extends BaseActivity {

    private static final String TAG = BeginTakePhotoActivity.class.getSimpleName();
    private static final int TAKE_PHOTO = 188;

    private String roundId;
    private String classRecordId;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_begin_take_photo_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roundId = getIntent().getStringExtra("roundId");
        classRecordId = getIntent().getStringExtra("classRecordId");
        PictureSelectorManager.getInstance().takePhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                finish();
                return;
            }
            LocalMedia photo = selectList.get(0);
            String path = photo.isCompressed() ? photo.getCompressPath() : photo.getPath();
            ARouter.getInstance().build("/student_classroom/reviews/albumprojection/UploadPictureActivity")
                    .withString("roundId", roundId)
                    .withString("classRecordId", classRecordId)
                    .withString("picturePath", path)
                    .navigation(this);
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
