/*
 * Installs the app's bundled web pages from assets into internal storage and tracks which version
 * is present. getCopyAssetsObservable records the requested version and checks it against the
 * saved version and the presence of the main folder. It then returns either an immediate true or a
 * copy pipeline for pad or phone. wrap runs the copy on the io scheduler, delivers results on the
 * main thread, clears WebView data on each result and saves the version when the copy succeeded.
 * The static getters build folder paths under the internal H5 root, which H5Const also uses.
 */
package com.pingan.education.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class H5Presenter {

    private final String TAG = H5Presenter.class.getSimpleName();

    private final String H5_UNDER_ASSETS_NAME = "h5";

    private static final String H5_DIR = "H5";

    private static final String H5_FOLDER_INCLASS = "class";

    private static final String H5_FOLDER_DIR = "main";

    private static final String H5_HOUSE = "house";

    /**
     * Both this and H5_FOLDER_INCLASS are "class", so getPreclassDir and getH5FolderInclass return
     * the same path.
     */
    private static final String H5_FOLDER_PRECLASS = "class";
    /**
     * 课后报告
     */
    private static final String H5_CLASS_REPORT = "classreport";

    private static final String H5_AI_REPORT = "AIReport";
    /**
     * boom 数学
     */
    private static final String H5_BOOM_MATH = "boom";

    /**
     * 家庭端
     */
    private static final String H5_FOLDER_HOUSE_HOLDER = "household";


    /**
     * 创建文件夹
     */
    private static boolean createOrExistsDir(final File file) {
        // Returns true when the path is already a directory or mkdirs created it, and false for
        // null or an existing plain file.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Holds the version from the latest getCopyAssetsObservable call. isLatestH5, getH5Version and
     * wrap all read it, so they use whatever value was set last.
     */
    private int mVersion;


    /**
     * …/H5/main/house
     */
    public static String getH5Build() {
        return getH5RootDir() + File.separator + H5_HOUSE;
    }

    /**
     * …/H5/main
     */
    public static String getH5RootDir() {
        return getBaseDir() + File.separator + H5_FOLDER_DIR;
    }

    /**
     * …/H5/main/class
     */
    public static String getPreclassDir() {
        return getH5RootDir() + File.separator + H5_FOLDER_PRECLASS;
    }

    /**
     * …/H5/main/class
     */
    public static String getH5FolderInclass() {
        return getH5RootDir() + File.separator + H5_FOLDER_INCLASS;
    }

    /**
     * …/H5/main/classreport
     */
    public static String getH5ClassReport() {
        return getH5RootDir() + File.separator + H5_CLASS_REPORT;
    }

    /**
     * …/H5/main/AIReport
     */
    public static String getH5AiReport() {
        return getH5RootDir() + File.separator + H5_AI_REPORT;
    }

    /**
     * …/H5/main/boom
     */
    public static String getH5FolderBommMath() {
        return getH5RootDir() + File.separator + H5_BOOM_MATH;
    }

    /**
     * …/H5/main/household
     */
    public static String getH5FolderHouseHolder() {
        return getH5RootDir() + File.separator + H5_FOLDER_HOUSE_HOLDER;
    }

    //内部存储根目录下的 H5 目录
    private static String getBaseDir() {
        // Every path getter builds on this absolute path; for example, getH5Build yields the base
        // path followed by /main/house.
        return FileStorage.getInternalRootDir(H5_DIR).getAbsolutePath();
    }

    @SuppressLint("CheckResult")
    public Observable<Boolean> getCopyAssetsObservable(int version, Context context, boolean isPad) {
        mVersion = version;
        Observable<Boolean> observable;
        // isLatestH5 reads mVersion, so the assignment above must come first. For example, with
        // the folder present, saved 3 and requested 3, no copy runs; requested 4 starts a copy.
        if (!isLatestH5()) {
            if (isPad) {
                observable = doPadCopyAssets(context, true);
            } else {
                observable = doPhoneCopyAssets(context);
            }
        } else {
            // This result is not passed through wrap, so it neither clears WebView data nor saves
            // a version.
            observable = Observable.just(true);
        }

        return observable;
    }

    /**
     * Pad端把 assets/h5 复制至 …/H5/main
     */
    private Observable<Boolean> doPadCopyAssets(Context context, boolean isNeedDel) {
        // Checking isDisposed skips both the deletion and the emission when the subscriber has
        // already cancelled.
        Observable<Boolean> observable = Observable.create((ObservableOnSubscribe<String>) e -> {
            if (!e.isDisposed()) {
                //删除老的H5包
                if (isNeedDel) {
                    delOldFiles();
                }
                String assetFilePath = H5_UNDER_ASSETS_NAME;
                e.onNext(assetFilePath);
                e.onComplete();
            }
        }).map(path -> ResourceUtils.copyFileFromAssets(path, getH5RootDir()));
        return wrap(observable, context);
    }

    /**
     * 手机端执行逻辑：
     * 1、把 assets/h5/class 复制至 …/H5/main/class
     * 2、再把Pad包复制至 …/H5/main，用来获取 家庭报告。
     */
    private Observable<Boolean> doPhoneCopyAssets(Context context) {
        Observable<Boolean> observable = Observable.create((ObservableOnSubscribe<String>) e -> {
            if (!e.isDisposed()) {
                //删除老的H5包
                delOldFiles();

                // Only the asset folder "h5/class" is emitted, and the map below copies it into
                // main/class.
                String assetFilePath = H5_UNDER_ASSETS_NAME + File.separator + H5_FOLDER_INCLASS;
                e.onNext(assetFilePath);
                e.onComplete();

                //顺便把pad端的家庭报告资源复制了
                doPadCopyAssets(context, false).subscribe();
            }
        }).map(assetFilePath -> ResourceUtils.copyFileFromAssets(assetFilePath, getH5RootDir()
                + File.separator + H5_FOLDER_INCLASS));
        return wrap(observable, context);
    }

    private <T> Observable<T> wrap(Observable<T> observable, Context context) {
        // subscribeOn puts the create lambda and the copy in map on an io thread. observeOn moves
        // the logging, WebView clearing and version save onto the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    ELog.i(TAG, "accept: 复制成功：" + aBoolean + "\n");
                    clearWebViewCache(context);
                    // The version is saved only when the copy returned true, so a failed copy is
                    // retried while the stored version is older.
                    if (Boolean.TRUE.equals(aBoolean)) {
                        saveH5Version(mVersion);
                    }
                })
                .doOnError(throwable -> ELog.i(TAG, "accept: 失败：" + throwable + "\n"))
                .doOnComplete(() -> ELog.i(TAG, "accept: 复制成功OnComplete：\n"));
    }

    /**
     * 删除 H5 main 目录下的旧文件
     */
    private void delOldFiles() {
        ELog.i(TAG, "删除旧的H5包");
        // The listing only feeds the log lines; deletion happens below regardless of the list's
        // contents.
        List<File> list = FileUtils.listFilesInDir(getH5RootDir());
        if (list != null && (list.size() > 0)) {
            for (File file : list) {
                ELog.i(TAG, "list： " + file.getName());
            }
        }
        FileUtils.deleteAllInDir(getH5RootDir());
    }

    /**
     * 清空 webView 的数据库、缓存目录、cookie 和 本地存储
     * @param context 上下文
     */
    public void clearWebViewCache(Context context) {
        try {
            // A failure deleting either database is printed and does not stop the rest of the
            // cleanup.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File webCacheDir = FileStorage.getInternalWebAppCacheDir();
        ELog.e(TAG, "webCacheDir path=" + webCacheDir.getAbsolutePath());
        if (webCacheDir.exists()) {
            ELog.e(TAG, "删除缓存目录： " + webCacheDir.getAbsolutePath());
            FileUtils.delete(webCacheDir);
        }
        //清除cookie，包括sessionCookie
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();

        //清除localStorage
        WebStorage.getInstance().deleteAllData();
    }

    private boolean isLatestH5() {
        boolean exists = new File(getH5RootDir()).exists();
        // A missing main folder always forces a copy. For example, with the folder present, saved
        // 5 and requested 6, this returns false and the copy runs.
        return exists && getH5Version() >= mVersion;
    }

    public void saveH5Version(int version) {
        H5Preference.getInstance().putVersion(version);
    }

    public int getH5Version() {
        int versionCode = H5Preference.getInstance().getVerion();
        // When nothing was saved, the stored 0 is replaced by mVersion. isLatestH5 then compares
        // mVersion with itself, so an existing main folder counts as current.
        return versionCode == 0 ? mVersion : versionCode;
    }

}
