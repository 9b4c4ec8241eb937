/*
 * Shows the current class's images in a ViewPager as a projection page, with a pen button for
 * annotation and a rotate button. Each onFocusVisiable sizes the pager once, then reloads the
 * image list from ClassRoomRepository unless both the task entity and the list are unchanged.
 * Swiping updates the task entity, the repository's current entity and the title, then notifies
 * ViewManager. Rotating turns the visible photo on screen and, for non-GIF files, writes the
 * rotated bitmap over the local file after 3 s and uploads it. Uploads are keyed by path so only
 * the latest request per image stays pending.
 */
package com.pingan.education.classroom.teacher.projection.picture;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.UploadPictureApi;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.base.view.widget.RotatePhotoView;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.play.adapter.SimpleImageAdapter;
import com.pingan.education.classroom.teacher.projection.AnnotatableProjectionView;
import com.pingan.education.classroom.teacher.projection.ToolImageUtils;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class PictureView extends AnnotatableProjectionView {
    private ClassBeginActivity mActivity;

    //当前操作的ProjectionTask
    private ProjectionTask mTask;
    /**
     * Holds the layout inflated in init; it has no parent until it is attached elsewhere.
     */
    private RelativeLayout mView;
    private ViewPager mViewpager;
    private ProjectionTitleBar mTitleBar;
    private boolean mInited;
    /**
     * Records the entity last shown. init() compares it with mTask.entity to decide whether the
     * pager must be rebuilt.
     */
    private DownloadCourseEntity mLaskEntity;
    /**
     * The list last given to the adapter. rotate90Degree indexes it by pager position, so it is
     * only filled after init() has run on focus.
     */
    private List<DownloadCourseEntity> mLastDatas;
    private ImageView mRotate;
    private boolean mIsAnnotated;
    private static final String TAG = PictureView.class.getSimpleName();

    @Override
    public View getContentView() {
        return mView;
    }

    @Override
    public void init(ClassBeginActivity activity, ProjectionTask task) {
        mActivity = activity;
        mTask = task;
        mView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.courseware_activity_image_play, null, false);
        mTitleBar = mView.findViewById(R.id.title_bar);
        mTitleBar.setTitle(task.entity.getName() + "." + task.entity.getFileExtension());
        mViewpager = (ViewPager) mView.findViewById(R.id.viewpager);
        mViewpager.setPageMargin(0);
        addPen();
        addRotateBtn();
    }

    @Override
    protected ProjectionTask currentTask() {
        return mTask;
    }

    private void addPen() {
        final ClassBeginActivity activity = mActivity;
        final ImageView pen = ToolImageUtils.mainViewAddImageView(activity, mView);
        pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchStatus(activity, pen);
            }
        });
    }

    private void addRotateBtn() {
        final ClassBeginActivity activity = mActivity;
        mRotate = ToolImageUtils.mainViewRotateBtnView(activity, mView);
        mRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SE_classroom.reportD010133();
                rotate90Degree();
            }
        });
    }

    private void switchStatus(final ClassBeginActivity activity, final ImageView pen) {
        // The rotate button's visibility serves as the mode flag. When it is visible, a tap hides
        // all chrome and opens the dialog; when it is hidden, the else branch restores everything.
        if (mRotate.getVisibility() == View.VISIBLE) {
            mTitleBar.setVisibility(View.GONE);
            activity.mStartToolButton.setVisibility(View.GONE);
            mRotate.setVisibility(View.GONE);
            pen.setVisibility(View.GONE);
            // Opens the dialog 500 ms after the chrome is hidden; the subscription is dropped if
            // the activity is destroyed first.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilDestroy())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            pauseProjection();
                            GraffitiDialog dialog = new GraffitiDialog(mActivity);
                            dialog.show();
                            mIsAnnotated = true;
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The rotate button is GONE here, so this call restores the
                                    // chrome and clears mIsAnnotated before projection resumes.
                                    switchStatus(activity, pen);
                                    startProjection();
                                }
                            });
                        }
                    });
        } else {
            mRotate.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            activity.mStartToolButton.setVisibility(View.VISIBLE);
            pen.setVisibility(View.VISIBLE);
            mIsAnnotated = false;
        }
    }

    /**
     * Rebuilds the pager only when something changed. On the first call mLastDatas is null, and
     * equal returns false for null, so the first focus always builds the adapter.
     */
    private void init() {
       final  List<DownloadCourseEntity> entities = ClassRoomRepository.getInstance().getCurrentClassImages();
        if (ObjectUtils.equals(mLaskEntity, mTask.entity) && equal(mLastDatas, entities)) {
            return;
        }
        mLastDatas = entities;
        setFullscreenImages(entities);
    }

    /**
     * Lists count as equal only when both are non-null, have the same size, and match element by
     * element in order. Two null lists count as different.
     */
    private boolean equal(List<DownloadCourseEntity> last, List<DownloadCourseEntity> current) {
        boolean result = true;
        if (last == null || current == null || last.size() != current.size()) {
            return false;
        }
        for (int i = 0; i < last.size(); i++) {
            if (!ObjectUtils.equals(last.get(i), current.get(i))) {
                return false;
            }
        }
        return result;
    }

    private void setFullscreenImages(final List<DownloadCourseEntity> entities) {
        // A null list leaves the pager and title as they are.
        if (entities != null) {
            ArrayList<String> images = new ArrayList<>();
            for (DownloadCourseEntity entity : entities) {
                images.add(entity.getLocalPath());
            }
            // The adapter receives local paths in list order, so page index i matches
            // entities.get(i).
            mViewpager.setAdapter(new SimpleImageAdapter(images, true));
            // Clears the old listener first, so repeated rebuilds leave exactly one page listener
            // attached.
            mViewpager.clearOnPageChangeListeners();
            mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    // Moving to a higher index reports one event; any other move reports the
                    // other. oldPositon starts at 0.
                    if(position > oldPositon){
                        SE_classroom.reportD010134();
                    }else{
                        SE_classroom.reportD010135();
                    }
                    oldPositon = position;
                    mTask.entity = entities.get(position);
                    //更新其他页面获取到的当前显示的图片（为了打开批注页面取当前值）
                    ClassRoomRepository.getInstance().mCurrentPlayingEntity = entities.get(position);
                    mTitleBar.setTitle(mTask.entity.getName() + "." + mTask.entity.getFileExtension());
                    mLaskEntity = mTask.entity;
                    //通知内容变化
                    ViewManager.getInstance().notifyContentChanged();
                }
            });
            // Finds the task's image by local path; indexOf gives -1 when the path is not in the
            // list.
            int position = images.indexOf(mTask.entity.getLocalPath());
            mViewpager.setCurrentItem(position);
            mLaskEntity = mTask.entity;
            mTitleBar.setTitle(mTask.entity.getName() + "." + mTask.entity.getFileExtension());
        }
    }

    @Override
    protected boolean isAnnotated() {
        return mIsAnnotated;
    }

    @Override
    public void onFocusVisiable(ProjectionTask task) {
        if (!mInited) {
            mInited = true;
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            // Sizes the pager once, to the parent height minus 50dp; this needs the view to be
            // attached by then.
            mViewpager.getLayoutParams().height = viewGroup.getHeight() - ConvertUtils.dp2px(50);
        }
        super.onFocusVisiable(task);
        // Runs after super on every focus, so a changed image list or task entity rebuilds the
        // pager.
        init();
    }

    @Override
    public void addWaiting() {

    }

    @Override
    public void cancelWaiting() {

    }

    /**
     * Maps each local path to its pending upload. uploadPicAfterRotate disposes the previous
     * entry, and both result callbacks remove theirs.
     */
    private HashMap<String, Disposable> mUploadTask = new HashMap<>();
    private Disposable mCheckDegreeTask;

    //教师端点击顺时针按钮进行操作
    private void rotate90Degree() {
        // Uses the pager position as an index into mLastDatas, which matches the adapter's order.
        int position = mViewpager.getCurrentItem();
        //最近一次操作的
       final DownloadCourseEntity entity = mLastDatas.get(position);
        // Finds the page by a view tag equal to the local path. If that page is not currently
        // instantiated, nothing happens.
        View itemView = mViewpager.findViewWithTag(entity.getLocalPath());
        if (itemView != null) {
           final RotatePhotoView photoView = itemView.findViewById(R.id.image);
            if (photoView != null) {
                photoView.setRotationImageBy(270);
                // A GIF is only turned on screen; it is never saved or uploaded.
                if (!"gif".equals(entity.getFileExtension())) {
                    uploadPicAfterRotate(entity, photoView);
                }
            }
        }
    }

    private void uploadPicAfterRotate(final DownloadCourseEntity entity, final RotatePhotoView photoView) {
        // Cancels the earlier pending job for the same path, so quick taps collapse into one
        // upload. For example, three taps 1 s apart produce one save-and-upload 3 s after the last
        // tap, using the total rotation degree read at that moment.
        if (mUploadTask.containsKey(entity.getLocalPath())) {
            mUploadTask.get(entity.getLocalPath()).dispose();
        }
        // Runs the delay, the save and the upload as one chain; results are delivered on the main
        // thread.
        Disposable task = getRotatedFile(entity, photoView).subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Publisher<GenericResp<UploadPictureApi.Entity>>>() {
                    @Override
                    public Publisher<GenericResp<UploadPictureApi.Entity>> apply(String s) throws Exception {
                        ELog.d(TAG, "entity.getId() = " + entity.getId());
                        return uploadFile(entity.getId(), s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GenericResp<UploadPictureApi.Entity>>() {
                    @Override
                    public void accept(GenericResp<UploadPictureApi.Entity> entityGenericResp) throws Exception {
                        ELog.d(TAG, "success entity.getId() = " + entity.getId());
                        mUploadTask.remove(entity.getLocalPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ELog.d(TAG, "failed entity.getId() = " + entity.getId());
                        mUploadTask.remove(entity.getLocalPath());
                    }
                });
        // Stored after subscribe, replacing the disposed job for this path.
        mUploadTask.put(entity.getLocalPath(), task);
    }

    private Flowable<String> getRotatedFile(final DownloadCourseEntity entity, final RotatePhotoView photoView) {
        // After 3000 ms, reads the photo's current bitmap, rotates it by the view's total rotation
        // degree around its centre, and overwrites the local file. The file is saved as PNG when
        // the extension is exactly "png" and as JPEG otherwise. The drawable must be a
        // BitmapDrawable for the cast to succeed.
        return Flowable.timer(3000, TimeUnit.MILLISECONDS).flatMap(new Function<Long, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Long aLong) throws Exception {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) photoView.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                Bitmap rotated = ImageUtils.rotate(bitmap, photoView.getRotationDegree(), bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                if ("png".equals(entity.getFileExtension())) {
                    ImageUtils.save(rotated, entity.getLocalPath(), Bitmap.CompressFormat.PNG);
                } else {
                    ImageUtils.save(rotated, entity.getLocalPath(), Bitmap.CompressFormat.JPEG);
                }
                // Emits the overwritten path, which the flatMap passes to uploadFile as the file
                // to send.
                return Flowable.just(entity.getLocalPath());
            }
        });
    }

    private Flowable<GenericResp<UploadPictureApi.Entity>> uploadFile(String cloudId, String file) {
        // Builds the upload request with the entity id as cloudId, the rotated file's path, and
        // the signed-in user's person id in two positions.
        return
                new UploadPictureApi("0", cloudId, 0, UserCenter.getUserInfo().getPersonId(),
                        UserCenter.getUserInfo().getPersonId(), 7, file).build();
    }

    /**
     * Holds the index of the last selected page; onPageSelected compares the new index with it to
     * choose which event to report.
     */
    private int oldPositon = 0;
}
