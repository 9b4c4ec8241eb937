/*
 * Retrofit GET for one page of the logged-in student's homework list report, built from the
 * constructor's filters. The student id is read from the user centre when the request object is
 * created. Each constructor argument is stored in a field marked @ApiParam as a request parameter.
 * build sends the request to the homework host, and the answer is a GenericResp around Entity,
 * which pairs the page's homework items with per-status counts for the month. Item also has
 * setters, so callers can change a row after it is parsed.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One page of the current student's homework of a subject in a month, filtered by status, with the
 * month's count per status. Month 0 asks for the current month. The status filter is a bit set of
 * the statuses (1 new, 2 awaiting review, 4 reviewed, 8 overdue; 15 all).
 */
public class GetHomeworkListReport extends BaseApi<GenericResp<GetHomeworkListReport.Entity>> {

    /**
     * Captured once in the constructor, so a request object made before the logged-in user changes
     * still asks for the earlier student.
     */
    @ApiParam
    private String studentId;
    @ApiParam
    private int subjectId;
    @ApiParam
    private int month;
    @ApiParam
    private int year;
    /**
     * A bit set, so statuses combine by adding their bits: new plus overdue is 1 + 8 = 9.
     */
    @ApiParam
    private int homeworkStatus;
    /**
     * Paging applies to the homework list. The per-status counts describe the month as a whole.
     */
    @ApiParam
    private int pageNum;
    @ApiParam
    private int pageSize;

    /**
     * The order is subjectId, month, year, status, pageNum, pageSize. Month comes before year, and
     * all are ints, so swapping them still compiles but asks for another period.
     */
    public GetHomeworkListReport(int subjectId, int month, int year, int homeworkStatus, int pageNum, int pageSize) {
        this.studentId = UserCenter.getUserInfo().getPersonId();
        this.subjectId = subjectId;
        this.month = month;
        this.year = year;
        this.homeworkStatus = homeworkStatus;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The path ends at getHomeworkListReport on the homework host. The base class adds the
        // headers, token and query map built from this object.
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/studentreport/getHomeworkListReport"), getRequestMap());
    }

    public static class Entity {
        private HomeworkListRespBean homeworkListResp;
        private List<MonthHomeworkStatRespsBean> monthHomeworkStatResps;

        public HomeworkListRespBean getHomeworkListResp() {
            return homeworkListResp;
        }

        public List<MonthHomeworkStatRespsBean> getMonthHomeworkStatResps() {
            return monthHomeworkStatResps;
        }

        /** One status of the status picker: its name, how many homework have it, its bit. */
        public static class MonthHomeworkStatRespsBean {
            private String label;
            private int count;
            /**
             * This is a filter bit (1, 2, 4 or 8), not the text code of Item.homeworkStatus.
             * Reviewed is bit 4 here but "3" on an item, so a picked entry's status goes straight
             * to the constructor, while an item's code does not.
             */
            private int status;

            public String getLabel() {
                return label;
            }

            public int getCount() {
                return count;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class HomeworkListRespBean {
            private List<Item> list;

            public List<Item> getList() {
                return list;
            }

            public static class Item {
                private String homeworkId;
                private String homeworkSubmitId;
                private String homeworkName;
                /** "1" new, "2" awaiting review, "3" reviewed, "4" overdue */
                private String homeworkStatus;
                /** "1" nothing to claim, "2" to claim, "3" claimed */
                private String pointStatus;
                private String homeworkExperienceScore;
                /**
                 * Plain counts for the homework: its questions, the students who handed it in, and
                 * this student's submissions.
                 */
                private int questionCount;
                private int submitStudentCount;
                private int mySubmitNum;
                /** 1 online, 2 scan, 3 AI scan, 4 AI cover */
                private int submitType;
                /**
                 * correctRate and beatRate arrive as whole numbers, so no fractional part is kept.
                 */
                private int correctRate;
                private int wrongCount;
                private int beatRate;
                /** The day the homework is grouped under ("10月12日 周一"). */
                private String groupDay;
                /**
                 * Preformatted end-time texts from the server. Only endTimeStr can be replaced
                 * through a setter.
                 */
                private String endTimeStr;
                private String endTimeNoWeek;
                /**
                 * A short list of early submitters, each with a name, an image path and a correct
                 * rate. The setter replaces the list as a whole.
                 */
                private List<Student> studentUserList;

                /**
                 * homeworkId names the homework and homeworkSubmitId this student's submission of
                 * it. Neither has a setter.
                 */
                public String getHomeworkId() {
                    return homeworkId;
                }

                public String getHomeworkSubmitId() {
                    return homeworkSubmitId;
                }

                public String getHomeworkName() {
                    return homeworkName;
                }

                public void setHomeworkName(String homeworkName) {
                    this.homeworkName = homeworkName;
                }

                public String getHomeworkStatus() {
                    return homeworkStatus;
                }

                /**
                 * The setters let a caller update a parsed row in place. The values keep the text
                 * codes noted on the fields.
                 */
                public void setHomeworkStatus(String homeworkStatus) {
                    this.homeworkStatus = homeworkStatus;
                }

                public String getPointStatus() {
                    return pointStatus;
                }

                public void setPointStatus(String pointStatus) {
                    this.pointStatus = pointStatus;
                }

                public String getHomeworkExperienceScore() {
                    return homeworkExperienceScore;
                }

                public void setHomeworkExperienceScore(String homeworkExperienceScore) {
                    this.homeworkExperienceScore = homeworkExperienceScore;
                }

                public int getQuestionCount() {
                    return questionCount;
                }

                public void setQuestionCount(int questionCount) {
                    this.questionCount = questionCount;
                }

                public int getSubmitStudentCount() {
                    return submitStudentCount;
                }

                public void setSubmitStudentCount(int submitStudentCount) {
                    this.submitStudentCount = submitStudentCount;
                }

                public int getMySubmitNum() {
                    return mySubmitNum;
                }

                public void setMySubmitNum(int mySubmitNum) {
                    this.mySubmitNum = mySubmitNum;
                }

                public int getSubmitType() {
                    return submitType;
                }

                public void setSubmitType(int submitType) {
                    this.submitType = submitType;
                }

                public int getCorrectRate() {
                    return correctRate;
                }

                public void setCorrectRate(int correctRate) {
                    this.correctRate = correctRate;
                }

                public int getWrongCount() {
                    return wrongCount;
                }

                public void setWrongCount(int wrongCount) {
                    this.wrongCount = wrongCount;
                }

                public int getBeatRate() {
                    return beatRate;
                }

                public void setBeatRate(int beatRate) {
                    this.beatRate = beatRate;
                }

                /**
                 * groupDay has a getter only, so it keeps the server's text.
                 */
                public String getGroupDay() {
                    return groupDay;
                }

                public String getEndTimeStr() {
                    return endTimeStr;
                }

                public void setEndTimeStr(String endTimeStr) {
                    this.endTimeStr = endTimeStr;
                }

                public String getEndTimeNoWeek() {
                    return endTimeNoWeek;
                }

                public List<Student> getStudentUserList() {
                    return studentUserList;
                }

                public void setStudentUserList(List<Student> studentUserList) {
                    this.studentUserList = studentUserList;
                }

                /** One of the first students to hand the homework in. */
                public static class Student {
                    private String studentName;
                    private String studentImagePath;
                    private int studentCorrectRate;

                    public String getStudentName() {
                        return studentName;
                    }

                    public String getStudentImagePath() {
                        return studentImagePath;
                    }

                    public int getStudentCorrectRate() {
                        return studentCorrectRate;
                    }
                }
            }
        }
    }
}
