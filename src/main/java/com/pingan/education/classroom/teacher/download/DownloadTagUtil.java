/*
 * Stores per-task progress data on an okdownload DownloadTask through its integer-keyed tags:
 * status, offset, total and task id. Each getter falls back to 0 when its tag is absent, and
 * clearProceedTask removes all four so later reads return 0.
 */
package com.pingan.education.classroom.teacher.download;

import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;

class DownloadTagUtil {

    /**
     * Tag keys; each key holds one value and a later save overwrites it.
     */
    private static final int KEY_STATUS = 0;
    private static final int KEY_OFFSET = 1;
    private static final int KEY_TOTAL = 2;
    private static final int KEY_TASK_ID = 3;

    static void saveStatus(DownloadTask task, int status) {
        task.addTag(KEY_STATUS, status);
    }

    @Nullable
    static int getStatus(DownloadTask task) {
        Object tag = task.getTag(KEY_STATUS);
        // Absent status reads as 0; the cast expects the Integer boxed by saveStatus.
        return tag != null ? (int) tag : 0;
    }

    static void saveOffset(DownloadTask task, long offset) {
        // Stored as a boxed Long, which getOffset casts back; the same holds for total.
        task.addTag(KEY_OFFSET, offset);
    }

    static long getOffset(DownloadTask task) {
        Object offset = task.getTag(KEY_OFFSET);
        return offset != null ? (long) offset : 0L;
    }

    static void saveTotal(DownloadTask task, long total) {
        task.addTag(KEY_TOTAL, total);
    }

    static long getTotal(DownloadTask task) {
        Object total = task.getTag(KEY_TOTAL);
        return total != null ? (long) total : 0L;
    }

    static void saveTaskId(DownloadTask task, int taskId) {
        task.addTag(KEY_TASK_ID, taskId);
    }

    static int getTaskId(DownloadTask task) {
        Object taskId = task.getTag(KEY_TASK_ID);
        return taskId != null ? (int) taskId : 0;
    }

    /**
     * Removes all four tags, so afterwards every getter here returns 0.
     */
    static void clearProceedTask(DownloadTask task) {
        task.removeTag(KEY_STATUS);
        task.removeTag(KEY_OFFSET);
        task.removeTag(KEY_TOTAL);
        task.removeTag(KEY_TASK_ID);
    }
}
