/*
 * Has exactly the same public fields and helper methods as MomentsListEntity, and NewsListGet
 * returns pages of it. Each item carries its attachments as AttachListEntity and its comments as
 * ReplyEntity.
 */
package com.pingan.education.portal.base.data.remote.entity;

import java.util.List;

public class NewsListEntity {

    public String id;
    public String createdBy;
    public String createdDate;
    public String updatedBy;
    public String updatedDate;
    public int isCanDel;    //  0    不支持删除               1    支持
    public String content;
    public String classId;
    public String subjectId;
    public String subjectName;
    public String className;
    public String name;
    public String photo;
    public int personType;
    public int type;            //  1--图文 2是图片 3是视频
    public String smallPhoto;
    public String mediumPhoto;
    public String bigPhoto;
    public List<AttachListEntity> classCircleAttachList;
    public List<ReplyEntity> classCircleCommentList;

    /**
     * Any isCanDel value other than 1, including the default 0, reads as not deletable.
     */
    public boolean isCanDel() {
        return isCanDel == 1;
    }

    public boolean isWords() {
        return type == 1;
    }

    public boolean isImags() {
        return type == 2;
    }

    public boolean isVide() {
        return type == 3;
    }
}
