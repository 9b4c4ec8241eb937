/*
 * Resolves per-module storage directories under the app's internal, cache and external files
 * roots, and reads or writes text files asynchronously through Flowables. The root fields are read
 * from CoreConfig's context when the class is first loaded, so that context must be set before any
 * member here is used. The module helpers append a fixed subfolder to the module name and pass the
 * result to the external-files lookup.
 */
package com.pingan.education.core.file;

import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.core.CoreConfig;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.util.List;

/**
 * 对指定Module内的file按路径存取
 */
public class FileStorage {

    public static File ROOT_PATH_INTERNAL = CoreConfig.getContext().getFilesDir();
    public static File ROOT_PATH_INTERNAL_CACHE = CoreConfig.getContext().getCacheDir();
    public static File ROOT_PATH_EXTERNAL_APP = CoreConfig.getContext().getExternalFilesDir(null); //卸载时删除 /Android/data/packag name/files
    public static String ROOT_PATH_EXTERNAL_PUBLIC = Environment.getExternalStorageDirectory() + "/pingan/education";
    private static String IMGE_DIR = "/image/";
    private static String SCREENSHOT_IMGE_DIR = "/image/screenshot/";
    private static String VIDEO_DIR = "/download/";
    private static String TEMP_DIR = "/temp/";
    private static String CACHE_DIR = "/cache/";
    private static String WEBVIEW_APP_CACHE_DIR = "/ewebcache/";

    /**
     * Only builds the path; the directory is not created here. Example: "course" gives
     * filesDir/course.
     */
    public static File getInternalRootDir(final String moduleName) {
        return new File(ROOT_PATH_INTERNAL, moduleName);
    }

    /**
     * The name may contain slashes, so the helpers below pass values like "course/image/" and get
     * a nested folder; Android creates it if needed and returns null when shared storage is not
     * available.
     */
    public static File getExternalRootDir(final String moduleName) {
        return CoreConfig.getContext().getExternalFilesDir(moduleName);
    }

    public static File getExternalImageDir(final String moduleName){
        return getExternalRootDir(moduleName + IMGE_DIR);
    }

    public static File getExternalScreenShotDir(final String moduleName){
        return getExternalRootDir(moduleName + SCREENSHOT_IMGE_DIR);
    }

    public static File getExternalVideoDir(final String moduleName){
        return getExternalRootDir(moduleName + VIDEO_DIR);
    }

    public static File getExternalTempDir(final String moduleName){
        return getExternalRootDir(moduleName + TEMP_DIR);
    }

    public static File getExternalCacheDir(final String moduleName){
        return getExternalRootDir(moduleName + CACHE_DIR);
    }

    /**
     * The leading slash in the child name still resolves under the cache root, giving
     * cacheDir/ewebcache.
     */
    public static File getInternalWebAppCacheDir(){
        return new File(ROOT_PATH_INTERNAL_CACHE, WEBVIEW_APP_CACHE_DIR);
    }

    /**
     * 将文本输出到文件，别的模块也可使用此方式在特定目录下存取文件
     * @param filePath 文件路径
     * @param value 文本内容
     * @param append 是否追加
     * @param force 是否先删除已有文件
     * @return 是否写入成功
     */
    public static Flowable<Boolean> saveTextToFile(final String filePath, final String value, final boolean append, final boolean force) {
        // Nothing happens until subscription, and the work runs on the subscriber's thread or
        // scheduler; BUFFER hardly matters since a single value is emitted.
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // Deleting first makes append irrelevant for forced writes, because the file
                // always starts empty.
                if(force){
                    FileUtils.delete(filePath);
                }
                // The write result is emitted as a value, true on success, rather than as an
                // error.
                emitter.onNext(FileIOUtils.writeFileFromString(filePath, value, append));
            }
        }, BackpressureStrategy.BUFFER);
    }

    public static Flowable<List<String>> readTextFromFile(final String filePath) {
        return Flowable.create(new FlowableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(FlowableEmitter<List<String>> emitter) throws Exception {
                // Emits the file's contents as one string per line.
                emitter.onNext(FileIOUtils.readFile2List(filePath));
            }
        }, BackpressureStrategy.BUFFER);
    }
}
