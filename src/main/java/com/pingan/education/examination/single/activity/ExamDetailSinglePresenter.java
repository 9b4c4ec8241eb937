/*
 * Drives the single-subject exam detail screen by starting network requests and sending their
 * results to the view. resetSubject(), which init() also calls, stores the exam subject, shows
 * loading and fires the common requests. Unless hidePaperRel is set, it also fires the knowledge
 * and difficulty requests. Each request is paired with a subscriber from one of the get methods. A
 * subscriber passes the response body to its view setter, or an empty entity on error. Only the
 * score-detail subscriber hides the loading indicator. The overview subscriber builds its text
 * from string resources before handing it to the view.
 */
package com.pingan.education.examination.single.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.examination.R;
import com.pingan.education.examination.answer.data.api.GetExamAnswerApi;
import com.pingan.education.examination.base.data.api.AverageCoefficientApi;
import com.pingan.education.examination.base.data.api.DetailScoreApi;
import com.pingan.education.examination.base.data.api.SectionApi;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.examination.base.data.entity.OverviewEntity;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.examination.base.data.entity.SectionEntity;
import com.pingan.education.examination.single.data.api.DifficultyScoreApi;
import com.pingan.education.examination.single.data.api.KonwledgePointApi;
import com.pingan.education.examination.single.data.api.OverviewApi;
import com.pingan.education.examination.single.data.api.RankChangeSingleApi;
import com.pingan.education.examination.single.data.entity.KnowledgePoint;

/**
 * 功能说明: 单科考试详情的presenter
 */
public class ExamDetailSinglePresenter implements ExamDetailSingleContract.Presenter {

    private static final String TAG = ExamDetailSinglePresenter.class.getSimpleName();

    /**
     * Used only to read the overview string resources in getOverViewString.
     */
    private Context mContext;
    private final ExamDetailSingleContract.View mView;
    /**
     * examId and subjectId are read by every request builder, so they must hold the current
     * subject before any request starts.
     */
    private String examId;
    private String subjectId;
    /**
     * Boxed flag that resetSubject unboxes in its if, so it must not be null.
     */
    private Boolean hidePaperRel;

    /**
     * Only stores its arguments; no request runs until init() is called.
     */
    ExamDetailSinglePresenter(Context context, ExamDetailSingleContract.View view,
                              String examId, String subjectId, Boolean hidePaperRel) {
        this.mContext = context;
        this.mView = view;
        this.examId = examId;
        this.subjectId = subjectId;
        this.hidePaperRel = hidePaperRel;
    }

    @Override
    public void init() {
        // Sends the first load through the same path as a later subject switch, using the values
        // given to the constructor.
        resetSubject(subjectId, hidePaperRel);
    }

    /**
     * 切换科目并重新加载数据，hidePaperRel 为真时隐藏知识点详情与难度分析
     *
     * @param subjectId
     * @param hidePaperRel
     */
    @Override
    public void resetSubject(String subjectId, Boolean hidePaperRel) {
        // The fields are updated before commonRequest() because each request builder reads examId
        // and subjectId from them.
        this.subjectId = subjectId;
        this.hidePaperRel = hidePaperRel;
        // This loading indicator is cleared only by the score-detail subscriber, so its lifetime
        // follows that one request.
        mView.showLoading();
        commonRequest();
        // When true, the knowledge and difficulty views are hidden and their two requests are
        // never started.
        if (hidePaperRel) {
            mView.hideKnowledgeAndDifficultyView();
        } else {
            mView.showKnowledgeAndDifficultyView();
            requestKnowledgeAndDifficulty();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public ApiSubscriber<GenericResp<DetailScoreEntity>> getScoreDetail() {
        // The only subscriber that ends the loading state, in onComplete on success and in onError
        // on failure.
        return new ApiSubscriber<GenericResp<DetailScoreEntity>>() {

            @Override
            public void onNext(GenericResp<DetailScoreEntity> response) {
                if (mView != null) {
                    mView.setScoreDetailView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    // Passing an empty entity makes the view drop data shown for an earlier
                    // subject instead of keeping it. Loading is hidden here too, because
                    // onComplete does not follow an error.
                    mView.setScoreDetailView(new DetailScoreEntity());
                    mView.hideLoading();
                }
            }

            @Override
            public void onComplete() {
                // Keeps the base subscriber's completion handling before hiding the loading
                // indicator.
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

            @Override
            public void onNext(GenericResp<BaseDetailEntity> response) {
                if (mView != null) {
                    mView.setAverageCoefficientView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    // As in the other subscribers below, an error resets the chart to an empty
                    // entity rather than leaving old data.
                    mView.setAverageCoefficientView(new BaseDetailEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<BaseDetailEntity>> getDifficultyScore() {
        return new ApiSubscriber<GenericResp<BaseDetailEntity>>() {

            @Override
            public void onNext(GenericResp<BaseDetailEntity> response) {
                if (mView != null) {
                    mView.setDifficultyScoreView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.setDifficultyScoreView(new BaseDetailEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<SectionEntity>> getClassSectionOfClass() {
        return new ApiSubscriber<GenericResp<SectionEntity>>() {

            @Override
            public void onNext(GenericResp<SectionEntity> response) {
                if (mView != null) {
                    mView.setClassSectionView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.setClassSectionView(new SectionEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<SectionEntity>> getGradeSectionOfGrade() {
        return new ApiSubscriber<GenericResp<SectionEntity>>() {

            @Override
            public void onNext(GenericResp<SectionEntity> response) {
                if (mView != null) {
                    mView.setGradeSectionView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    // 出错之后，重置一下数据
                    mView.setGradeSectionView(new SectionEntity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<KnowledgePoint>> getKnowledgePoint() {
        return new ApiSubscriber<GenericResp<KnowledgePoint>>() {

            @Override
            public void onNext(GenericResp<KnowledgePoint> response) {
                if (mView != null) {
                    mView.setKnowledgeView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.setKnowledgeView(new KnowledgePoint());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<OverviewEntity>> getOverView() {
        return new ApiSubscriber<GenericResp<OverviewEntity>>() {

            @Override
            public void onNext(GenericResp<OverviewEntity> response) {
                if (mView != null) {
                    // An exam marked as missed gets no overview text; the whole overview area is
                    // hidden instead.
                    if (response.getBody().isMissingExam()) {
                        mView.hideOverView();
                    } else {
                        // Text is built here, so the view receives only the final string.
                        String s = getOverViewString(response.getBody());
                        mView.setSetOverViewText(s);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    // On failure the overview is hidden rather than left with stale or empty text.
                    mView.hideOverView();
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<GetExamAnswerApi.Entity>> getExamAnswer() {
        return new ApiSubscriber<GenericResp<GetExamAnswerApi.Entity>>() {

            @Override
            public void onNext(GenericResp<GetExamAnswerApi.Entity> response) {
                if (mView != null) {
                    mView.setExamAnswerView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.setExamAnswerView(new GetExamAnswerApi.Entity());
                }
            }
        };
    }

    @Override
    public ApiSubscriber<GenericResp<RankChangeEntity>> getRankChange() {
        return new ApiSubscriber<GenericResp<RankChangeEntity>>() {

            @Override
            public void onNext(GenericResp<RankChangeEntity> response) {
                if (mView != null) {
                    mView.setRankChangeView(response.getBody());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    mView.setRankChangeView(new RankChangeEntity());
                }
            }
        };
    }

    /**
     * 加载除了知识点与难度之外所有的东西
     */
    @Override
    public void commonRequest() {
        // 加载得分情况
        ApiExecutor
                .executeWithLifecycle(new DetailScoreApi(examId, subjectId).build(), getScoreDetail(), mView.bindUntilDestroy());
        // 加载班级平均分联考系数
        ApiExecutor
                .executeWithLifecycle(new AverageCoefficientApi(examId, subjectId).build(), getAverageCoefficient(), mView.bindUntilDestroy());
        // 加载班级与年级的分数段
        ApiExecutor.executeWithLifecycle(new SectionApi(examId, subjectId, "2").build(), getClassSectionOfClass(), mView.bindUntilDestroy());
        // The same SectionApi is called twice, differing only in its third argument. "2" feeds the
        // class-section subscriber and "1" feeds the grade-section one. Swapping them would put
        // each result on the wrong chart.
        ApiExecutor.executeWithLifecycle(new SectionApi(examId, subjectId, "1").build(), getGradeSectionOfGrade(), mView.bindUntilDestroy());
        // 排名变化
        ApiExecutor.executeWithLifecycle(new RankChangeSingleApi(examId, subjectId).build(), getRankChange(), mView.bindUntilDestroy());
        // 加载答题情况
        ApiExecutor.executeWithLifecycle(new GetExamAnswerApi(examId, subjectId).build(), this.getExamAnswer(),
                mView.bindUntilDestroy());
        // 加载考试概况
        ApiExecutor.executeWithLifecycle(new OverviewApi(examId, subjectId).build(), getOverView(), mView.bindUntilDestroy());
    }

    /**
     * 加载知识点与难度
     */
    @Override
    public void requestKnowledgeAndDifficulty() {
        // Both requests use the same lifecycle binding as the common ones, and they run only when
        // hidePaperRel is false.
        ApiExecutor.executeWithLifecycle(new KonwledgePointApi(examId, subjectId).build(), getKnowledgePoint(), mView.bindUntilDestroy());
        // 加载试卷难度情况
        ApiExecutor.executeWithLifecycle(new DifficultyScoreApi(examId, subjectId).build(), getDifficultyScore(), mView.bindUntilDestroy());
    }

    /**
     * 拼接概况string
     */
    private String getOverViewString(OverviewEntity body) {
        // The sentence is assembled from up to four resource fragments. The first and last are
        // always appended; the progress and knowledge fragments are optional.
        StringBuilder sb = new StringBuilder();

        // The first fragment is formatted with student name, exam name, subject and score degree,
        // in that order, which must match the resource's placeholders.
        sb.append(mContext.getResources().getString(R.string.exam_detail_overview_single_1, body.getStudentName(),
                body.getExamName(), body.getSubject(), body.getScoreDegree()));

        //有过去考试记录时追加进步情况
        if (body.isHasHistory()) {
            // With hasHistory false and an empty knowledge string, the result is just fragment 1
            // followed by fragment 4.
            sb.append(mContext.getResources().getString(R.string.exam_detail_overview_single_2, body.getProgress()));
        }
        //当前考试知识点
        if (!TextUtils.isEmpty(body.getKnowledge())) {
            // TextUtils.isEmpty treats both null and "" as absent, so neither adds a knowledge
            // fragment.
            sb.append(mContext.getResources().getString(R.string.exam_detail_overview_single_3, body.getKnowledge()));
        }
        // Closing fragment, appended in every case.
        sb.append(mContext.getResources().getString(R.string.exam_detail_overview_single_4));
        return sb.toString();
    }
}
