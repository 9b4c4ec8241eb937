/*
 * Builds local file and directory paths for downloaded course material. createDirPath lays out
 * root/personId/subjectId/gradeId/practice-or-res from a DownloadCourseEntity. createPath and
 * createExtractPath place the name that FileDownloadUtils generates from the URL under that
 * directory, the latter with an _unzip suffix, so a download and its unpacked copy sit side by
 * side. The PC zip path is computed on an RxJava io thread because it hashes the local file, and
 * it is delivered on the Android main thread.
 */
package com.pingan.education.classroom.base.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DownloadUtil {

    /**
     * Module name passed to FileStorage.getInternalRootDir by both createPath and
     * createExtractPath, so changing it moves downloads and their extracted copies together.
     */
    private static final String PATH_MODUEL_NAME="resource2";

    /**
     * 创建pc教材资源存放的文件路径
     */
    public static final String PC_ROOT_PATH = "";

    //解压路径的文件名后缀
    private static final String EXTRACT_PATH_SUFFIX = "_unzip";

    /**
     * 根据下载地址，生成下载到本地文件的默认路径
     */
    public static String createPath(String url) {
        // A null or empty URL yields null instead of a path, so callers must check the result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    /**
     * 拼接规则路径：根路径+登录人ID+科目ID+年级ID+栏目(习题或者资源)类型
     *
     * @param docPath  根路径地址
     * @param entity   包含科目ID等信息提供补充
     */
    public static String createDirPath(String docPath,DownloadCourseEntity entity) {
        // With a null entity the root path comes back unchanged. Example: docPath /root, person
        // p1, subject s2, an empty grade and a practice item give /root/p1/s2/unknown/practice.
        StringBuilder extendPath   =   new StringBuilder(docPath);
        if(entity   !=  null){
            //细分路径补充
            extendPath.append("/")
                    .append(UserCenter.getUserInfo().getPersonId())
                    .append("/")
                    .append(getFolder(entity.getSubjectId()))
                    .append("/")
                    .append(getFolder(entity.getGradeId()));
            // Only PRACTICE items go under practice; every other projection type, PPT and PPTX
            // included, lands under res.
            if(entity.getTypeProjectionType() == ProjectionType.PRACTICE){
                extendPath.append("/")
                        .append("practice");
            }else{
                extendPath.append("/")
                        .append("res");
            }
        }
        return extendPath.toString();
    }

    /**
     * Substitutes unknown for a null or empty id, so the path never gets an empty segment such as
     * //.
     */
    private static String getFolder(String folder){
        return StringUtils.isEmpty(folder)?"unknown":folder;
    }

    public static Observable<String> createPcStudentDownLoadZipPath(DownloadCourseEntity entity){
        return Observable.just(entity)
                .flatMap(new Function<DownloadCourseEntity, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DownloadCourseEntity entity) throws Exception {
                        // A missing URL emits an empty string rather than an error, so subscribers
                        // receive a value either way.
                        String url = entity.getUrl();
                        if (url == null) {
                            return Observable.just("");
                        }
                        StringBuilder extendPath = new StringBuilder(DownloadUtil.createDirPath(PC_ROOT_PATH, entity));
                        extendPath.append("/");
                        // The name is the MD5 of the local file's bytes, so identical content
                        // yields the same zip name whatever the URL; reading the file is why this
                        // runs on the io scheduler.
                        extendPath.append(FileUtils.getFileMD5ToString(entity.getLocalPath()));
                        extendPath.append(".zip");
                        return Observable.just(extendPath.toString());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 根据下载地址，生成下载到本地文件的路径
     * 拼接规则路径：根目录路径+登录人ID+科目ID+年级ID+栏目(习题或者资源)类型/url拼接生成的文件名
     */
    public static String createPath(DownloadCourseEntity entity) {
        // Returns null when the entity has no URL, before any directory lookup.
        String url = entity.getUrl();
        if (url == null) {
            return null;
        }
        String docPath  =   FileStorage.getInternalRootDir(PATH_MODUEL_NAME).getPath();
        if(StringUtils.isEmpty(docPath)){
            //内部存储路径为空时，采用默认的下载根路径
            docPath =   FileDownloadUtils.getDefaultSaveRootPath();
        }
        StringBuilder extendPath   =   new StringBuilder(DownloadUtil.createDirPath(docPath,entity));
        extendPath.append("/");
        extendPath.append(FileDownloadUtils.generateFileName(url));
        return  extendPath.toString();
    }

    /**
     * Same directory and file name as createPath(entity) with _unzip appended: if the generated
     * name is abc, the archive is .../abc and the extracted folder .../abc_unzip.
     */
    public static String createExtractPath(DownloadCourseEntity entity){
        String url = entity.getUrl();
        if (url == null) {
            return null;
        }
        String docPath  =   FileStorage.getInternalRootDir(PATH_MODUEL_NAME).getPath();
        if(StringUtils.isEmpty(docPath)){
            docPath =   FileDownloadUtils.getDefaultSaveRootPath();
        }
        StringBuilder extendPath   =   new StringBuilder(createDirPath(docPath,entity));
        extendPath.append("/");
        extendPath.append(FileDownloadUtils.generateFileName(url));
        extendPath.append(EXTRACT_PATH_SUFFIX);
        return extendPath.toString();
    }

    /**
     * 生成带文件类型的文件名：章节ID_名称_url生成的文件名.扩展名
     */
    public static String getFileNameWithType(DownloadCourseEntity entity){
        String url = entity.getUrl();

        // Example: chapter c1, name Intro, generated name abc and extension pdf give
        // c1_Intro_abc.pdf.
        StringBuilder builder = new StringBuilder(entity.getChapterId());
        builder.append("_").append(entity.getName());
        builder.append("_").append(FileDownloadUtils.generateFileName(url));
        builder.append(".").append(entity.getFileExtension());
        return  builder.toString();
    }

    public static boolean isPPT(DownloadCourseEntity entity){
        // PPT and PPTX both count as PPT; every other projection type returns false.
        ProjectionType projectionType = entity.getTypeProjectionType();
        return projectionType == ProjectionType.PPT || projectionType == ProjectionType.PPTX;
    }

}
