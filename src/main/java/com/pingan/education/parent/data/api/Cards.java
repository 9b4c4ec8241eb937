/*
 * Requests the homework cards for a child and class at a given time, and defines the reply shape
 * that Card also uses. The constructor stores the three query values. build chooses
 * /visitor/homework/cards when childId is null or empty and /app/homework/cards otherwise. It then
 * sends the header string, the token and the map from getRequestMap through a Retrofit proxy of
 * Api. The reply Entity carries the server time and a list of HomeworkTab items, each describing
 * one homework with most values kept as strings.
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

public class Cards extends BaseApi<GenericResp<Cards.Entity>> {
    @ApiParam
    private String childId;
    @ApiParam
    private String classId;
    @ApiParam
    private String time;

    /**
     * time is stored as text without parsing. Unlike GetHomeworkList, a child id of "0" is not
     * treated as a visitor here; only null or empty is.
     */
    public Cards(String childId, String classId, String time) {
        this.childId = childId;
        this.classId = classId;
        this.time = time;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // TextUtils.isEmpty is true for null and zero length. So "" goes to the visitor path,
        // while a single space goes to the app path.
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, TextUtils.isEmpty(childId) ? "/visitor/homework/cards"
                        : "/app/homework/cards"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @QueryMap Map<String, Object> params);
    }

    /**
     * getCardList and setCardList read and write the homeworkTabs field despite the different
     * name. The list and serverTime stay null when never assigned.
     */
    public static class Entity {
        private String serverTime;
        private List<Cards.Entity.HomeworkTab> homeworkTabs;

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public List<Cards.Entity.HomeworkTab> getCardList() {
            return homeworkTabs;
        }

        public void setCardList(List<Cards.Entity.HomeworkTab> cardList) {
            this.homeworkTabs = cardList;
        }

        /**
         * HomeworkTab is also the base of Card.Entity, so any field added here appears in the
         * single-card reply too. Values such as questionCount, createDate and endTime are strings
         * here, and Card converts them with CommonUtils before sending them. homeworkStatus is the
         * one int field, so it reads 0 when never set, while the other fields read null.
         */
        public static class HomeworkTab {
            private String superviseCount;
            private String isOverdue;
            private int homeworkStatus;
            private String createDate;
            private String homeworkId;
            private String status;
            private String submitTime;
            private String ranking;
            private List<String> photos;
            private String count;
            private String finishCount;
            private String endTime;
            private String questionCount;
            private String homeworkName;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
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

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getIsOverdue() {
                return isOverdue;
            }

            public void setIsOverdue(String isOverdue) {
                this.isOverdue = isOverdue;
            }

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public void setHomeworkId(String homeworkId) {
                this.homeworkId = homeworkId;
            }

            public String getHomeworkName() {
                return homeworkName;
            }

            public void setHomeworkName(String homeworkName) {
                this.homeworkName = homeworkName;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getFinishCount() {
                return finishCount;
            }

            public void setFinishCount(String finishCount) {
                this.finishCount = finishCount;
            }

            public String getQuestionCount() {
                return questionCount;
            }

            public void setQuestionCount(String questionCount) {
                this.questionCount = questionCount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getHomeworkStatus() {
                return homeworkStatus;
            }

            public void setHomeworkStatus(int homeworkStatus) {
                this.homeworkStatus = homeworkStatus;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }
        }
    }
}
