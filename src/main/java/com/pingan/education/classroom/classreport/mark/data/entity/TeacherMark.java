package com.pingan.education.classroom.classreport.mark.data.entity;

/**
 * One group of the students' marks in a review video, as the teacher's view of the tags
 * (TeacherMarkApi's tagGroupRespList) lists them.
 */
public class TeacherMark {
}
