package com.pingan.education.classroom.base.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The review rounds of a class record (getHistoryRoundIdList): each round's creation time, and the
 * photos collected in each round (who sent each one, under which id).
 */
public class UploadRoundId {
    private List<RoundListBean> roundList;
    private List<RecodeListBean> recodeList;

    public List<RoundListBean> getRoundList() {
        return roundList;
    }

    public List<RecodeListBean> getRecodeList() {
        return recodeList;
    }

    public static class RoundListBean {
        private String createdDate;

        public String getCreatedDate() {
            return createdDate;
        }
    }

    public static class RecodeListBean {
        private String roundId;
        private ArrayList<CommentListBean> commentList;

        public String getRoundId() {
            return roundId;
        }

        public ArrayList<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String id;
            private String personId;

            public String getId() {
                return id;
            }

            public String getPersonId() {
                return personId;
            }
        }
    }
}
