package com.pingan.education.portal.base.data.remote.entity;

/**
 * One class a teacher teaches (getClassByTeacherId), also the class picked last in the circle.
 */
public class ClassEntity {

    public String id;
    public String name;
}
