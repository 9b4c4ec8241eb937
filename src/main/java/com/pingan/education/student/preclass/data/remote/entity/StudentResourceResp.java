/*
 * Resource detail reply. Either part may be null, and the presenter handles each non-null part on
 * its own.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class StudentResourceResp {
    public CoursewareDetail studentCoursewareResp;
    public StudentMicrCourseResp studentMicrCourseResp;
}
