/*
 * Loads the preview card list for a child and class at a given time from the parent host, picking
 * the visitor or the signed-in path by childId. The constructor stores childId, classId and the
 * query time. build() issues the GET through the Retrofit Api proxy with the base class's header
 * map, token and request map. The reply maps into Entity, a server time plus a list of PreviewCard
 * records, and every PreviewCard field except photos, counts included, is kept as text.
 */
package com.pingan.education.parent.data.api;

import android.text.TextUtils;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 预习卡相关接口
 */
public class PreviewCards extends BaseApi<GenericResp<PreviewCards.Entity>> {
    @Override
    public Flowable<GenericResp<Entity>> build() {
        // TextUtils.isEmpty is true for null or a zero-length string, so either selects
        // /visitor/preview/cards, while any other childId selects /app/preview/cardsV2; Homework
        // uses the same rule.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT,
            TextUtils.isEmpty(childId) ? "/visitor/preview/cards" : "/app/preview/cardsV2"), getRequestMap());
    }

    @ApiParam
    private String childId;
    @ApiParam
    private String classId;
    /**
     * The field is named time while the constructor calls the value queryTime.
     */
    @ApiParam
    private String time;

    /**
     * Nothing is parsed or checked: queryTime is stored as given, and a null childId is kept and
     * later sends build() to the visitor path.
     */
    public PreviewCards(String childId, String classId, String queryTime) {
        this.childId = childId;
        this.classId = classId;
        this.time = queryTime;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(
            @Header("headerMap") String headerMap,
            @Header("token") String token,
            @Url String url,
            @QueryMap Map<String, Object> map);
    }

    public static class Entity {
        /**
         * Kept as the text sent by the server; nothing here converts it.
         */
        private String serverTime;
        /**
         * Reached through getCardList and setCardList, whose names do not match the field name
         * previewCardList.
         */
        private List<PreviewCard> previewCardList;

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public List<PreviewCard> getCardList() {
            return previewCardList;
        }

        public void setCardList(List<PreviewCard> previewCardList) {
            this.previewCardList = previewCardList;
        }

        /**
         * One card. Counts such as finishCount, questionCount and pageCount, the values isOverdue
         * and status, and times such as deadline, finishTime and playSecond are all Strings, so
         * callers must parse them before any arithmetic or comparison.
         */
        public static class PreviewCard {
            private String finishCount;
            private String rootId;
            private String superviseCount;
            /**
             * The only list field on a card, holding one string per photo.
             */
            private List<String> photos;
            private String chapterName;
            private String isOverdue;
            private String previewId;
            private String subjectName;
            /**
             * correctCount and questionCount are separate strings; any ratio between them has to
             * be computed by the caller after parsing both.
             */
            private String correctCount;
            private String deadline;
            private String finishTime;
            private String pageCount;
            private String playSecond;
            private String questionCount;
            /**
             * ranking is text like the counts, so sorting cards by it as strings would not give
             * numeric order.
             */
            private String ranking;
            private String status;
            private String taskType;

            public String getFinishCount() {
                return finishCount;
            }

            public void setFinishCount(String finishCount) {
                this.finishCount = finishCount;
            }

            public String getRootId() {
                return rootId;
            }

            public void setRootId(String rootId) {
                this.rootId = rootId;
            }

            public String getSuperviseCount() {
                return superviseCount;
            }

            public void setSuperviseCount(String superviseCount) {
                this.superviseCount = superviseCount;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public void setPhotos(List<String> photos) {
                this.photos = photos;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public String getIsOverdue() {
                return isOverdue;
            }

            public void setIsOverdue(String isOverdue) {
                this.isOverdue = isOverdue;
            }

            public String getPreviewId() {
                return previewId;
            }

            public void setPreviewId(String previewId) {
                this.previewId = previewId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getCorrectCount() {
                return correctCount;
            }

            public void setCorrectCount(String correctCount) {
                this.correctCount = correctCount;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getPageCount() {
                return pageCount;
            }

            public void setPageCount(String pageCount) {
                this.pageCount = pageCount;
            }

            public String getPlaySecond() {
                return playSecond;
            }

            public void setPlaySecond(String playSecond) {
                this.playSecond = playSecond;
            }

            public String getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(String questionCount) {
                this.questionCount = questionCount;
            }

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }
        }
    }
}
