/*
 * Pairs a score description with an icon resource; GetScoreAverageAdapter sets the icon as a row's
 * background and shows the text beside it.
 */
package com.pingan.education.examination.base.data.entity;

public class GetScoreAverage {

    public String getScoreDes;
    /**
     * Boxed id: a null here fails when the adapter unboxes it for setBackgroundRes.
     */
    public Integer getScoreIconId;

    public GetScoreAverage(String getScoreDes, Integer getScoreIconId) {
        this.getScoreDes = getScoreDes;
        this.getScoreIconId = getScoreIconId;
    }

    @Override
    public String toString() {
        return "GetScoreAverage{" +
                "getScoreDes='" + getScoreDes + '\'' +
                ", getScoreIconId=" + getScoreIconId +
                '}';
    }

}
