/*
 * Requests the list of tasks inside one preview card and describes the reply. The constructor
 * stores childId and the two optional root ids. build picks the visitor or /app endpoint by
 * comparing childId with "0", then sends a GET with the stored values as the query map. The reply
 * Entity holds the card's chapter, subject, deadline and counts, plus one PreviewCardDetail per
 * task.
 */
package com.pingan.education.parent.preview;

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

public class PreviewTask extends BaseApi<GenericResp<PreviewTask.Entity>> {

    @ApiParam
    private String childId;
    /**
     * Marked required = false, as rootId is, while childId keeps the plain annotation.
     */
    @ApiParam(required = false)
    private String childRootId;
    @ApiParam(required = false)
    private String rootId;

    public PreviewTask(String childId, String childRootId, String rootId) {
        this.childId = childId;
        this.childRootId = childRootId;
        this.rootId = rootId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        Map<String, Object> requestMap = getRequestMap();
        // childId must not be null, because equals is called on it. Only exactly "0" selects the
        // visitor path; an empty string goes to the /app path, unlike PreviewCards, where empty
        // means visitor.
        return api.of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT,
            childId.equals("0") ? "/visitor/preview/card/tasks" : "/app/preview/card/tasks"), requestMap);
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headers,
                                         @Header("token") String token,
                                         @Url String path,
                                         @QueryMap Map<String, Object> params);
    }

    public class Entity {
        private String chapterName;
        private String subjectName;
        /**
         * Spelled deadLine here but deadline in PreviewTaskDetail, so the two replies name this
         * value differently.
         */
        private String deadLine;
        private int taskCount;
        private int finishTaskCount;
        private int status;
        private int completeNum;
        private int participateNum;
        private List<PreviewCardDetail> previewTaskList;

        public List<PreviewCardDetail> getPreviewTaskList() {
            return previewTaskList;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getFinishTaskCount() {
            return finishTaskCount;
        }

        public int getTaskCount() {
            return taskCount;
        }

        public int getStatus() {
            return status;
        }

        public String getDeadLine() {
            return deadLine;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        /**
         * The getter starts with a lower-case p, so callers must use getparticipateNum exactly as
         * spelled.
         */
        public int getparticipateNum() {
            return participateNum;
        }
    }

    /**
     * Static, so entries can exist without an outer PreviewTask. questionCount, pageCount and
     * tagCount are strings, so callers must parse them before doing any arithmetic.
     */
    public static class PreviewCardDetail {
        private int taskType;
        private String taskName;
        private String playSecond;
        private int status;
        private String questionCount;
        private String pageCount;
        private String tagCount;
        private String extension;

        public String getExtension() {
            return extension;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getPlaySecond() {
            return playSecond;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public int getStatus() {
            return status;
        }

        public String getTagCount() {
            return tagCount;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTaskType() {
            return taskType;
        }
    }
}
