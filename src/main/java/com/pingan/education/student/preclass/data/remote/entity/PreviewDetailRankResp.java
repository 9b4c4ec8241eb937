/*
 * Holds two ranking lists, darenRanks and shafaRanks, whose entries carry a photo, a name and a
 * time string. The list getters replace null with a stored empty ArrayList. getTime converts the
 * time string to a long through PreviewUtils.getLongValue, with -1 as the second argument.
 */
package com.pingan.education.student.preclass.data.remote.entity;

import com.pingan.education.student.preclass.utils.PreviewUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewDetailRankResp {

    private List<PreviewDetailRankItemResp> darenRanks;
    private List<PreviewDetailRankItemResp> shafaRanks;

    public List<PreviewDetailRankItemResp> getDarenRanks() {
        if (darenRanks == null) {
            darenRanks = new ArrayList<>();
        }
        return darenRanks;
    }

    public void setDarenRanks(List<PreviewDetailRankItemResp> darenRanks) {
        this.darenRanks = darenRanks;
    }

    public List<PreviewDetailRankItemResp> getShafaRanks() {
        if (shafaRanks == null) {
            shafaRanks = new ArrayList<>();
        }
        return shafaRanks;
    }

    public void setShafaRanks(List<PreviewDetailRankItemResp> shafaRanks) {
        this.shafaRanks = shafaRanks;
    }

    public static class PreviewDetailRankItemResp {
        private String photo;
        private String studentName;
        private String time;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public long getTime() {
            // setTime stores the raw string, and the conversion runs again on every call; -1 is
            // passed here where PreviewDay.getDayValue passes 0.
            return PreviewUtils.getLongValue(time, -1L);
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
