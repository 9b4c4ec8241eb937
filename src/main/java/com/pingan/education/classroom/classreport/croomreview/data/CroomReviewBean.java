package com.pingan.education.classroom.classreport.croomreview.data;

import java.io.Serializable;

/**
 * One recorded lesson in the class review list (GetCroomReivewList): the video of a class record,
 * its caption file and how many marks the user has set in it. It travels to the player as a
 * Serializable intent extra.
 */
public class CroomReviewBean implements Serializable {

    private long id;
    private String classRecordId;
    private String courseName;
    private int tagCount;
    /**
     * Address of the recorded video.
     */
    private String videoPath;
    /**
     * Address of the caption (srt) file; empty when the lesson has no captions.
     */
    private String videoText;

    public long getId() {
        return id;
    }

    public String getClassRecordId() {
        return classRecordId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getTagCount() {
        return tagCount;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoText() {
        return videoText;
    }
}
