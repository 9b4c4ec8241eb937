/*
 * Holds one preview entry for a multi-type list. `type` tells the adapter whether the row is a day
 * header (TYPE_DAY) or a card (TYPE_CARD, the default), and the other public fields carry the
 * server data. Deadline and day arrive as strings; PreviewUtils turns them into millisecond
 * values, which then become display text or feed the today/tomorrow/yesterday checks against the
 * device clock. Status codes 3 and 4 both count as finished.
 */
package com.pingan.education.student.preclass.data.remote.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.education.student.preclass.utils.PreviewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预习项
 * 多种类型
 */

public class PreviewItem implements MultiItemEntity {

    /**
     * Milliseconds in 24 hours: 24*60*60*1000 = 86,400,000, which fits in an int. The day checks
     * add it to or subtract it from the current time.
     */
    private static final int ONE_DAY = (24 * 60 * 60 * 1000);
    public static final int TYPE_DAY = 1;
    public static final int TYPE_CARD = 2;
    public static final int STATUS_UNSTART = 1;
    public static final int STATUS_DOING = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_FINISHED_TIMEOUT = 4;
    /**
     * One formatter is shared by all three day checks. SimpleDateFormat instances are not
     * thread-safe, so day checks on one item must not run at the same time.
     */
    private SimpleDateFormat compareFormat = new SimpleDateFormat("yyyyMMDD");
    /**
     * getItemType returns this value, so an item is a day header only after TYPE_DAY is assigned.
     */
    public int type = TYPE_CARD;
    public String chapterName;
    public int contentCount;
    public String deadline;
    public int participatorCount;
    public List<String> participatorPhoto;
    public int status;
    public String studentPreviewId;
    public String subjectId;
    public String subjectName;
    public String day;
    public String simpleSubjectName;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public String getDeadline() {
        return deadline;
    }

    /**
     * Passes the deadline string to PreviewUtils with 0 as the fallback argument. getDeadlineStr
     * formats whatever this returns as epoch milliseconds.
     */
    public long getDeadlineValue() {
        return PreviewUtils.getLongValue(deadline, 0);
    }

    public String getDeadlineStr(DateFormat format) {
        return TimeUtils.millis2String(getDeadlineValue(), format);
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getParticipatorCount() {
        return participatorCount;
    }

    public void setParticipatorCount(int participatorCount) {
        this.participatorCount = participatorCount;
    }

    public List<String> getParticipatorPhoto() {
        // A null list and an empty list are both replaced by a new empty list stored on the item.
        // Callers never get null, and anything they add to the result stays on the item.
        if (ObjectUtils.isEmpty(participatorPhoto)) {
            participatorPhoto = new ArrayList<>();
        }
        return participatorPhoto;
    }

    /**
     * Unlike getParticipatorPhoto, this returns a new ArrayList filled from the field and leaves
     * the field untouched. A null field gives an empty list.
     */
    public ArrayList<String> getPhotoList() {
        ArrayList<String> data = new ArrayList<>();
        if (participatorPhoto != null) {
            data.addAll(participatorPhoto);
        }
        return data;
    }

    public void setParticipatorPhoto(List<String> participatorPhoto) {
        this.participatorPhoto = participatorPhoto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentPreviewId() {
        return studentPreviewId;
    }

    public void setStudentPreviewId(String studentPreviewId) {
        this.studentPreviewId = studentPreviewId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getDay() {
        return day;
    }

    public long getDayValue() {
        return PreviewUtils.getLongValue(day, 0);
    }

    public String getDayStr(DateFormat format) {
        return TimeUtils.millis2String(getDayValue(), format);
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSimpleSubjectName() {
        // The short name is derived from subjectName and cached. Once a non-empty value is stored,
        // later changes to subjectName no longer affect it.
        if (TextUtils.isEmpty(simpleSubjectName)) {
            simpleSubjectName = PreviewUtils.getSimpleSubjectName(subjectName);
        }

        return simpleSubjectName;
    }

    /**
     * The on-time finished code (3) and the late-finished code (4) count as finished. Unstarted
     * (1) and in-progress (2) do not.
     */
    public boolean isFinished() {
        return (STATUS_FINISHED == status) || (STATUS_FINISHED_TIMEOUT == status);
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isToday() {
        long dayvalue = getDayValue();
        // A day value of 0 or below means no date, so all three day checks return false for it.
        if (dayvalue > 0) {
            Date now = new Date();
            // Both instants go through the same pattern, so the strings match only when both fall
            // on the same calendar date in the device's time zone.
            String cmpStr = compareFormat.format(now);
            String dateStr = compareFormat.format(TimeUtils.millis2Date(dayvalue));
            if (cmpStr.equals(dateStr)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isTomorrow() {
        long dayvalue = getDayValue();
        if (dayvalue > 0) {
            Date now = new Date();
            // Tomorrow is now plus 86,400,000 ms; for example, 10:00 on one day becomes 10:00 the
            // next day. Only the date part is compared.
            Date tomorrow = new Date(now.getTime() + ONE_DAY);
            String cmpStr = compareFormat.format(tomorrow);
            String dateStr = compareFormat.format(TimeUtils.millis2Date(dayvalue));
            if (cmpStr.equals(dateStr)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isYesterday() {
        long dayvalue = getDayValue();
        if (dayvalue > 0) {
            Date now = new Date();
            // Same comparison as isTomorrow, shifted back one day.
            Date yesterday = new Date(now.getTime() - ONE_DAY);
            String cmpStr = compareFormat.format(yesterday);
            String dateStr = compareFormat.format(TimeUtils.millis2Date(dayvalue));
            if (cmpStr.equals(dateStr)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Identity is studentPreviewId alone. An item with an empty id equals only itself.
     * hashCode follows studentPreviewId to match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PreviewItem)) {
            return false;
        }
        // Only this item's id is checked for emptiness. If the other item's id is null,
        // String.equals returns false.
        if (ObjectUtils.isEmpty(studentPreviewId)) {
            return false;
        }

        if(studentPreviewId.equals(((PreviewItem)obj).studentPreviewId)){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Items with equal ids get equal hashes, which keeps this consistent with equals. Every
        // null-id item hashes to 0.
        return studentPreviewId == null ? 0 : studentPreviewId.hashCode();
    }
}
