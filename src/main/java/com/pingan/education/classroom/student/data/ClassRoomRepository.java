/*
 * Holds shared classroom session state in one lazily created instance and prepares practice
 * resources on disk. extractPracticeResource checks a downloaded zip and unpacks it on an IO
 * thread, delivering the result on the main thread. getPracticeDownloadPath builds the path where
 * such files are stored.
 */
package com.pingan.education.classroom.student.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.pingan.education.classroom.student.data.api.ClassWifi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class ClassRoomRepository {

    public String classRecordId;
    public ClassWifi.Entity mClassWifi;
    public String teacherId;
    private static ClassRoomRepository sInstance;


    /**
     * Double-checked lock: the instance is created on the first call and reused afterwards.
     */
    public static ClassRoomRepository getInstance() {
        if (sInstance == null) {
            synchronized (ClassRoomRepository.class) {
                if (sInstance == null) {
                    sInstance = new ClassRoomRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 从localPath的zip中解压出来
     *
     * @param localPath
     * @return
     */
    public Observable<String> extractPracticeResource(final String localPath) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                File file = new File(localPath);
                // A missing or empty path ends the stream with an IOException through onError.
                if (TextUtils.isEmpty(localPath) || !FileUtils.isFileExists(file)) {
                    if (!e.isDisposed()) {
                        e.onError(new IOException("practice file is not exists!!"));
                    }
                    return;
                }
                String fileName = FileUtils.getFileNameNoExtension(file);
                // The file's base name must equal the hex MD5 of its contents, case ignored. For
                // example, ab12ef.zip passes only if the MD5 of its bytes is ab12ef. An exception
                // thrown here also reaches subscribers as onError.
                if (TextUtils.isEmpty(fileName) || !fileName.equalsIgnoreCase(FileUtils.getFileMD5ToString(localPath))) {
                    throw new IOException("practice file is invalid !!");
                }
                // Unzips beside the archive into a folder named without the extension, so
                // /x/practice/ab12.zip goes into /x/practice/ab12. The emitted value is still the
                // zip's own path.
                String dstFile = localPath.substring(0, localPath.lastIndexOf("."));
                ZipUtils.unzipFile(localPath, dstFile);
                if (!e.isDisposed()) {
                    e.onNext(localPath);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 随堂练的下载地址
     *
     * @return
     */
    public String getPracticeDownloadPath(String name) {
        // Uses the external storage path when external storage is available, otherwise the app
        // path.
        StringBuilder builder = new StringBuilder(SDCardUtils.isSDCardEnableByEnvironment() ? SDCardUtils.getSDCardPathByEnvironment() : AppUtils.getAppPath());
        builder.append("/pingan/education/classroom/practice");
        // name is appended directly after "practice" with no separator added, so the caller
        // supplies any leading slash.
        builder.append(name);
        return builder.toString();
    }
}
