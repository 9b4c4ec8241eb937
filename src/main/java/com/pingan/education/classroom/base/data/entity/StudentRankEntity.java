package com.pingan.education.classroom.base.data.entity;

import java.util.List;

/**
 * A student's view of the ranking of a practice (the whole class, or the student's group in a
 * layered practice): the ranked students, the student's own rank, how many have not submitted yet
 * and the group's name.
 */
public class StudentRankEntity {
    private List<StudentsEntity> ranks;
    private int rank;
    private int noSubmitPerson;
    private String groupName;

    public List<StudentsEntity> getRanks() {
        return ranks;
    }

    public int getRank() {
        return rank;
    }

    public int getNoSubmitPerson() {
        return noSubmitPerson;
    }

    public String getGroupName() {
        return groupName;
    }
}
