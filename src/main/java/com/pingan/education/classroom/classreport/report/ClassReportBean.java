/*
 * Describes one item of the class report list and formats its date strings for display. The raw
 * startDate and endDate values are cut to fixed prefixes or slices by character position. The
 * getters therefore assume the server's layout of date, space and time, and return strings shorter
 * than a cut whole. Several getters turn null into an empty string or an empty list, so callers
 * can skip null checks.
 */
package com.pingan.education.classroom.classreport.report;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 获取课堂报告列表item bean
 */

public class ClassReportBean implements Serializable {

    private String id;
    private String reportId;
    private String schoolName;
    private String classId;
    private String className;
    private String courseId;
    private String gradeId;
    private String gradeName;

    private String subjectId;
    private String subjectName;
    private String startDate;
    private String endDate;
    private List<String> knowledgePoints;
    private String teacherName;
    private String headImage;
    private String classCode;

    /**
     * The pattern getStudentEndDay uses both to read the ten-character day from getEndDay and to
     * write its result.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public String getReportId() {
        return reportId==null ? "" : reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getStartDate() {
        if (startDate==null){
            return "";
        }
        // A 19-character value keeps its first 16 characters and drops the final three; anything
        // up to 16 characters comes back unchanged.
        if (startDate.length() < 17){
            return startDate;
        }
        return startDate.substring(0, 16);
    }

    public String getEndDate() {
        if (endDate!=null && endDate.length() >= 8){
            // Takes the five characters that end three before the end. For a 19-character value
            // these are characters 11 to 15, the hour and minute when the value ends in a seconds
            // field.
            return endDate.substring(endDate.length() - 8, endDate.length() - 3);
        }
        return "";
    }

    public String getEndDate2() {
        if (endDate==null){
            return "";
        }
        if (endDate.length()<17){
            return endDate;
        }
        return endDate.substring(0, 16);
    }

    public String getStartDay(){
        if (startDate==null){
            return "";
        }
        // The first ten characters are the yyyy-MM-dd day that getStudentEndDay parses.
        if (startDate.length()<11){
            return startDate;
        }
        return startDate.substring(0,10);
    }

    public String getEndDay(){
        if (endDate==null){
            return "";
        }
        if (endDate.length()<11){
            return endDate;
        }
        return endDate.substring(0,10);
    }

    public String getStudentEndDay() {
        try {
            Date date = format.parse(getEndDay());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moves back one calendar day, with Calendar rolling over the month and year as
            // needed. A null or unparsable end day lands in the catch block and gives an empty
            // string.
            calendar.add(Calendar.DATE, -1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getHeadImage() {
        return headImage;
    }

    public List<String> getKnowledgePoints() {
        return knowledgePoints==null ? new ArrayList<>() : knowledgePoints;
    }

    public String getTeacherName() {
        return teacherName == null ? "" : teacherName;
    }

    public String getClassCode() {
        return classCode;
    }
}
