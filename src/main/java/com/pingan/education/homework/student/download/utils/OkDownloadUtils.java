package com.pingan.education.homework.student.download.utils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Paths of a download's files.
 */
class OkDownloadUtils {

    /** The partial file kept beside a download's target while it is under way. */
    static String getTempPath(String targetPath) {
        return FileDownloadUtils.getTempPath(targetPath);
    }
}
