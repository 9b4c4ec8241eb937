/*
 * Loads the all-homework data for one subject and hands each result to the view. The list base
 * class pages through getData, whose request uses the subject, month, year and status filters held
 * in fields that initListParams sets. Each successful page also feeds the per-month status counts
 * to the view, and the month list while month is 0. Separate one-shot requests fetch the weekly
 * header report, the subject list, a score pick and one homework's fresh details, each executed
 * with the view's bindUntilDestroy binding.
 */
package com.pingan.education.homework.student.allhomework;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;
import com.pingan.education.homework.student.data.api.GetHomeworkPoint;
import com.pingan.education.homework.student.data.api.GetHomeworkReportById;
import com.pingan.education.homework.student.data.api.GetHomeworkWeekReport;
import com.pingan.education.homework.student.data.api.GetSubjectListApi;
import com.pingan.education.ui.mvp.ListPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllHomeworkSubjectPresenter extends ListPresenter<GetHomeworkListReport.Entity.HomeworkListRespBean.Item, AllHomeworkSubjectFragment> implements AllHomeworkContract.Presenter {
    /**
     * Filters for the list request; subjectId and mHomeworkStatus keep these starting values until
     * initListParams replaces them, while month and year start at 0.
     */
    private int mMonth;
    private int mYear;
    private int subjectId = 2;
    private int mHomeworkStatus = 15;
    /**
     * Same object as the list view given to the base class, kept under the contract type so the
     * contract callbacks can be called.
     */
    private final AllHomeworkContract.View mView;

    public AllHomeworkSubjectPresenter(AllHomeworkSubjectFragment listView) {
        super(listView);
        mView = listView;
    }

    @Override
    public void initListParams(int mMonthFlag, int mYearFlag, int mHomeworkStatus, int subject) {
        this.mMonth = mMonthFlag;
        this.mYear = mYearFlag;
        this.mHomeworkStatus = mHomeworkStatus;
        this.subjectId = subject;
    }

    @Override
    protected Flowable<List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item>> getData(int startIndex, int countPerPage) {
        GetHomeworkListReport homeworkListReport = new GetHomeworkListReport(subjectId, mMonth, mYear, mHomeworkStatus, startIndex, countPerPage);
        return homeworkListReport.build().flatMap(new Function<GenericResp<GetHomeworkListReport.Entity>, Flowable<List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item>>>() {
            @Override
            public Flowable<List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item>> apply(GenericResp<GetHomeworkListReport.Entity> entityGenericResp) throws Exception {
                List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> list = new ArrayList<>();
                if (entityGenericResp.isSuccess()) {
                    GetHomeworkListReport.Entity entity = entityGenericResp.getBody();
                    // month 0 means no month chosen yet, so the month list comes from this response
                    if (mMonth == 0) {
                        getMonthData(entity);
                    }
                    getStatusList(entity.getMonthHomeworkStatResps());
                    list = entity.getHomeworkListResp().getList();
                } else {
                    return Flowable.error(new Exception(entityGenericResp.getMessage()));
                }
                // A failed response emits an error rather than an empty list, so the list fails
                // instead of showing no rows.
                return Flowable.just(list);
            }
        });
    }


    @Override
    public void getHeadData(int subject) {
        ApiExecutor.executeWithLifecycle(new GetHomeworkWeekReport(subject).build(), new ApiSubscriber<GenericResp<GetHomeworkWeekReport.Entity>>() {
            @Override
            public void onNext(GenericResp<GetHomeworkWeekReport.Entity> entityGenericResp) {
                if (entityGenericResp.isSuccess()) {
                    GetHomeworkWeekReport.Entity entity = entityGenericResp.getBody();
                    mView.updateHeadData(entity);
                } else {
                    mView.updateHeadFail();
                }

            }

            @Override
            public void onError(Throwable t) {
                mView.updateHeadFail();
            }
        }, mView.bindUntilDestroy());

    }

    @Override
    public void getMonthData(final GetHomeworkListReport.Entity entity) {
        Flowable.just(entity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .subscribe(new Consumer<GetHomeworkListReport.Entity>() {
                    @Override
                    public void accept(GetHomeworkListReport.Entity entity1) throws Exception {
                        mView.updateMonth(entity);
                    }
                });
    }

    @Override
    public void getStatusList(final List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> statRespsBeans) {
        Flowable.just(statRespsBeans).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .subscribe(new Consumer<List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean>>() {
                    @Override
                    public void accept(List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> list) throws Exception {
                        mView.updateStatusList(statRespsBeans);
                    }
                });

    }

    @Override
    public void pickScore(String submitId, final String score) {
        ApiExecutor.executeWithLifecycle(new GetHomeworkPoint(submitId).build(), new ApiSubscriber<GenericResp<GetHomeworkPoint.Entity>>() {
            @Override
            public void onNext(GenericResp<GetHomeworkPoint.Entity> entityGenericResp) {
                if (entityGenericResp.isSuccess()) {
                    mView.pickSuc(score);
                } else {
                    mView.pickFail();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.pickFail();
            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void getSingleItemData(String id, final List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> data, final int position) {
        ApiExecutor.executeWithLifecycle(new GetHomeworkReportById(id).build(), new ApiSubscriber<GenericResp<GetHomeworkReportById.Entity>>() {
            @Override
            public void onNext(GenericResp<GetHomeworkReportById.Entity> entityGenericResp) {
                if (entityGenericResp.isSuccess()) {
                    GetHomeworkReportById.Entity tempItem = entityGenericResp.getBody();
                    GetHomeworkListReport.Entity.HomeworkListRespBean.Item item = data.get(position);
                    item.setHomeworkExperienceScore(tempItem.getHomeworkExperienceScore());
                    item.setHomeworkName(tempItem.getHomeworkName());
                    item.setQuestionCount(tempItem.getQuestionCount());
                    item.setStudentUserList(tempItem.getStudentUserList());
                    item.setHomeworkStatus(tempItem.getHomeworkStatus());
                    item.setSubmitStudentCount(tempItem.getSubmitStudentCount());
                    item.setMySubmitNum(tempItem.getMySubmitNum());
                    item.setBeatRate(tempItem.getBeatRate());
                    item.setCorrectRate(tempItem.getCorrectRate());
                    item.setWrongCount(tempItem.getWrongCount());
                    item.setPointStatus(tempItem.getPointStatus());
                    item.setEndTimeStr(tempItem.getEndTimeStr());
                    item.setSubmitType(tempItem.getSubmitType());
                    mView.updateSingeItemData();
                } else {
                    mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        }, mView.bindUntilDestroy());
    }


    @Override
    public void getSubjectList() {
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new GetSubjectListApi().build(), new ApiSubscriber<GenericResp<GetSubjectListApi.Entity>>() {
            @Override
            public void onNext(GenericResp<GetSubjectListApi.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {
                    mView.getSubjectList(entityGenericResp.getBody());
                } else {
                    mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        }, mView.bindUntilDestroy());
    }
}
