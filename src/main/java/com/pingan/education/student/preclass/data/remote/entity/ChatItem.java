package com.pingan.education.student.preclass.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the robot chat: 1 the student's message, 5 a robot text, 6 recommended questions,
 * 7 a robot answer that takes feedback. time is 0 unless the row shows a time stamp, which the
 * presenter sets when more than TIME_LIMIT has passed since the last stamp (time_last).
 */
public class ChatItem implements MultiItemEntity {

    /**
     * Shared by all rows of all chats: the moment of the last time stamp shown.
     */
    public static long time_last;
    /**
     * Rows closer than this to the last stamp show none: 5 minutes.
     */
    public static final long TIME_LIMIT = 5 * 60 * 1000L;

    public long time;
    public boolean isFeedBack;
    private int type;
    private String content;
    private String msgId;
    private List<String> questions;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }
}
