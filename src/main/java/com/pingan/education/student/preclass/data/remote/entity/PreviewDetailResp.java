/*
 * Carries one preview assignment's detail: title and timing strings, the participant count and
 * photos, finisher names, and two nested lists for exercises and resources. Every list getter
 * stores an empty ArrayList when its field is null, so the returned list is never null and edits
 * to it stay in the object. The STATUS, STATE and TYPE constants give names to codes; nothing in
 * this class checks incoming values against them.
 */
package com.pingan.education.student.preclass.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

public class PreviewDetailResp {
    /**
     * Status codes 1 to 4. The nested beans store status as a plain int without checking it
     * against these codes.
     */
    public static final int STATUS_UNSTART = 1;
    public static final int STATUS_IN = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_OUT_TIME = 4;
    private String chapterName;
    private String title;
    /**
     * deadline, finishTime and participateTime stay strings; this class never parses them.
     */
    private String deadline;
    private String finishTime;
    private String participateTime;
    /**
     * participatorCount is stored separately from participatorPhoto, and nothing here keeps the
     * two in step.
     */
    private int participatorCount;
    private String prepareLessonId;
    private String subjectName;
    private List<PreviewDetailExerciseRespsBean> previewDetailExerciseResps;
    private List<PreviewDetailResourceRespsBean> previewDetailResourceResps;
    private List<String> finishPersonNames;
    private List<String> participatorPhoto;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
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

    public String getParticipateTime() {
        return participateTime;
    }

    public void setParticipateTime(String participateTime) {
        this.participateTime = participateTime;
    }

    public int getParticipatorCount() {
        return participatorCount;
    }

    public void setParticipatorCount(int participatorCount) {
        this.participatorCount = participatorCount;
    }

    public String getPrepareLessonId() {
        return prepareLessonId;
    }

    public void setPrepareLessonId(String prepareLessonId) {
        this.prepareLessonId = prepareLessonId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        // Returns "" for null and for any title that contains the text null anywhere. For example,
        // "null" and "Unit null review" both give "", while "Unit 3" comes back unchanged. The
        // match is case-sensitive, so "NULL" passes through.
        if (title == null || title.contains("null")) {
            return "";
        } else {
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getFinishPersonNames() {
        // After setFinishPersonNames(null), this getter returns a fresh empty list, not the
        // earlier one.
        if (finishPersonNames == null) {
            finishPersonNames = new ArrayList<>();
        }
        return finishPersonNames;
    }

    public void setFinishPersonNames(List<String> finishPersonNames) {
        this.finishPersonNames = finishPersonNames;
    }

    public List<PreviewDetailExerciseRespsBean> getPreviewDetailExerciseResps() {
        if (previewDetailExerciseResps == null) {
            previewDetailExerciseResps = new ArrayList<>();
        }
        return previewDetailExerciseResps;
    }

    public void setPreviewDetailExerciseResps(List<PreviewDetailExerciseRespsBean> previewDetailExerciseResps) {
        this.previewDetailExerciseResps = previewDetailExerciseResps;
    }

    public List<PreviewDetailResourceRespsBean> getPreviewDetailResourceResps() {
        if (previewDetailResourceResps == null) {
            previewDetailResourceResps = new ArrayList<>();
        }
        return previewDetailResourceResps;
    }

    public void setPreviewDetailResourceResps(List<PreviewDetailResourceRespsBean> previewDetailResourceResps) {
        this.previewDetailResourceResps = previewDetailResourceResps;
    }

    public List<String> getParticipatorPhoto() {
        if (participatorPhoto == null) {
            participatorPhoto = new ArrayList<>();
        }
        return participatorPhoto;
    }

    public void setParticipatorPhoto(List<String> participatorPhoto) {
        this.participatorPhoto = participatorPhoto;
    }

    /**
     * Exercise row holding a question count, a status code and the exercise id, all passed through
     * unchanged.
     */
    public static class PreviewDetailExerciseRespsBean {
        private int questionCount;
        private int status;
        private String studentExerciseId;

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStudentExerciseId() {
            return studentExerciseId;
        }

        public void setStudentExerciseId(String studentExerciseId) {
            this.studentExerciseId = studentExerciseId;
        }

    }

    public static class PreviewDetailResourceRespsBean {
        /**
         * Type ids are strings, so compare them with equals. getResourceTypeId never returns null,
         * so calling equals on either side is free of NullPointerException.
         */
        public static final String TYPE_KJ = "2";
        public static final String TYPE_WK = "15";

        /**
         * State codes 1 to 3 reuse the numbers of the first three outer STATUS constants.
         */
        public static final int STATE_NO_START = 1;
        public static final int STATE_DOING = 2;
        public static final int STATE_DONE = 3;

        /**
         * pageCount and tagCount are plain ints with no bounds, and unset values read as 0.
         */
        private int pageCount;
        /**
         * playSecond is a string here, while PostUpdateWK takes a long, so callers have to convert
         * between the two.
         */
        private String playSecond;
        private String resourceTypeId;//2课件
        private String resourceTypeName;
        /**
         * extension is public with no getter and stays null until assigned; isMediaFile then
         * throws NullPointerException.
         */
        public String extension;
        private int status;
        private String studentResourceId;

        private int tagCount;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getPlaySecond() {
            return playSecond;
        }

        public void setPlaySecond(String playSecond) {
            this.playSecond = playSecond;
        }

        public String getResourceTypeId() {
            // Null becomes "", so callers can call equals on the result directly.
            return resourceTypeId == null ? "" : resourceTypeId;
        }

        public void setResourceTypeId(String resourceTypeId) {
            this.resourceTypeId = resourceTypeId;
        }

        public String getResourceTypeName() {
            return resourceTypeName;
        }

        public void setResourceTypeName(String resourceTypeName) {
            this.resourceTypeName = resourceTypeName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStudentResourceId() {
            return studentResourceId;
        }

        public void setStudentResourceId(String studentResourceId) {
            this.studentResourceId = studentResourceId;
        }

        public int getTagCount() {
            return tagCount;
        }

        public void setTagCount(int tagCount) {
            this.tagCount = tagCount;
        }


        public boolean isMediaFile() {
            // Makes an exact, case-sensitive match against nine audio and video extensions, so
            // "MP4" or ".mp4" return false.
            return extension.equals("flv") || extension.equals("avi") || extension.equals("wmv")
                    || extension.equals("mp4") || extension.equals("asf") || extension.equals("wma")
                    || extension.equals("wav") || extension.equals("m4a") || extension.equals("mp3");
        }


    }
}
