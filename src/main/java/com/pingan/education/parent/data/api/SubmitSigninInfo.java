/*
 * Records a parent's check-in for a student in a class and returns the resulting check-in summary.
 * The constructor stores the three ids as given. build() posts them as a JSON body to
 * "/app/parent/clockOperat" on the parent host. The reply is read into Entity, whose
 * parentClockTable list holds one ParentClockTable row per ranked parent, each with its own day
 * count and rank.
 */
package com.pingan.education.parent.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SubmitSigninInfo extends BaseApi<GenericResp<SubmitSigninInfo.Entity>> {

    @ApiParam
    private String parentId;

    @ApiParam
    private String studentId;

    @ApiParam
    private String classId;

    /**
     * The ids are stored without checks; an empty or null studentId is not replaced by the
     * supervised child as it is in the comment query.
     */
    public SubmitSigninInfo(String parentId,String studentId,String classId){
        this.parentId = parentId;
        this.studentId = studentId;
        this.classId = classId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of( getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/clockOperat"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                                   @Header("token") String token,
                                                   @Url String url,
                                                   @Body RequestBody body);
    }

   /**
    * Holds the summary returned after the check-in: clockStatus, the count for today, the current
    * parent's total days, the ranking table and the week bounds. weekStartDate and weekEndDate are
    * plain strings that are never parsed here, so their format is whatever the response contains.
    */
   public static class Entity{
        private int clockStatus;
        private int currentParentClockCountDays;
        /**
         * No default list is assigned, so this stays null until it is set; check it before
         * iterating rather than assuming an empty list.
         */
        private List<ParentClockTable> parentClockTable;
        private int  todayClockCount;
        private String weekEndDate;
        private String weekStartDate;

        public int getClockStatus() {
            return clockStatus;
        }

        public void setClockStatus(int clockStatus) {
            this.clockStatus = clockStatus;
        }

        public List<ParentClockTable> getParentClockTable() {
            return parentClockTable;
        }

        public void setParentClockTable(List<ParentClockTable> parentClockTable) {
            this.parentClockTable = parentClockTable;
        }

        public String getWeekStartDate() {
            return weekStartDate;
        }

        public void setWeekStartDate(String weekStartDate) {
            this.weekStartDate = weekStartDate;
        }

        public String getWeekEndDate() {
            return weekEndDate;
        }

        public void setWeekEndDate(String weekEndDate) {
            this.weekEndDate = weekEndDate;
        }

        public int getTodayClockCount() {
            return todayClockCount;
        }

        public void setTodayClockCount(int todayClockCount) {
            this.todayClockCount = todayClockCount;
        }

        public int getCurrentParentClockCountDays() {
            return currentParentClockCountDays;
        }

        public void setCurrentParentClockCountDays(int currentParentClockCountDays) {
            this.currentParentClockCountDays = currentParentClockCountDays;
        }
    }


    /**
     * One ranking row: a parent's id and head photo, the student's name, relationType, and that
     * parent's day count and rank. The fields are package-private with public accessors, so code
     * in this package can also read them directly.
     */
    public static class ParentClockTable{
        String headPhoto;
        int clockCountDay;
        int clockRank;
        String parentId;
        String studentName;
        int relationType;

        public int getClockCountDay() {
            return clockCountDay;
        }

        public void setClockCountDay(int clockCountDay) {
            this.clockCountDay = clockCountDay;
        }

        public int getClockRank() {
            return clockRank;
        }

        public void setClockRank(int clockRank) {
            this.clockRank = clockRank;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public int getRelationType() {
            return relationType;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }
    }

}
