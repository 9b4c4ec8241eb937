/*
 * Holds summary statistics as plain package-private fields: four double rates and degrees, and
 * five int counts including continuity days. Each field has a getter and setter that pass the
 * value through unchanged. Fields that are never set stay at 0 or 0.0, so a missing value cannot
 * be told apart from a real zero.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class BattleStatisticResp {

    /**
     * Rates are returned exactly as stored, with no scaling or rounding, unlike the int cast in
     * BattleRankResp.getDefeatRate.
     */
    double participateDegree;
    double finishRate;
    double inTimeRate;
    double inRankListRate;
    /**
     * The counts are plain ints, and neither the getters nor the setters apply any bounds.
     */
    int subjectsRecovered;
    int pointsRecovered;
    int shafaTimes;
    int darenTimes;


    int continuityDays;

    public int getContinuityDays() {
        return continuityDays;
    }

    public void setContinuityDays(int continuityDays) {
        this.continuityDays = continuityDays;
    }

    public int getDarenTimes() {
        return darenTimes;
    }

    public void setDarenTimes(int darenTimes) {
        this.darenTimes = darenTimes;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public double getInRankListRate() {
        return inRankListRate;
    }

    public void setInRankListRate(double inRankListRate) {
        this.inRankListRate = inRankListRate;
    }

    public double getInTimeRate() {
        return inTimeRate;
    }

    public void setInTimeRate(double inTimeRate) {
        this.inTimeRate = inTimeRate;
    }

    public double getParticipateDegree() {
        return participateDegree;
    }

    public void setParticipateDegree(double participateDegree) {
        this.participateDegree = participateDegree;
    }

    public int getPointsRecovered() {
        return pointsRecovered;
    }

    public void setPointsRecovered(int pointsRecovered) {
        this.pointsRecovered = pointsRecovered;
    }

    public int getShafaTimes() {
        return shafaTimes;
    }

    public void setShafaTimes(int shafaTimes) {
        this.shafaTimes = shafaTimes;
    }

    public int getSubjectsRecovered() {
        return subjectsRecovered;
    }

    public void setSubjectsRecovered(int subjectsRecovered) {
        this.subjectsRecovered = subjectsRecovered;
    }

}
