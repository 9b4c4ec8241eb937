package com.pingan.education.homework.student.download.db;

import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.core.file.FileStorage;

import java.io.File;

/**
 * One wrong-question export in "my downloads", stored through greenDAO (WrongExportDownloadEntityDao).
 * status: 0 asking the server for the file, 6 started, 2 connected, 3 downloading, -3 done, -2
 * cancelled, -1 failed. timeNode (the time the export was asked for) identifies the row.
 */
public class WrongExportDownloadEntity {

    private Long id;
    private int downloadId;
    private String url;
    private String localPath;
    private String title;
    private long timeNode;
    private String questionIds;
    private int types;
    private int status;
    private String size;
    private String time;
    private boolean select;
    private String state_content;

    /**
     * Gives the record its local file (the title under the downloads folder, with the URL's file
     * extension) and, once, its download id from the URL and that path. False when there is no URL.
     */
    public boolean updateDownloadedIdAndLocalPath() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        String extension = dot >= 0 ? fileName.substring(dot) : "";
        File dir = FileStorage.getExternalRootDir("homework_download");
        dir.mkdirs();
        String path = new File(dir, title + extension).getPath();
        if (downloadId == 0) {
            downloadId = FileDownloadUtils.generateId(url, path);
        }
        localPath = path;
        return true;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeNode() {
        return timeNode;
    }

    public void setTimeNode(long timeNode) {
        this.timeNode = timeNode;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getState_content() {
        return state_content;
    }

    public void setState_content(String state_content) {
        this.state_content = state_content;
    }
}
