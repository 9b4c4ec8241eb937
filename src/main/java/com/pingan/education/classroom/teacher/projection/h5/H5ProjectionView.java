/*
 * Shows a projected courseware file in a web view with a title bar and a pen button for annotating
 * it. TXT tasks load the local file directly with enlarged fonts and zoom; other types are first
 * extracted on an IO thread by the repository, and the returned index file is loaded. Extraction
 * also sets mFolderPath, which limits the URLs the page listener leaves to the web view. The pen
 * toggles annotation mode: it pauses projection, hides the controls, captures the web view as a
 * JPEG, starts image projection and opens a graffiti dialog. Failure or dismissal runs the same
 * toggle to restore the controls. init must run before any other method, since it creates every
 * view and stores the activity and task.
 */
package com.pingan.education.classroom.teacher.projection.h5;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.projection.AnnotatableProjectionView;
import com.pingan.education.classroom.teacher.projection.ToolImageUtils;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

public class H5ProjectionView extends AnnotatableProjectionView {

    /**
     * Log tag taken from the simple class name.
     */
    private static final String TAG = H5ProjectionView.class.getSimpleName();

    private ClassBeginActivity mActivity;
    private FrameLayout mContentLayout;
    private RelativeLayout mView;
    private ProjectionTitleBar mTitleBar;

    private EWebView mWebview;
    private boolean mIsAnnotated;
    /**
     * Package-private and set only after extraction succeeds, so it stays null for TXT tasks.
     */
    String mFolderPath;

    private ProjectionTask mTask;

    @Override
    public View getContentView() {
        return mView;
    }

    @Override
    public void init(ClassBeginActivity activity, ProjectionTask task) {
        mActivity = activity;
        mTask = task;

        // The layout is inflated with the application context from CoreConfig rather than the
        // activity, and without a parent.
        mView = (RelativeLayout) LayoutInflater.from(CoreConfig.getContext()).inflate(R.layout.courseware_activity_h5_play, null, false);
        mContentLayout = (FrameLayout)mView. findViewById(R.id.fl_content);
        mTitleBar =  (ProjectionTitleBar) mView.findViewById(R.id.title_bar);
        // The title joins the file name and extension with a dot, for example "lesson" and "html"
        // give "lesson.html".
        mTitleBar.setTitle(task.entity.getName() + "." + task.entity.getFileExtension());
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewManager.getInstance().minimalCurrent();
            }
        });

        // The web view is created for the activity, attached to it, and then added to fill the
        // content frame.
        mWebview = EWebViewEngine.getInstance().createWebView(activity);
        mWebview.attachBaseView(activity);
        mContentLayout.addView(mWebview.getWebView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // TXT files get a 25 minimum, default and fixed font size plus pinch zoom, and load
        // straight from the task's local path with no extraction.
        if (task.type == ProjectionType.TXT) {
            mWebview.getWebView().getSettings().setMinimumFontSize(25);
            mWebview.getWebView().getSettings().setDefaultFontSize(25);
            mWebview.getWebView().getSettings().setDefaultFixedFontSize(25);
            mWebview.getWebView().getSettings().setSupportZoom(true);
            mWebview.getWebView().getSettings().setBuiltInZoomControls(true);
            mWebview.loadUrl(Uri.fromFile(new File(task.entity.getLocalPath())).toString());
        } else {
            activity.showLoading();
            // Extraction runs on the IO scheduler and delivers on the main thread, bound to the
            // activity's lifetime. onNext touches the web view, so it must run on the main thread.
            // Completion needs no work because loading ends in the page listener.
            ClassRoomRepository.getInstance().extractH5Resource(task.entity).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilDestroy())
                    .subscribe(new DisposableSubscriber<String>() {
                        @Override
                        public void onNext(String indexFile) {

                            File file = new File(indexFile);
                            // The allowed folder sits beside the index file and is named after its
                            // parent folder. For example, /data/c/unit1/index.html gives
                            // /data/c/unit1/unit1.files.
                            mFolderPath = file.getParentFile().getAbsolutePath() + "/" + file.getParentFile().getName() + ".files";
                            mWebview.loadUrl(Uri.fromFile(file).toString());
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed extraction never loads a page, so the loading indicator has
                            // to be hidden here.
                            activity.hideLoading();
                            ELog.d(TAG, "课件解压失败 " + t.getMessage());
                            activity.toastMessage("课件加载失败，请稍后重试", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // This loading indicator covers both branches and is hidden by onPageLoadComplete. For
        // non-TXT tasks the indicator was already shown before extraction.
        mActivity.showLoading();
        mWebview.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                mActivity.hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return (url == null || !url.startsWith("file://" + mFolderPath));
            }
        });

        // 屏蔽长按事件
        mWebview.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling never runs.
                return true;
            }
        });

        addPen();
    }

    @Override
    protected ProjectionTask currentTask() {
        return mTask;
    }

    private void addPen() {
        // The activity is held in a local so the click listener and the annotation chain use the
        // same instance.
        ClassBeginActivity context = mActivity;
        ImageView pen = ToolImageUtils.mainViewAddImageView(context, mView);
        pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchStatus(context, pen);
            }
        });
    }

    /**
     * The title bar's visibility acts as the mode flag: visible means annotation is off and this
     * call enters it, gone means this call restores the controls. The failure and dismiss paths
     * call back in while the bar is gone, so they take the restoring branch.
     */
    private void switchStatus(ClassBeginActivity context, View pen) {
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            pauseProjection();
            mTitleBar.setVisibility(View.GONE);
            context.mStartToolButton.setVisibility(View.GONE);

            pen.setVisibility(View.GONE);
            this.addWaiting();
            // The timer fires once after 800 ms on the main thread, so the screenshot is taken on
            // the UI thread after the controls were set to GONE. The chain is bound to the
            // activity's lifetime.
            Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(context.bindUntilDestroy())
                    .flatMap(new Function<Long, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Long aLong) {
                            // The screenshot may be null if the web view has no drawing cache; it
                            // is passed on unchanged.
                            return ScreenRecorderManager.getInstance().startImageProjection(getScreenshotImage());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new DisposableObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean result) {
                                    // When starting the image projection fails, the title bar,
                                    // tool button and pen are restored and the projection resumes.
                                    if (!result) {
                                        ELog.d(TAG, "投屏失败");
                                        cancelWaiting();
                                        switchStatus(context, pen);
                                        startProjection();
                                        mActivity.toastMessage("批注准备失败，请稍后重试", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // The dialog is shown before the indicator is cancelled and
                                    // the flag is set. Its dismiss listener restores the controls
                                    // and resumes projection.
                                    GraffitiDialog dialog = new GraffitiDialog(mActivity);
                                    dialog.show();
                                    cancelWaiting();
                                    mIsAnnotated = true;
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            switchStatus(context, pen);
                                            startProjection();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error the UI is also restored and the projection
                                    // resumes.
                                    cancelWaiting();
                                    switchStatus(context, pen);
                                    startProjection();
                                    ELog.d(TAG, "投屏错误 " + e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            }
                    );

        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            context.mStartToolButton.setVisibility(View.VISIBLE);

            pen.setVisibility(View.VISIBLE);
            // Leaving annotation mode clears the flag on every path, including after a failed
            // projection start.
            mIsAnnotated = false;
        }
    }

    /**
     * Turns the drawing cache on only for this capture and compresses the bitmap to JPEG at
     * quality 60. It returns null when no bitmap is available, and turns the cache off again on
     * both paths.
     */
    protected byte [] getScreenshotImage() {
        byte [] image = null;
        mWebview.getWebView().setDrawingCacheEnabled(true);
        Bitmap bitmap = mWebview.getWebView().getDrawingCache();
        if(bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG,60,bos);
            image = bos.toByteArray();
        }
        mWebview.getWebView().setDrawingCacheEnabled(false);
        return image;
    }

    @Override
    public void destory() {
        // The parent teardown runs first; the null check allows this to be called even if init
        // never created the web view.
        super.destory();
        if(mWebview != null) {
            mWebview.destroy();
        }
    }

    @Override
    public void addWaiting() {
        // Waiting is shown by the activity's shared loading indicator, which needs mActivity from
        // init.
        mActivity.showLoading();
    }

    @Override
    public void cancelWaiting() {
        mActivity.hideLoading();
    }

    @Override
    protected boolean isAnnotated() {
        // True only while a graffiti dialog opened by the pen is in use, until the controls are
        // restored.
        return mIsAnnotated;
    }

}
