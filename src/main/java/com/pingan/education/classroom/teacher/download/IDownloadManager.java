/*
 * Refresh callback that DownloadDialog implements to update its task list and counts.
 */
package com.pingan.education.classroom.teacher.download;

public interface IDownloadManager {
    void postNotifyDataChanged();
}
