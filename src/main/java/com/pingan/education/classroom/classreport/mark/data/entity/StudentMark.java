package com.pingan.education.classroom.classreport.mark.data.entity;

/**
 * One mark the user set in a review video (StudentMarkApi's videoTagRespList): its id, used to
 * delete it, and its place in the video in whole seconds.
 */
public class StudentMark {

    private String id;
    private int videoTagTime;

    public String getId() {
        return id;
    }

    public int getVideoTagTime() {
        return videoTagTime;
    }
}
