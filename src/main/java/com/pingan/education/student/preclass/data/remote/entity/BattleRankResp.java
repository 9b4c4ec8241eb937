/*
 * Rank data made of a defeat rate and three ranking lists, by day, month and week, whose entries
 * hold a photo, a student name and a ce score. Each list getter creates and keeps an empty
 * ArrayList when its field is null. Callers can therefore iterate without null checks, and
 * anything they add to the returned list stays in the object.
 */
package com.pingan.education.student.preclass.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

public class BattleRankResp {

    double defeatRate;
    private List<PreviewRankCeItemResp> byDay;
    private List<PreviewRankCeItemResp> byMonth;
    private List<PreviewRankCeItemResp> byWeek;

    /**
     * Casts the stored double toward zero, so 87.9 reads back as 87 and -0.5 as 0.
     */
    public int getDefeatRate() {
        return (int) defeatRate;
    }

    public void setDefeatRate(double defeatRate) {
        this.defeatRate = defeatRate;
    }

    public List<PreviewRankCeItemResp> getByDay() {
        if (byDay == null) {
            byDay = new ArrayList<>();
        }
        return byDay;
    }

    public void setByDay(List<PreviewRankCeItemResp> byDay) {
        this.byDay = byDay;
    }

    public List<PreviewRankCeItemResp> getByMonth() {
        if (byMonth == null) {
            byMonth = new ArrayList<>();
        }
        return byMonth;
    }

    public void setByMonth(List<PreviewRankCeItemResp> byMonth) {
        this.byMonth = byMonth;
    }

    public List<PreviewRankCeItemResp> getByWeek() {
        if (byWeek == null) {
            byWeek = new ArrayList<>();
        }
        return byWeek;
    }

    public void setByWeek(List<PreviewRankCeItemResp> byWeek) {
        this.byWeek = byWeek;
    }

    /**
     * One ranking row; ce is kept as a double and returned unchanged, with no truncation.
     */
    public static class PreviewRankCeItemResp {
        private String photo;
        private double ce;
        private String studentName;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String Name) {
            this.studentName = Name;
        }

        public double getCe() {
            return ce;
        }

        public void setCe(double ce) {
            this.ce = ce;
        }
    }
}
