/*
 * Serializable data holder for one message record, with getters and setters and no logic; every
 * field is a string or primitive, so Java serialization can write it whole.
 */
package com.pingan.education.push.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and earlier serialized copies no longer read back.
 */
public class MessageInfo implements Serializable {


    private String content;
    private String messageDate;
    /**
     * Kept as an unparsed string; nothing in this class reads its contents.
     */
    private String extProperties;
    private String title;
    private String icon;
    private long msgId;
    /**
     * An int, while MsgTypes holds codes as strings, so comparing needs a conversion such as
     * String.valueOf, as EPushManager does with bizType.
     */
    private int bizType;

    private int isView;
    private long personId;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getExtProperties() {
        return extProperties;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsView() {
        return isView;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getPersonId() {
        return personId;
    }

    public String getTitle() {
        return title;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setExtProperties(String extProperties) {
        this.extProperties = extProperties;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
