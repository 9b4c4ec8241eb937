/*
 * Holds one comment record in public fields. isCalDel() returns true only when isCanDel equals 1,
 * so any other value, such as the default 0, gives false.
 */
package com.pingan.education.portal.base.data.remote.entity;

public class ReplyEntity {

    public String id;
    public String classCircleId;
    public String createdBy;
    public String createdDate;
    public String updatedBy;
    public String updatedDate;
    public String content;
    public String srcCommentId;
    public int isCanDel;
    public String personName;

    public boolean isCalDel() {
        return isCanDel == 1;
    }
}
