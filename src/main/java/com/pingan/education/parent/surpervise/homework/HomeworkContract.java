/*
 * Declares the contract between the homework screen and its presenter. The presenter loads
 * homework cards for a time range, status, subject and child, and moves between months that have
 * homework. It also sends a supervise request and fetches the subject list, and it reports results
 * to the View through these callbacks.
 */
package com.pingan.education.parent.surpervise.homework;

import com.pingan.education.parent.data.HomeWorkBean;
import com.pingan.education.parent.data.api.GetSubjectList;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface HomeworkContract {

  interface View extends BaseView {

    //更新卡片
    void updateCard(HomeWorkBean homeWorkBeans);

    void updateCardFail();

    void superviseSuc();

    /**
     * The presenter's month navigation passes the end of the newly loaded month here, at
     * 23:59:59.999, as the new selection.
     */
    void setCurrentSelectTime(long time);

    void updateSubject(List<GetSubjectList.SubjectRespList> subjectList);

    void showNoMoreData();

    /**
     * Called when backward month navigation finds no earlier month with homework; no request is
     * sent in that case.
     */
    void showNoPastData();
  }

  interface Presenter extends BasePresenter {



    /**
     * 获取指定 status, subjectId的有作业的月份信息
     */
    void getHomeWorkDataMonth();

    /**
     * 设置status, subjectId 给mvp层使用
     */
    void setData(String status, String subjectId, String childId);

    /**
     * 刷新作业卡片
     */
    void refreshHomework();

    /**
     * 获取指定 status, subjectId的下一个月的作业列表
     *
     * @param mCurrentSelectedTime 当前选中月的时间
     */
    void getNextMonthData(long mCurrentSelectedTime);

    /**
     * 获取指定 status, subjectId的上一个月的作业列表
     */
    void getLastMonthHomework(long mCurrentSelectedTime);

    /**
     * 根据月份, 拉取当月作业列表
     */
    void getMonthData(long dateTime);

    /**
     * 根据开始和结束时间拉取对应的作业列表
     */
    void getHomeworkTabs(String status,
                         String subjectId,
                         long startTime,
                         long endTime,
                         String studentId);

    /**
     * 催一催
     */
    void supervise(String role, String type, String homeworkName, String homeworkId);

    /**
     * 获取科目列表
     */
    void getSubjectList(int type, String childId);

    /**
     * The presenter's codes are 1 for seven days, 2 for thirty days and 3 for a calendar month.
     */
    void setTimeType(int timeType);
  }
}
