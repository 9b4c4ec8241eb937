package com.pingan.education.classroom.base.data.entity;

import java.util.List;

/**
 * The review rounds of a class record (getHistoryRoundIdList): each round's creation time, and the
 * photos collected in each round.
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
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
