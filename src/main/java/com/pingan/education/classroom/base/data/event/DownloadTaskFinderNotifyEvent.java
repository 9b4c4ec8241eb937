/*
 * Event carrying one download id, set by the constructor and read from the public downloadedId
 * field.
 */
package com.pingan.education.classroom.base.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class DownloadTaskFinderNotifyEvent {


    public DownloadTaskFinderNotifyEvent(int downloadId) {
        this.downloadedId = downloadId;
    }

    /**
     * Public and non-final, so any holder can read or change it directly.
     */
    public int downloadedId;
}
