/*
 * Shows a local PDF file as one projection page, with a pen button that switches into an
 * annotation dialog. init inflates the layout, titles it from the task entity, starts an
 * asynchronous load in which this object receives the load, page-change and page-error callbacks,
 * and adds the pen. The first onFocusVisiable sizes the PDF view from its parent, so it must come
 * after the content view has been added to a container. The pen toggles between normal mode and
 * annotation mode, and mIsAnnotated records which one is active so the base class can read it
 * through isAnnotated.
 */
package com.pingan.education.classroom.teacher.projection.pdf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.projection.AnnotatableProjectionView;
import com.pingan.education.classroom.teacher.projection.ToolImageUtils;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.core.log.ELog;
import com.shockwave.pdfium.PdfDocument;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PDFProjectionView extends AnnotatableProjectionView implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = "PDFProjectionView";
    private PDFView mPdfView;
    private ClassBeginActivity mActivity;
    private ProjectionTitleBar mTitleBar;
    private RelativeLayout mView;
    private ProjectionTask mTask;
    /**
     * Guards the one-time height sizing in onFocusVisiable, so later focus changes keep the first
     * computed height.
     */
    private boolean mInited;
    /**
     * Set to true when the graffiti dialog opens and back to false when the chrome is restored, so
     * it is true only while annotating.
     */
    private boolean mIsAnnotated;

    @Override
    public View getContentView() {
        return mView;
    }

    @Override
    public void init(ClassBeginActivity activity, ProjectionTask task) {
        mActivity = activity;
        mTask = task;
        // The view is inflated without a parent, so getParent in onFocusVisiable only returns a
        // container after something has attached getContentView.
        mView =  (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.courseware_activity_pdf_play, null, false);
        mTitleBar = mView.findViewById(R.id.title_bar);
        mTitleBar.setTitle(task.entity.getName() + "." + task.entity.getFileExtension());
        mPdfView = mView.findViewById(R.id.pdfView);
        mPdfView.setBackgroundColor(Color.LTGRAY);
        // The call returns before loading finishes; results arrive later through loadComplete,
        // onPageChanged and onPageError.
        displayFromUri(Uri.fromFile(new File(task.entity.getLocalPath())));
        addPen();
    }

    @Override
    public void onFocusVisiable(ProjectionTask task) {
        if (!mInited) {
            mInited = true;
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            // The height is the parent height minus 50dp. For example, a 1080px parent at density
            // 2 gives 1080 - 100 = 980px.
            mPdfView.getLayoutParams().height = viewGroup.getHeight() - ConvertUtils.dp2px(50);
        }
        super.onFocusVisiable(task);
    }

    @Override
    protected ProjectionTask currentTask() {
        return mTask;
    }

    private void addPen() {
        final ClassBeginActivity activity = mActivity;
        // The pen is captured by the listener so that switchStatus can hide it and show it again.
        final ImageView pen = ToolImageUtils.mainViewAddImageView(activity, mView);
        pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchStatus(activity, pen);
            }
        });
    }

    private void switchStatus(final ClassBeginActivity activity, final ImageView pen) {
        // The title bar's visibility serves as the mode flag. When it is visible, a tap enters
        // annotation mode; when it is hidden, the else branch restores normal mode.
        if(mTitleBar.getVisibility() == View.VISIBLE) {
            mTitleBar.setVisibility(View.GONE);
            activity.mStartToolButton.setVisibility(View.GONE);
            pen.setVisibility(View.GONE);
            // The dialog opens 500 ms after the chrome is hidden. bindUntilDestroy drops the
            // pending timer if the activity is destroyed first.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilDestroy())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Projection stays paused while the dialog is up and resumes in
                            // onDismiss only after switchStatus has restored the chrome.
                            pauseProjection();
                            GraffitiDialog dialog = new GraffitiDialog(mActivity);
                            dialog.show();
                            mIsAnnotated = true;
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The title bar is still GONE at this point, so this call
                                    // takes the else branch and clears mIsAnnotated.
                                    switchStatus(activity, pen);
                                    startProjection();
                                }
                            });
                        }
                    });
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            activity.mStartToolButton.setVisibility(View.VISIBLE);
            pen.setVisibility(View.VISIBLE);
            mIsAnnotated = false;
        }
    }

    private void displayFromUri(Uri uri) {
        mPdfView.fromUri(uri)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(mPdfView.getContext()))
                .linkHandler(new LinkHandler() {
                    @Override
                    public void handleLinkEvent(LinkTapEvent event) {

                    }
                })
                .spacing(10)
                .onPageError(this)
                .load();
    }

    @Override
    public void addWaiting() {

    }

    @Override
    public void cancelWaiting() {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so page 0 of a 12-page file shows "Demo 1 / 12".
        mTitleBar.getCenterTextView().setText(String.format("%s %s / %s", "Demo", page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {

        // Logs the document metadata, then the bookmark tree, once the document has loaded.
        PdfDocument.Meta meta = mPdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(mPdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmark tree depth-first, adding one dash per nesting level. Top-level entries
     * print with "-", their children with "--", and so on; an empty list prints nothing.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            ELog.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    @Override
    protected boolean isAnnotated() {
        return mIsAnnotated;
    }
}
