/*
 * Stores a record's download id as a keyed tag on an OkDownload task so the shared listener
 * callbacks can find the record; a missing tag reads as 0.
 */
package com.pingan.education.homework.student.download.utils;

import com.liulishuo.okdownload.DownloadTask;

class OkDownloadTagUtil {

    private static final int KEY_TASK_ID = 1;

    static void saveTaskId(final DownloadTask task, int downloadId) {
        task.addTag(KEY_TASK_ID, downloadId);
    }

    static int getTaskId(final DownloadTask task) {
       Object id= task.getTag(KEY_TASK_ID);
       return id==null?0:(int)id;
    }

    static void clearProceedTask(final DownloadTask task) {
        task.removeTag(KEY_TASK_ID);
    }

}
