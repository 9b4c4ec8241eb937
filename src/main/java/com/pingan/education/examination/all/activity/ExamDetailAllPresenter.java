/*
 * Loads every section of the all-subjects exam report for one exam and pushes each result into the
 * view. init fires eight lifecycle-bound requests through commonRequest, each paired with a fresh
 * subscriber from one of the get methods, and each subscriber forwards the response body to one
 * view method. Most failures hand that method an empty entity instead, and only the score-detail
 * request turns the loading indicator off.
 */
package com.pingan.education.examination.all.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.examination.R;
import com.pingan.education.examination.all.data.api.AllScoreApi;
import com.pingan.education.examination.all.data.api.OverviewAllApi;
import com.pingan.education.examination.all.data.api.RankChangeAllApi;
import com.pingan.education.examination.all.data.entity.AllScoreEntity;
import com.pingan.education.examination.base.data.api.AverageCoefficientApi;
import com.pingan.education.examination.base.data.api.DetailScoreApi;
import com.pingan.education.examination.base.data.api.SectionApi;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.examination.base.data.entity.OverviewEntity;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.examination.base.data.entity.SectionEntity;

public class ExamDetailAllPresenter implements ExamDetailAllContract.Presenter {
    private final static String TAG = ExamDetailAllPresenter.class.getSimpleName();
    /**
     * Final and set once; the null checks in the subscribers only guard against a null view passed
     * to the constructor.
     */
    private final ExamDetailAllContract.View mView;

    private Context mContext;

    /**
     * examId and subjectId stay fixed for the presenter's lifetime, and every request in
     * commonRequest is built from them.
     */
    ExamDetailAllPresenter(Context context, ExamDetailAllContract.View view, String examId,
            String subjectId) {
        this.mContext = context;
        this.mView = view;
        this.examId = examId;
        this.subjectId = subjectId;
    }


    @Override
    public void init() {
        // The loading indicator is shown after the requests are started, and only the score-detail
        // subscriber hides it again.
        commonRequest();
        mView.showLoading();
    }

    @Override
    public void destroy() {

    }

    private String examId;
    private String subjectId;

    @Override
    public ApiSubscriber<GenericResp<DetailScoreEntity>> getScoreDetail() {
        // The loading indicator is tied to this request alone: both its error path and its
        // completion path hide it, whatever the other seven requests do.
        return new ApiSubscriber<GenericResp<DetailScoreEntity>>() {
            @Override public void onNext(GenericResp<DetailScoreEntity> entity) {
                if (mView != null) {
                    mView.setScoreDetailView(entity.getBody());
                }
            }

            @Override public void onError(Throwable t) {
                if (mView != null) {
                    // An empty entity means the view still gets a setter call and can draw a blank
                    // score panel.
                    mView.setScoreDetailView(new DetailScoreEntity());
                    mView.hideLoading();
                }
            }

            // super.onComplete is kept so any base-class completion handling runs before the
            // indicator is hidden.
            @Override public void onComplete() {
                super.onComplete();
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<BaseDetailEntity>> getAverageCoefficient() {
        return new ApiSubscriber<GenericResp<BaseDetailEntity>>() {
            @Override public void onNext(GenericResp<BaseDetailEntity> entity) {
                if (mView != null) {
                    mView.setAverageCoefficientView(entity.getBody());
                }
            }

            // As with the other chart subscribers, a failure passes a freshly constructed empty
            // entity so the chart still receives a call.
            @Override public void onError(Throwable t) {
                if (mView != null) {
                    mView.setAverageCoefficientView(new BaseDetailEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<RankChangeEntity>> getRankChangeOfClass() {
        return new ApiSubscriber<GenericResp<RankChangeEntity>>() {
            @Override public void onNext(GenericResp<RankChangeEntity> entity) {
                if (mView != null) {
                    mView.setClassRankChangeView(entity.getBody());
                }
            }

            @Override public void onError(Throwable t) {
                if (mView != null) {
                    mView.setClassRankChangeView(new RankChangeEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<RankChangeEntity>> getRankChangeOfGrade() {
        return new ApiSubscriber<GenericResp<RankChangeEntity>>() {
            @Override public void onNext(GenericResp<RankChangeEntity> entity) {
                if (mView != null) {
                    mView.setGradeRankChangeView(entity.getBody());
                }
            }

            @Override public void onError(Throwable t) {
                if (mView != null) {
                    mView.setGradeRankChangeView(new RankChangeEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<AllScoreEntity>> getAllSubjectScore() {
        return new ApiSubscriber<GenericResp<AllScoreEntity>>() {
            @Override public void onNext(GenericResp<AllScoreEntity> entity) {
                if (mView != null) {
                    mView.setAllScoreView(entity.getBody());
                }
            }

            @Override public void onError(Throwable t) {
                if (mView != null) {
                    mView.setAllScoreView(new AllScoreEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<SectionEntity>> getGradeSectionOfClass() {
        return new ApiSubscriber<GenericResp<SectionEntity>>() {
            // commonRequest wires this subscriber to the SectionApi request built with "2", and
            // the grade variant below receives the one built with "1".
            @Override public void onNext(GenericResp<SectionEntity> entity) {
                if (mView != null) {
                    mView.setClassSectionView(entity.getBody());
                }
            }

            @Override public void onError(Throwable t) {
                if (mView != null) {
                    mView.setClassSectionView(new SectionEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<SectionEntity>> getGradeSectionOfGrade() {
        return new ApiSubscriber<GenericResp<SectionEntity>>() {
            @Override public void onNext(GenericResp<SectionEntity> entity) {
                if (mView != null) {
                    mView.setGradeSectionView(entity.getBody());
                }
            }

            @Override public void onError(Throwable t) {
                if (mView != null) {
                    mView.setGradeSectionView(new SectionEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<OverviewEntity>> getOverView() {
        return new ApiSubscriber<GenericResp<OverviewEntity>>() {
            @Override
            public void onNext(GenericResp<OverviewEntity> entity) {
                if (mView != null) {
                    // A missed exam hides the overview section entirely; otherwise the text built
                    // by getOverViewString is shown.
                    if (entity.getBody().isMissingExam()) {
                        mView.hideOverView();
                    } else {
                        mView.setSetOverViewText(getOverViewString(entity.getBody()));
                    }
                }
            }

            // Errors are ignored here, so when this request fails neither overview method on the
            // view is called.
            @Override
            public void onError(Throwable t) {

            }
        };
    }

    @Override
    public void commonRequest() {
        // Starts eight independent requests, each handed the view's bindUntilDestroy lifecycle
        // binding and a fresh subscriber. Nothing here orders their responses.
        ApiExecutor.executeWithLifecycle(new DetailScoreApi(examId, subjectId).build(), getScoreDetail(), mView.bindUntilDestroy());
        ApiExecutor.executeWithLifecycle(new AllScoreApi(examId).build(), getAllSubjectScore(), mView.bindUntilDestroy());
        // The third argument decides which subscriber is fed: "2" goes to the class section
        // handler and "1" to the grade one, the same pairing used for RankChangeAllApi below.
        ApiExecutor.executeWithLifecycle(new SectionApi(examId, subjectId, "2").build(), getGradeSectionOfClass(), mView.bindUntilDestroy());
        ApiExecutor.executeWithLifecycle(new SectionApi(examId, subjectId, "1").build(), getGradeSectionOfGrade(), mView.bindUntilDestroy());
        ApiExecutor.executeWithLifecycle(new AverageCoefficientApi(examId, subjectId).build(), getAverageCoefficient(), mView.bindUntilDestroy());
        ApiExecutor.executeWithLifecycle(new RankChangeAllApi(examId, "2").build(), getRankChangeOfClass(), mView.bindUntilDestroy());
        ApiExecutor.executeWithLifecycle(new RankChangeAllApi(examId, "1").build(), getRankChangeOfGrade(), mView.bindUntilDestroy());
        ApiExecutor.executeWithLifecycle(new OverviewAllApi(examId).build(), getOverView(), mView.bindUntilDestroy());
    }

    /**
     * Joins up to four string resources. Part 1 is always added, with the student name, exam name
     * and score degree. Part 2 adds the progress value only when there is history, part 3 is added
     * only for a non-empty subject, and part 4 is always added. For example, hasHistory false with
     * subject "" gives parts 1 and 4 only.
     */
    private String getOverViewString(OverviewEntity entity) {
        StringBuilder overView = new StringBuilder();
        overView.append(mContext.getResources().getString(R.string.exam_detail_overview_all_1, entity.getStudentName(), entity.getExamName(), entity.getScoreDegree()));
        if (entity.isHasHistory()) {
            overView.append(mContext.getResources().getString(R.string.exam_detail_overview_all_2, entity.getProgress()));
        }
        // TextUtils.isEmpty treats null and "" alike, so either one skips the subject sentence.
        if (!TextUtils.isEmpty(entity.getSubject())) {
            overView.append(mContext.getResources().getString(R.string.exam_detail_overview_all_3, entity.getSubject()));
        }
        overView.append(mContext.getResources().getString(R.string.exam_detail_overview_all_4));
        return overView.toString();
    }

}
