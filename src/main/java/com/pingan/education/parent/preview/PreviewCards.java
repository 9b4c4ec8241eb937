/*
 * Builds the parent-side request for one page of preview cards, filtered by date, status and
 * subject, and defines the shapes of its reply. build chooses the visitor or the logged-in
 * endpoint from childId and sends the stored values as the query map. The reply Entity carries the
 * server time, the page number, a total and a list of PreviewTaskDetail. PreviewCard's single-card
 * reply reuses PreviewTaskDetail, so changing its fields changes both replies.
 */
package com.pingan.education.parent.preview;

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
 * 家长端
 * 预习卡片列表
 */

public class PreviewCards extends BaseApi<GenericResp<PreviewCards.Entity>> {

    /**
     * 预习状态筛选
     */
    public static final int PREVIEW_STATUS_ALL = 0;//全部
    /**
     * These values go into the status parameter; 0 asks for every card regardless of status.
     */
    public static final int PREVIEW_STATUS_NORMAL = 1;
    public static final int PREVIEW_STATUS_OVERDURE = 2;


    /**
     * Sent as subjectId to ask for every subject instead of a single subject id.
     */
    public static final String PREVIEW_SUBJECT_ALL = "999";

    @ApiParam
    private String childId;
    @ApiParam
    private String classId;
    @ApiParam
    private String time;
    @ApiParam
    private int status;
    @ApiParam
    private String subjectId;
    @ApiParam
    private int pageSize;
    @ApiParam
    private int pageNo;

    /**
     * @param childId   学生ID
     * @param classId   班级ID
     * @param queryTime 查询日期
     * @param status    预习状态
     * @param subjectId 科目id，999代表所有
     * @param pageNo    页码
     * @param pageSize  页大小
     */
    public PreviewCards(String childId, String classId, String queryTime, int status, String subjectId, int pageNo, int pageSize) {
        super();
        this.childId = childId;
        this.classId = classId;
        this.time = queryTime;
        this.status = status;
        this.subjectId = subjectId;
        // The fields are assigned in the opposite order to the constructor's arguments: callers
        // pass pageNo before pageSize.
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        Map<String, Object> requestMap = getRequestMap();
        // A null or empty childId selects the visitor endpoint and any other value the /app one.
        // PreviewTask instead compares childId with "0", so the two requests decide differently
        // whether the caller is a visitor.
        return api.of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, TextUtils.isEmpty(childId) ? "/visitor/preview/cardsV3" : "/app/preview/cardsV3"), requestMap);
    }

    public class Entity {
        private String serverTime;
        private List<PreviewTaskDetail> previewCardList;
        private int pageNo;
        private int totle;


        public String getServerTime() {
            return serverTime;
        }

        /**
         * Returns the previewCardList field as it is, so it can be null when the reply carries no
         * list.
         */
        public List<PreviewTaskDetail> getCardList() {
            return previewCardList;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getTotle() {
            return totle;
        }
    }

    /**
     * Static, so it can exist without an outer PreviewCards instance. PreviewCard.Entity
     * subclasses it to reuse every field and getter.
     */
    public static class PreviewTaskDetail {
        private String rootId;
        private String chapterName;
        private String subjectName;
        private String pushTimer;
        private String childRootId;
        private String finishTime;
        private String deadline;
        private List<String> photos;
        private String compeletPercent;
        private int isOverdue;
        private int taskCount;
        private int finishCount;
        private int superviseCount;
        private int status;
        private int participatorCount;

        public String getChapterName() {
            return chapterName;
        }

        public String getChildRootId() {
            return childRootId;
        }

        public String getDeadline() {
            return deadline;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public String getFinishTime() {
            return finishTime;
        }

        /**
         * Turns the integer flag into a boolean. Only 1 counts as overdue, so 0, 2 or any other
         * value reads as false.
         */
        public boolean getIsOverdue() {
            return isOverdue == 1;
        }

        public int getParticipatorCount() {
            return participatorCount;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getCompeletPercent() {
            return compeletPercent;
        }

        public String getPushTimer() {
            return pushTimer;
        }

        public String getRootId() {
            return rootId;
        }

        public int getStatus() {
            return status;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getSuperviseCount() {
            return superviseCount;
        }

        public int getTaskCount() {
            return taskCount;
        }
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headers,
                                         @Header("token") String token,
                                         @Url String path,
                                         @QueryMap Map<String, Object> params);
    }
}
