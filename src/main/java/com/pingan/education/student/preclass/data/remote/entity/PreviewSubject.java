package com.pingan.education.student.preclass.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One subject of the preview list (/app/preview/list): its days, each with its preview cards. The
 * server answers one such object for all subjects; PreviewPresenter splits it into one per subject
 * and sorts them, the "all" subject (empty id) first.
 */
public class PreviewSubject implements Comparable<PreviewSubject> {

    public String subjectId;
    public String subjectName;
    private List<PreviewDay> list;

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

    /**
     * Never null: a missing list becomes an empty one kept on the object, so callers can add to it.
     */
    public List<PreviewDay> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * The day with this day value, added at the end when the subject has none yet.
     */
    public PreviewDay getPreviewDay(String day) {
        for (PreviewDay previewDay : getList()) {
            if (day == null ? previewDay.getDay() == null : day.equals(previewDay.getDay())) {
                return previewDay;
            }
        }
        PreviewDay previewDay = new PreviewDay();
        previewDay.setDay(day);
        getList().add(previewDay);
        return previewDay;
    }

    /**
     * By subject id, a missing id counting as empty, so "all" (id "") sorts before every subject.
     */
    @Override
    public int compareTo(PreviewSubject other) {
        String mine = subjectId == null ? "" : subjectId;
        String theirs = other.subjectId == null ? "" : other.subjectId;
        return mine.compareTo(theirs);
    }
}
