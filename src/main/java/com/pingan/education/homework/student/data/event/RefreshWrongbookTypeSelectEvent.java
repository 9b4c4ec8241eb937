/*
 * Event telling wrong-book type-selection listeners about a stage (request, success or failure
 * refresh) for a subject, with an optional scene number.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.module.processor.annotation.ModuleEvent;

@ModuleEvent
public class RefreshWrongbookTypeSelectEvent {
    public static final int TYPE_REQUEST_NET = 0;//请求网络
    public static final int TYPE_SUCCESS_REFRESH = 1;//成功刷新页面
    public static final int TYPE_ERROR_REFRESH = 2;//失败刷新页面
    public int mType;
    /**
     * Stays 0 when the two-argument constructor is used, because only the three-argument one sets
     * it.
     */
    public int mSence;
    public String mSubjectId;

    /**
     * mType is meant to take one of the TYPE_ constants above, though nothing checks that.
     */
    public RefreshWrongbookTypeSelectEvent(int type,String subjectId) {
        mType = type;
        mSubjectId = subjectId;
    }

    public RefreshWrongbookTypeSelectEvent(int type, int sence, String subjectId) {
        mType = type;
        mSence = sence;
        mSubjectId = subjectId;
    }
}
