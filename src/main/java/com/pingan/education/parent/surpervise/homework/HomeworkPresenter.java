/*
 * Loads homework cards for the parent homework screen and passes the results to the view. The
 * range to query lives in mStartTime and mEndTime. refreshHomework sets that range from the
 * current time type: the last seven or thirty days, or a whole calendar month. Month navigation
 * resets the range to another month's bounds before calling getHomeworkTabs, and it relies on
 * mHomeworkTimeNodes, the list of months fetched by getHomeWorkDataMonth, so setData and that
 * fetch should come first.
 */
package com.pingan.education.parent.surpervise.homework;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.parent.data.HomeWorkBean;
import com.pingan.education.parent.data.api.GetHomeWorkMonth;
import com.pingan.education.parent.data.api.GetHomeworkList;
import com.pingan.education.parent.data.api.GetSubjectList;
import com.pingan.education.parent.data.api.Supervise;
import com.pingan.education.utils.IsNullUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeworkPresenter implements HomeworkContract.Presenter {

    /**
     * Holds SEVENDAY, THIRTYDAY or MONTH. It is 0 until setTimeType runs, and while it is 0
     * refreshHomework queries the stored range unchanged.
     */
    private int mCurTimeType;
    /**
     * In MONTH mode, an mStartTime of 0 means no month has been loaded yet, so refreshHomework
     * then loads the month containing mEndTime.
     */
    private long mStartTime;
    private long mEndTime;

    private static final int THIRTYDAY = 2;
    private static final int SEVENDAY = 1;
    private static final int MONTH = 3;

    private final HomeworkContract.View mView;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private static final String TAG = "HomeworkPresenter";
    /**
     * Each entry is a month timestamp with a flag, and a nonzero flag marks a month with homework.
     * Navigation walks this list by index, so its order matters.
     */
    private List<GetHomeWorkMonth.DataMonth> mHomeworkTimeNodes = new ArrayList<>();

    private String mStatus = "0";
    private String mSubjectId = "0";
    private String mChildId;

    public HomeworkPresenter(HomeworkContract.View view) {
        mView = view;
    }

    private static final String CODE_SUC = "success";
    private static final String CODE_SUBMITED = "submitted";

    @Override
    public void init() {
        mEndTime = System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }

    public boolean homeworkMonthHasData() {
        if (mHomeworkTimeNodes != null && mHomeworkTimeNodes.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void getHomeWorkDataMonth() {
        long endTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        // The window runs from the same day and time twelve months earlier up to now.
        calendar.add(Calendar.MONTH, -12);
        long startTime = calendar.getTimeInMillis();
        // String.valueOf turns a null mChildId into the text "null" rather than passing null.
        ApiExecutor.executeWithLifecycle(new GetHomeWorkMonth(mStatus, mSubjectId, String.valueOf(mChildId),
                startTime, endTime).build(), new ApiSubscriber<GenericResp<GetHomeWorkMonth.Entity>>() {
            @Override
            public void onNext(GenericResp<GetHomeWorkMonth.Entity> entityGenericResp) {
                if (entityGenericResp.isSuccess()) {
                    // The list is replaced only on success. On failure the previous list stays,
                    // and an empty list makes getHasDataMonth accept any month.
                    mHomeworkTimeNodes = entityGenericResp.getBody().dataMonths;
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        },mView.bindUntilDestroy());
    }

    @Override
    public void setTimeType(int timeType) {
        // Switching into MONTH from another type resets the range so the next refresh loads the
        // current month; staying in MONTH keeps the month being viewed.
        if (timeType == MONTH && mCurTimeType != MONTH) {
            mStartTime = 0;
            mEndTime = System.currentTimeMillis();
        }
        mCurTimeType = timeType;
    }

    @Override
    public void setData(String status, String subjectId, String childId) {
        mStatus = status;
        mSubjectId = subjectId;
        mChildId = childId;
    }

    @Override
    public void getNextMonthData(final long currentSelectedTime) {
        long mCurrentSelectedTime = getTheMonthHomeWork(currentSelectedTime, true);
        if (mCurrentSelectedTime == -1) {
            mView.showNoMoreData();
        } else {
            mView.setCurrentSelectTime(mCurrentSelectedTime);
        }
    }

    @Override
    public void getLastMonthHomework(final long currentSelectedTime) {
        long mCurrentSelectedTime = getTheMonthHomeWork(currentSelectedTime, false);
        if (mCurrentSelectedTime == -1) {
            mView.showNoPastData();
        } else {
            mView.setCurrentSelectTime(mCurrentSelectedTime);
        }
    }

    @Override
    public void refreshHomework() {
        if (mCurTimeType == SEVENDAY) {
            // The window ends one day before now, at the current clock time. Seven-day mode starts
            // six days before that end and thirty-day mode 29 days before it, giving seven and
            // thirty calendar days.
            mEndTime = getPastDay(System.currentTimeMillis(), -1);
            mStartTime = getPastDay(mEndTime, -6);
        } else if (mCurTimeType == THIRTYDAY) {
            mEndTime = getPastDay(System.currentTimeMillis(), -1);
            mStartTime = getPastDay(mEndTime, -29);
        } else if (mCurTimeType == MONTH) {
            //首次进入作业
            if (mStartTime == 0) {
                getMonthData(mEndTime);
                return;
            }
        }
        // In MONTH mode after the first load, the stored range is reused, so a refresh reloads the
        // month last navigated to.
        getHomeworkTabs(mStatus, mSubjectId, mStartTime, mEndTime, mChildId);
    }

    /**
     * 获取开始结束时间+status+childID+subjectID相关的作业
     */
    @Override
    public void getMonthData(long dateTime) {
        // From the month's first day at 00:00 to its last day at 23:59:59.999.
        mStartTime = getFirstDayInMonth(dateTime);
        mEndTime = getLastDayInMonth(dateTime);
        getHomeworkTabs(mStatus, mSubjectId, mStartTime, mEndTime, mChildId);
    }

    @Override
    public void getHomeworkTabs(String status,
                                String subjectId,
                                final long startTime,
                                final long endTime,
                                String studentId) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date stime = new Date(startTime);
        String mstartTime = sdf.format(stime);
        Date etime = new Date(endTime);
        // This local shadows the field mEndTime, and the field is left unchanged here.
        String mEndTime = sdf.format(etime);
        ELog.i(TAG, "开始时间"+mstartTime+";"+"结束时间"+mEndTime);

        mView.showLoading();

        Disposable disposable = ApiExecutor.execute(new GetHomeworkList(status,
                        subjectId,
                        startTime,
                        endTime,
                        studentId).build(),
                new ApiSubscriber<GenericResp<HomeWorkBean>>() {
                    @Override
                    public void onNext(GenericResp<HomeWorkBean> entityGenericResp) {
                        mView.hideLoading();
                        if (entityGenericResp.isSuccess()) {
                            // A null body and an empty tab list both show the empty state, so only
                            // a nonempty list reaches updateCard.
                            if (entityGenericResp.getBody() == null) {
                                mView.showEmpty();
                                return;
                            }
                            List<HomeWorkBean.HomeworkTab> cardList = entityGenericResp.getBody().getHomeworkTabs();
                            if (cardList.size() == 0) {
                                mView.showEmpty();
                                return;
                            }
                            mView.updateCard(entityGenericResp.getBody());
                        } else {
                            mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                            mView.updateCardFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.updateCardFail();
                    }
                });
        // Unlike the month-list request, this request is tracked in mDisposables, so destroy
        // cancels it.
        mDisposables.add(disposable);
    }

    /**
     * 催一催
     */
    @Override
    public void supervise(String role, String type, String homeworkName, String homeworkId) {
        mView.showLoading();
        Disposable disposable = ApiExecutor.execute(new Supervise(role, homeworkName, type,
                        homeworkId, homeworkId).build(),
                new ApiSubscriber<GenericResp<Supervise.Entity>>() {
                    @Override
                    public void onNext(GenericResp<Supervise.Entity> entityGenericResp) {
                        // Every branch hides the loading indicator. Only a body result of success
                        // calls superviseSuc, and a result of submitted or any other value shows
                        // the response message.
                        if (entityGenericResp.isSuccess()
                                && !IsNullUtils.isNull(entityGenericResp.getBody())) {
                            if (CODE_SUC.equals(entityGenericResp.getBody().getResult())) {
                                mView.hideLoading();
                                mView.superviseSuc();
                            } else if (CODE_SUBMITED.equals(entityGenericResp.getBody().getResult())) {
                                mView.hideLoading();
                                mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                            } else {
                                mView.hideLoading();
                                mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            mView.hideLoading();
                            mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getSubjectList(int type, String childId) {
        Disposable disposable = ApiExecutor.execute(new GetSubjectList(childId, type).build(),
                new ApiSubscriber<GenericResp<GetSubjectList.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSubjectList.Entity> entityGenericResp) {
                // A failed response or an empty body leaves the view's subject list unchanged.
                if (entityGenericResp.isSuccess()
                        && !IsNullUtils.isNull(entityGenericResp.getBody())) {
                    mView.updateSubject(entityGenericResp.getBody().getSubjectRespList());
                }
            }

            @Override
            public void onError(Throwable t) {
                ELog.e("onError",t.getMessage());
            }
        });
        mDisposables.add(disposable);
    }

    //获取本月第一天
    private long getFirstDayInMonth(long dateTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateTime);
        // The 1st at 00:00:00.000; for example, 18 Mar 14:05 gives 1 Mar 00:00.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    //获取本月最后一天
    private long getLastDayInMonth(long dateTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateTime);
        // getActualMaximum handles month lengths and leap years: 31 for March, 29 for February
        // 2024. The time is the day's last millisecond, 23:59:59.999.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    //获取若干天前的时间
    private long getPastDay(long now, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        // Negative days move back, and Calendar.add rolls over month and year boundaries, so one
        // day back from the 1st lands on the last day of the previous month.
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }


    //获取上一个月或下一个月
    public Long getMonth(long monthMs, boolean next) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(monthMs);
        // Calendar.add clamps the day when the target month is shorter, so the 31st plus one month
        // lands on the 30th of a 30-day month.
        cal.add(Calendar.MONTH, next ? 1 : -1);
        return cal.getTimeInMillis();
    }

    //判断两个日期是不是同一个月
    public boolean isSameMonth(long date1, long date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(new Date(date1));
        cal2.setTime(new Date(date2));
        // Both year and month must match, so the same month in different years counts as
        // different.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH)
                == cal2.get(Calendar.MONTH)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取带有数据的月份
     */
    private long getHasDataMonth(long monthMs, boolean next) {
        // With no month list, the requested month is accepted without a check, so navigation
        // simply steps one month at a time.
        if (mHomeworkTimeNodes == null || mHomeworkTimeNodes.size() == 0) {
            return monthMs;
        }
        int currentSelectMonth = -1;
        // The loop keeps the last index whose month matches, and a month missing from the list
        // makes the search return -1.
        for (int i = 0; i < mHomeworkTimeNodes.size(); i++) {
            if (isSameMonth(mHomeworkTimeNodes.get(i).getMonth(), monthMs)) {
                currentSelectMonth = i;
            }
        }
        if (currentSelectMonth == -1) {
            return -1;
        }

        // The scan starts at the matched month itself and moves toward the end of the list going
        // forward, or toward its start going back. For example, with flags 0, 1, 0 and the match
        // at index 2, a backward scan skips index 2 and returns the month at index 1.
        if (next) {
            for (int i = currentSelectMonth; i < mHomeworkTimeNodes.size(); i++) {
                if (mHomeworkTimeNodes.get(i).getFlag() != 0) {
                    return mHomeworkTimeNodes.get(i).getMonth();
                }
            }
        } else {
            for (int i = currentSelectMonth; i >= 0; i--) {
                if (mHomeworkTimeNodes.get(i).getFlag() != 0) {
                    return mHomeworkTimeNodes.get(i).getMonth();
                }
            }
        }
        return -1;
    }

    private long getTheMonthHomeWork(long timeInMillis, boolean next) {
        long past = timeInMillis;
        // Steps one month from the current selection, then asks getHasDataMonth for the nearest
        // month with homework in that direction.
        long pastMonthTime = getMonth(timeInMillis, next);
        pastMonthTime = getHasDataMonth(pastMonthTime, next);
        if (pastMonthTime == -1) {
            // Going back with nothing found returns -1 and sends no request. Going forward falls
            // back to reloading the current selection's month.
            if (next == false) {
                return -1;
            }
            pastMonthTime = past;
        }

        // The navigated month becomes the stored range, so a later MONTH refresh reloads it.
        mStartTime = getFirstDayInMonth(pastMonthTime);
        mEndTime = getLastDayInMonth(pastMonthTime);
        getHomeworkTabs(mStatus, mSubjectId, mStartTime, mEndTime, mChildId);
        // Returns the last day of the month loaded, at 23:59:59.999.
        return mEndTime;
    }
}
