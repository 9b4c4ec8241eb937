/*
 * Plain holder for one row of the points-history list in a multi-type adapter. getItemType returns
 * the type field, so the adapter picks the month-header or entry layout from it.
 */
package com.pingan.education.homework.student.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the points history: a month header (type 0) or a points entry (type 1).
 */
public class HomeworkScoreItem implements MultiItemEntity {
    /**
     * Defaults to 0, so an item built without setType shows as a month header.
     */
    private int type;
    private String month;
    private String action;
    private String date;
    /**
     * Held as text, so any sign or format such as "+5" is added by whoever fills the item.
     */
    private String score;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
