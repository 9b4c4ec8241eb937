package com.fenrenix.push.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A notice shown on the lock screen (ScreenNoticeAct): the app it belongs to, the message JSON
 * that a click hands back to that app, and the notification it stands for.
 */
public class NoticeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String packageName;
    public String messageString;
    public String title;
    public String content;
    public int notifyId = -1;

    public NoticeModel(String packageName, JSONObject noticeInfo) {
        this.packageName = packageName;
        this.messageString = noticeInfo.toString();
        this.title = noticeInfo.optString("title");
        this.content = noticeInfo.optString("content");
    }
}
