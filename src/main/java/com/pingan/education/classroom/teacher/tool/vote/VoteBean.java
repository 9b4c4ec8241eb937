/*
 * Holds one vote option: its label, a drawable resource id used as its colour, and the students
 * who picked it. The presenter appends a student to that list each time a vote is accepted.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;

import java.util.ArrayList;
import java.util.List;

public class VoteBean {

    private String selectItem;
    private int color;
    private List<BaseStudentEntity> studentList;

    public VoteBean(String selectItem, int color) {
        this.selectItem = selectItem;
        this.color = color;
        studentList = new ArrayList<>();
    }

    public String getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * A null list yields a new empty list on each call that the bean does not keep; otherwise the
     * stored list itself is returned, which is how the presenter records votes.
     */
    public List<BaseStudentEntity> getStudentList() {
        if (studentList == null) {
            return new ArrayList<>();
        } else {
            return studentList;
        }
    }

    public void setStudentList(List<BaseStudentEntity> studentList) {
        this.studentList = studentList;
    }

    public int getColor() {
        return color;
    }
}
