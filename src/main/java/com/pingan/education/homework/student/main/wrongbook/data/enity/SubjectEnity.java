/*
 * Pairs a subject's display name with its id, kept as a string, for the subject picker list.
 */
package com.pingan.education.homework.student.main.wrongbook.data.enity;

public class SubjectEnity {

    public String subjectName;
    public String subjectId;
}
