/*
 * Shows a pager of projected images and lets the teacher rotate a page or draw notes on it, then
 * writes the edited bitmap back over the local file through PhotoProjectionPresenter. onCreate
 * creates the presenter before initData fills the pager, and before startScreenCapture asks the
 * presenter to restart recording after a short delay. When fromActivity is 1 or 3, the pages come
 * from LocalMedia entries, and rotations and saved notes overwrite those files. After the write
 * and media scan the presenter calls saveImageFinished, which closes the activity only when
 * clickFinish is set. Pausing stops the recorder push, and resuming restarts capture unless the
 * note dialog is still showing.
 */
package com.pingan.education.classroom.teacher.review.photoprojection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.view.widget.RotatePhotoView;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.review.adapter.ProjectionPicturePageAdapter;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.user.UserCenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/teacher_classroom/review/photoprojection/PhotoProjectionActivity")
public class PhotoProjectionActivity extends BaseActivity implements PhotoProjectionContract.View, GraffitiDialog.DialogEventListener, ViewPager.OnPageChangeListener {
    @BindView(R2.id.vp_picture)
    PreviewViewPager vpPicture;
    @BindView(R2.id.fl_album_projection_close)
    FrameLayout flAlbumProjectionClose;
    @BindView(R2.id.iv_projection_rotation)
    ImageView ivProjectionRotation;
    @BindView(R2.id.iv_projection_mark)
    ImageView ivProjectionMark;

    /**
     * Page sources for the adapter. For fromActivity 1 or 3 this list is rebuilt from localImages
     * paths, so index i in both lists is the same picture.
     */
    private List<String> imageUrls;
    /**
     * Set only when fromActivity is 1 or 3; rotation saving and save() index it with imgPosition,
     * so those paths rely on being in one of those modes.
     */
    private List<LocalMedia> localImages;

    private ProjectionPicturePageAdapter projectionPicturePageAdapter;
    private PhotoProjectionContract.Presenter mPresenter;
    /**
     * Starts at the bean's image position and is refreshed from the pager's current item in
     * onViewClicked and save().
     */
    private int imgPosition;
    private String studentId;

    private GraffitiDialog dialog;
    /**
     * Set by close() and by a non-null save(). saveImageFinished closes the activity only when it
     * is true, and onPause leaves the push alone once it is set.
     */
    private boolean clickFinish;
    /**
     * Marks that onPause stopped the push, so onResume knows capture must be restarted.
     */
    private boolean isPause;
    /**
     * Ids stored by saveCloudId after getUploadIds; when non-empty, uploadData reuses them instead
     * of asking for new ones.
     */
    private List<String> cloudIds;
    /**
     * Success toast from save(), cancelled in saveImageFinished just before the activity closes.
     */
    Toast.ToastInternal mToast;

    /**
     * Mode taken from ProjectionBean: 1 and 3 enable editing of local files and the dialog's save
     * button, while 2 and 4 only change which report call onWriteClicked makes.
     */
    private int fromActivity;

    /**
     * True for modes 1 and 3 and cleared when the presenter reports a successful upload.
     */
    private boolean needUpload;
    private static final String TAG = PhotoProjectionActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before startScreenCapture, which calls
        // mPresenter.delay2Projection.
        initialize();
        initData();
        startScreenCapture(); //使用录屏
    }

    private void initData() {
        Intent intent = getIntent();
        // The intent must carry a ProjectionBean under "ProjectionBean", or the next line throws
        // on a null bean.
        ProjectionBean bean = intent.getParcelableExtra("ProjectionBean");
        imageUrls = bean.getProjectionImages();
        fromActivity = bean.getFromActivity();
        imgPosition = bean.getImagePosition();
        studentId = bean.getStudenId();
        // In modes 1 and 3 the bean's image list is replaced by LocalMedia paths; for example, two
        // local images give imageUrls [path0, path1]. The upload list takes each compressed path
        // in mode 1 and the original path in mode 3.
        if (fromActivity == 1 || fromActivity == 3) {
            needUpload = true;
            localImages = bean.getLocalImages();
            imageUrls = new ArrayList<>();

            List<String> uploadUrls = new ArrayList<>();
            for (LocalMedia localMedia : localImages) {
                imageUrls.add(localMedia.getPath());
                if (fromActivity == 1) {
                    uploadUrls.add(localMedia.getCompressPath());
                } else if (fromActivity == 3) {
                    uploadUrls.add(localMedia.getPath());
                }
            }
        }
        projectionPicturePageAdapter = new ProjectionPicturePageAdapter(this, imageUrls);
        vpPicture.setAdapter(projectionPicturePageAdapter);
        // The start page is set after the adapter, so the index refers to pages that exist.
        vpPicture.setCurrentItem(imgPosition);
        vpPicture.addOnPageChangeListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.review_photo_projection_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Disposes pending timers and file writes so their callbacks no longer reach this
            // activity.
            mPresenter.destroy();
        }
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new PhotoProjectionPresenter(this);
        mPresenter.init();
    }


    @OnClick({R2.id.fl_album_projection_close})
    public void onCloseClicked() {
        close();
    }


    /**
     * Rotates the current page view by 270 degrees. In modes 1 and 3 it also rotates the shown
     * bitmap and overwrites the local file.
     */
    @OnClick({R2.id.iv_projection_rotation})
    public void onViewClicked() {
        ELog.i(TAG, "点击旋转");
        imgPosition = vpPicture.getCurrentItem();
        RotatePhotoView rotatePhotoView = projectionPicturePageAdapter.getChildViewAt(imgPosition);
        if (rotatePhotoView != null) {
            rotatePhotoView.setRotationImageBy(270.0F); //对图片进行旋转
        }
        // Drops Glide's in-memory cache so later loads of the rewritten file are not served from
        // memory.
        Glide.get(this).clearMemory();
        if (fromActivity == 1 || fromActivity == 3) {

            BitmapDrawable drawable = (BitmapDrawable) rotatePhotoView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            // The drawable's bitmap is rotated by the view's current rotation degree about its
            // centre, so the saved file matches what the view shows.
            int degree = rotatePhotoView.getRotationDegree();
            bitmap = ImageUtils.rotate(bitmap, degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            String savePath = localImages.get(imgPosition).getPath();
            // clickFinish is normally still false here, so saveImageFinished does not close the
            // activity after this write.
            mPresenter.saveRotateImage(this, bitmap, savePath);
        }
    }

    /**
     * Hides the close, rotate and mark controls for the rest of this screen; nothing here makes
     * them visible again.
     */
    @OnClick({R2.id.iv_projection_mark})
    public void onWriteClicked() {
        ELog.i(TAG, "点击批注");
        flAlbumProjectionClose.setVisibility(android.view.View.GONE);
        ivProjectionRotation.setVisibility(android.view.View.GONE);
        ivProjectionMark.setVisibility(android.view.View.GONE);
        if (fromActivity == 4 && !TextUtils.isEmpty(studentId)) {
            SE_classroom.reportD0103010203(studentId);
        }
        if (fromActivity == 2) {
            SE_classroom.reportD01030304();
        }
        if (fromActivity == 3 || fromActivity == 1) {
            SE_classroom.reportD01030205();
        }
        // The presenter projects one frame, then opens the dialog through showGraffitiDialog after
        // 300 ms.
        mPresenter.startMark();
    }

    /**
     * Reuses stored cloudIds if an earlier request returned them; otherwise it asks for
     * totalNumber ids, equal to the page count. The presenter pairs id i with uploadUrls[i], so
     * both lists need matching lengths.
     */
    private void uploadData(List<String> uploadUrls) {
        int roundNumber = 0;                        /* 用户上传第一轮固定是0 */
        int isSelected = 0;                         /* 是否选中 */
        int resourceType = 1;                       /* 批注类型 */
        String classId = String.valueOf(ClassRoomClassInfoRepository.getInstance().getClassRecordId());
        String createrId = String.valueOf(UserCenter.getUserInfo().getPersonId());
        String sessionId = "0";
        int totalNumber = imageUrls.size();

        if (cloudIds != null && !cloudIds.isEmpty()) {
            mPresenter.beginUploadPicture(classId, cloudIds, isSelected, createrId, createrId, resourceType, uploadUrls);
        } else {
            mPresenter.getUploadIds(classId, sessionId, roundNumber, totalNumber, isSelected, createrId, resourceType, uploadUrls);
        }
    }

    @Override
    public void close() {
        // Set before closeActivity so the onPause that follows finish() does not stop the push.
        clickFinish = true;
        closeActivity();
    }

    /**
     * With more than one image the recorder is kept running with start(). With one image or none
     * it stops, and the earlier projection is restored. For example, 3 images call start(), while
     * 1 image calls stop() and then recoverProjection().
     */
    private void closeActivity() {
        if (imageUrls.size() > 1) { //直到全部操作完毕只剩1张，才恢复之前的投影
            ScreenRecorderManager.getInstance().start(); //一直保持常规录屏模式
        } else {
            ScreenRecorderManager.getInstance().stop(); //最后一张完成才恢复投影
            ViewManager.getInstance().recoverProjection(); //恢复之前的投影内容（这里是上一次投屏的内容）
        }
        setResult(Activity.RESULT_OK); //返回上一个Activity
        finish();
    }


    /**
     * Returns a screen-sized ARGB_8888 bitmap filled with the theme colour, with the background
     * centred and the note layer drawn at the origin. For example, a 1920x1080 screen and a
     * 1600x900 background put the background at (160, 90). A larger background gets negative
     * offsets and is cropped. A null background returns null, and the foreground must be non-null.
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ContextCompat.getColor(this, R.color.teacher_color_2A273F));
        Canvas canvas = new Canvas(bitmap);
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        canvas.drawBitmap(background, (screenWidth - bgWidth) / 2, (screenHeight - bgHeight) / 2, null);
        canvas.drawBitmap(foreground, 0, 0, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 保存批注
     */
    @Override
    public void save(@Nullable Bitmap saveMakedBitamp) {
        // A null bitmap from the dialog goes to saveException. Otherwise clickFinish is set, so
        // once the presenter finishes writing and scanning, saveImageFinished closes the dialog
        // and the activity.
        if (saveMakedBitamp != null) {
            clickFinish = true;
            SE_classroom.reportD01030206();
            // localImages exists only in modes 1 and 3, the same modes in which showGraffitiDialog
            // shows the save button.
            imgPosition = vpPicture.getCurrentItem();
            String savePath = localImages.get(imgPosition).getPath();
            RotatePhotoView rotatePhotoView = projectionPicturePageAdapter.getChildViewAt(imgPosition);
            BitmapDrawable drawable = (BitmapDrawable) rotatePhotoView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            int degree = rotatePhotoView.getRotationDegree();
            // Rotation is applied only for a non-zero degree, then the note layer is laid over the
            // screen-sized bitmap. The file format follows the path's extension in the presenter.
            if (degree != 0) {
                bitmap = ImageUtils.rotate(bitmap, degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
            bitmap = combineBitmap(bitmap, saveMakedBitamp);

            mToast = Toast.makeText(this, R.string.teacher_review_save_success, Toast.LENGTH_SHORT);
            mToast.show();
            mPresenter.saveRotateImage(this, bitmap, savePath); //批注完成后，保存，关闭dialog

        } else {
            saveException();
        }
    }

    @Override
    public void saveException() {
        toastMessage(getString(R.string.teacher_review_save_failed));
    }

    @Override
    public void showGraffitiDialog() {
        // Reached from the presenter's startMark timer. The save button appears only in modes 1
        // and 3, where save() has local files to write.
        dialog = new GraffitiDialog(this, this);
        if (fromActivity == 1 || fromActivity == 3) {
            dialog.setSaveVisible();
        }
        dialog.show();
    }

    @Override
    public void setUploadStatuSuccess() {
        needUpload = false;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void saveCloudId(List<String> cloudIds) {
        this.cloudIds = cloudIds;
    }

    /**
     * Called after the media scan of a saved file. For a rotate-only save clickFinish is false, so
     * nothing happens.
     */
    @Override
    public void saveImageFinished() {
        if (clickFinish) {
            if (mToast != null) {
                mToast.cancel();
            }
            if (dialog != null) {
                dialog.closeDialog();
            }
            closeActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped once clickFinish is set, because closing pauses the activity right after
        // closeActivity has set up the recorder.
        if (!clickFinish) {
            isPause = true;
            stopScreenCapture();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isMarking = false;
        if (dialog != null) {
            isMarking = dialog.isShowing();
        }
        // Capture restarts only if onPause stopped it and the note dialog is not showing. isPause
        // is reset on every resume.
        if (isPause && !isMarking) {
            startScreenCapture();
        }
        isPause = false;
    }


    public void startScreenCapture() {
        mPresenter.delay2Projection();
    }


    public void stopScreenCapture() {
        ScreenRecorderManager.getInstance().stopPush();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through close(), so the recorder and projection are handled as for the close
        // button. Returning true stops the default back handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
