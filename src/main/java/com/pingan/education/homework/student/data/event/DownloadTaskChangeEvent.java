/*
 * Event carrying one download entity, posted and subscribed through EventManager's
 * download-task-change methods.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.module.processor.annotation.ModuleEvent;

/**
 * Effect ：下载管理中任务状态有变化
 */
@ModuleEvent
public class DownloadTaskChangeEvent {

    /**
     * Stored by reference as passed in, so subscribers see later changes made to the same entity
     * object.
     */
    public WrongExportDownloadEntity entity;

    public DownloadTaskChangeEvent(WrongExportDownloadEntity entity){
        this.entity = entity;
    }
}
