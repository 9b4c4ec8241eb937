/*
 * Fetches exercise recommendations from the homework host as a tab id plus a list of tab entries.
 * Unlike most requests beside it, build() sends only the token header, with no header map, plus
 * the full URL and request map over GET. Each entry gives a rank, cost time, exercise type,
 * question count, source and a list of knowledge point names.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class Recommend extends BaseApi<GenericResp<Recommend.Entity>> {

    public static class Entity {

        private String tabId;
        private List<TabRespListBean> tabRespList;

        public List<TabRespListBean> getTabRespList() {
            return tabRespList;
        }

        public void setTabRespList(List<TabRespListBean> tabRespList) {
            this.tabRespList = tabRespList;
        }

        public String getTabId() {
            return tabId;
        }

        public void setTabId(String tabId) {
            this.tabId = tabId;
        }

        /**
         * One recommended entry. Its numeric fields are ints, so an omitted rank, costTime or
         * questionNum reads as 0 and cannot be told apart from a real 0.
         */
        public static class TabRespListBean {
            /**
             * questionSource : xxx
             * rank :
             * costTime :
             * exerciseType :
             * questionNum :
             * knowLedgeList : ["知识点1","知识点1"]
             */

            private int rank;
            private int costTime;
            private String exerciseType;
            private int questionNum;
            private String questionSource;
            private List<String> knowLedgeList;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getCostTime() {
                return costTime;
            }

            public void setCostTime(int costTime) {
                this.costTime = costTime;
            }

            public String getExerciseType() {
                return exerciseType;
            }

            public void setExerciseType(String exerciseType) {
                this.exerciseType = exerciseType;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            /**
             * Returns questionSource, the field written by setQuestionSource. Search for this
             * getter's name when tracing where the source is read.
             */
            public String getTeachingPlanQuestionsource() {
                return questionSource;
            }

            public void setQuestionSource(String questionSource) {
                this.questionSource = questionSource;
            }

            /**
             * Returns the list field itself, so changes a caller makes to it are seen by every
             * holder of this entry.
             */
            public List<String> getKnowLedgeList() {
                return knowLedgeList;
            }

            public void setKnowLedgeList(List<String> knowLedgeList) {
                this.knowLedgeList = knowLedgeList;
            }
        }
    }

    public interface Api {
        /**
         * Takes only three arguments, in this order: the token header, the full URL and the query
         * map. build() must pass them in the same order.
         */
        @GET
        Flowable<GenericResp<Entity>> of(@Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/exercise/recommend"), getRequestMap());
    }
}
