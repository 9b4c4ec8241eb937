/*
 * Turns sign-in ranking rows from two response types into one bean. Each bean holds a day count, a
 * rank, a parent id, a student name, a head photo and a relation type. Both static transform
 * methods copy each row field by field into a new list, keep the input order, and return an empty
 * list for null input.
 */
package com.pingan.education.parent.data;

import com.pingan.education.parent.data.api.GetQuerySigninInfo;
import com.pingan.education.parent.data.api.SubmitSigninInfo;

import java.util.ArrayList;
import java.util.List;

public class SigninRankBean {
    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the setters.
     */
    int clockCountDay;
    int clockRank;
    String parentId;
    String studentName;
    String headPhoto;
    public SigninRankBean(int clockCountDay, int clockRank, String parentId, String studentName , String headPhoto ,int relationType) {
        this.clockCountDay = clockCountDay;
        this.clockRank = clockRank;
        this.parentId = parentId;
        this.studentName = studentName;
        this.headPhoto = headPhoto;
        this.relationType = relationType;
    }
    /**
     * Declared after the constructor but assigned inside it; the field's position does not change
     * that.
     */
    int relationType;

    public static List<SigninRankBean> transformBeanForGetSignInfo(List<GetQuerySigninInfo.ParentClockTable> list) {
        List<SigninRankBean> lists = new ArrayList<>();
        SigninRankBean signinRankBean;
        // Null input gives an empty list rather than null, so callers can iterate the result
        // without a check.
        if (list == null) {
            return lists;
        }
        // Rows are copied in input order. A null element throws NullPointerException on its first
        // getter call.
        for (int i = 0; i < list.size(); ++i) {
            signinRankBean = new SigninRankBean(list.get(i).getClockCountDay(),list.get(i).getClockRank(),
                    list.get(i).getParentId(),list.get(i).getStudentName(),list.get(i).getHeadPhoto(),list.get(i).getRelationType());
            lists.add(signinRankBean);
        }
        return lists;
    }

    /**
     * Performs the same copy as transformBeanForGetSignInfo, applied to the submit response's row
     * type. The two row types share getter names but no common type here, so each needs its own
     * loop.
     */
    public static List<SigninRankBean> transformBeanForSubmitSigninfo(List<SubmitSigninInfo.ParentClockTable> list) {
        List<SigninRankBean> lists = new ArrayList<>();
        SigninRankBean signinRankBean;
        // Null input gives an empty list here too, as in the other transform.
        if (list == null) {
            return lists;
        }
        for (int i = 0; i < list.size(); ++i) {
            signinRankBean = new SigninRankBean(list.get(i).getClockCountDay(),list.get(i).getClockRank(),
                    list.get(i).getParentId(),list.get(i).getStudentName(),list.get(i).getHeadPhoto(),list.get(i).getRelationType());
            lists.add(signinRankBean);
        }
        return lists;
    }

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
