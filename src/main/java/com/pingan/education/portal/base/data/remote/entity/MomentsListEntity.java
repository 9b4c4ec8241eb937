/*
 * Carries one post with public fields, its attachment list and its comment list, plus four boolean
 * helpers that test integer codes. isCanDel() is true only for 1, and type values 1, 2 and 3
 * select isWords(), isImags() and isVide().
 */
package com.pingan.education.portal.base.data.remote.entity;

import java.util.List;

public class MomentsListEntity {

    public String id;
    public String createdBy;
    public String createdDate;
    public String updatedBy;
    public String updatedDate;
    public int isCanDel;
    public String content;
    public String classId;
    public String subjectId;
    public String subjectName;
    public String className;
    public String name;
    public String photo;
    public int personType;
    public int type;
    public String smallPhoto;
    public String mediumPhoto;
    public String bigPhoto;
    public List<AttachListEntity> classCircleAttachList;
    public List<ReplyEntity> classCircleCommentList;

    public boolean isCanDel() {
        return isCanDel == 1;
    }

    /**
     * Any type outside 1 to 3, including the default 0, makes all three type checks return false.
     */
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
