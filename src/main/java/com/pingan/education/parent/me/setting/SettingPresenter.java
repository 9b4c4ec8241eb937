/*
 * Both operations run off the main thread and report back on the main thread. Each subscription is
 * kept in one CompositeDisposable, which destroy() clears so no callback reaches the view
 * afterwards. Sizes come from a recursive walk over each cache folder. Clearing empties the
 * folders and then measures them again, so the view receives the size that remains.
 */
package com.pingan.education.parent.me.setting;

import android.content.Context;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Measures and clears the app's cache: the internal cache folder and, when there is one, the
 * external cache folder. Both run off the main thread; the size comes back in bytes.
 */
public class SettingPresenter implements SettingContract.Presenter {

    private static final String TAG = SettingPresenter.class.getSimpleName();

    private final SettingContract.View mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public SettingPresenter(SettingContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Disposes pending measure and clear jobs, so their results never reach a destroyed view.
        mDisposables.clear();
    }

    @Override
    public void getCacheSize() {
        Disposable disposable = Flowable.fromCallable(SettingPresenter::measureCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::updateCacheSize, t -> ELog.e(TAG, t.getMessage()));
        mDisposables.add(disposable);
    }

    @Override
    public void clearCache() {
        // The waiting indicator is hidden again on both success and failure below.
        mView.showWaitingHandleCache();
        Disposable disposable = Flowable.fromCallable(() -> {
                    for (File dir : cacheDirs()) {
                        deleteContents(dir);
                    }
                    // Measures after deleting, so files that could not be deleted still count.
                    return measureCache();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> {
                    mView.hideWaitingHandleCache();
                    mView.updateCacheSize(size);
                }, t -> {
                    ELog.e(TAG, t.getMessage());
                    mView.hideWaitingHandleCache();
                });
        mDisposables.add(disposable);
    }

    private static List<File> cacheDirs() {
        Context context = CoreConfig.getContext();
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable. In that case only
        // the internal folder is used.
        File external = context.getExternalCacheDir();
        if (external != null) {
            dirs.add(external);
        }
        return dirs;
    }

    /**
     * Returns a boxed Long because fromCallable needs an object value, which is always non-null
     * here.
     */
    private static Long measureCache() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    /**
     * Walks the tree recursively. For example, a folder with files of 100 and 250 bytes and a
     * subfolder holding 50 bytes gives 400. A listFiles failure counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what a folder holds, keeping the folder itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are emptied first, because File.delete fails on a folder that still
                // has contents.
                deleteContents(child);
            }
            if (!child.delete()) {
                // A failed delete is logged, and the loop carries on with the rest.
                ELog.w(TAG, "not deleted: " + child);
            }
        }
    }
}
