/*
 * Fetches the record served by the parent host's clockInitQuery endpoint for one parent, student
 * and class, and maps the reply into Entity. A caller builds the object with the three ids and
 * then calls build(), which creates the Retrofit Api proxy and issues a GET with the header map,
 * token and request map supplied by BaseApi. Entity carries today's status and counts, the week's
 * start and end text, and a ranking list of ParentClockTable rows.
 */
package com.pingan.education.parent.data.api;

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

public class GetQuerySigninInfo extends BaseApi<GenericResp<GetQuerySigninInfo.Entity>> {
    @Override
    public Flowable<GenericResp<Entity>> build() {
        // getUrl combines AppConfig.HOST_PARENT with the fixed path into the absolute address that
        // the @Url parameter needs; the header map and token are fetched from the base class on
        // every build() call, not cached here.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/clockInitQuery"), getRequestMap());
    }

    @ApiParam
    private String parentId;
    @ApiParam
    private String studentId;
    @ApiParam
    private String classId;

    /**
     * No argument is checked: a null or empty id is stored as given.
     */
    public GetQuerySigninInfo(String parentId, String studentId, String classId) {
        this.parentId = parentId;
        this.studentId = studentId;
        this.classId = classId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    /**
     * Reply payload whose field names follow the keys of the sample reply below.
     */
    public static class Entity {

        /**
         * clockStatus : 0
         * todayClockCount : 1
         * isTodayClock : false
         * currentParentClockCountDays : 7
         *
         * weekStartDate : 2017-08-23
         * weekEndDate : 2017-08-29
         *
         * parentClockTable : [{"parentId":"126","studentName":"TEST2","headPhoto":"","relationType":1,"clockCountDay":"5","clockRank":"1"}]
         */

        private int clockStatus;
        private int todayClockCount;
        /**
         * Keeps the is prefix of the sample key isTodayClock, while the accessors use JavaBean
         * boolean naming, isTodayClock() and setTodayClock().
         */
        private boolean isTodayClock;
        private int currentParentClockCountDays;
        /**
         * The week bounds stay as text; nothing in this class parses them into dates.
         */
        private String weekStartDate;
        private String weekEndDate;
        /**
         * One ParentClockTable per element of the sample's parentClockTable array.
         */
        private List<ParentClockTable> parentClockTable;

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

        public boolean isTodayClock() {
            return isTodayClock;
        }

        public void setTodayClock(boolean todayClock) {
            isTodayClock = todayClock;
        }
    }


    /**
     * One ranking row; its fields are package-private rather than private, so code in this package
     * can reach them without the accessors.
     */
    public static class ParentClockTable {
        /**
         * parentId : 126
         * studentName : TEST2
         * headPhoto :
         * relationType : 1
         * clockCountDay : 5
         * clockRank : 1
         */

        String parentId;
        String studentName;
        String headPhoto;
        int relationType;
        int clockCountDay;
        /**
         * clockRank and clockCountDay are ints that default to 0 when never set, so a rank of 0
         * reads the same as no rank.
         */
        int clockRank;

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
