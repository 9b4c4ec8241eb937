/*
 * Pairs the view and presenter of the all-subjects exam detail screen. Each presenter get method
 * yields a subscriber whose result feeds the matching view method.
 */
package com.pingan.education.examination.all.activity;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.examination.all.data.entity.AllScoreEntity;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.examination.base.data.entity.OverviewEntity;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.examination.base.data.entity.SectionEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ExamDetailAllContract {

  /**
   * Most setters receive either a response body or, when the request fails, an empty entity that
   * the presenter builds.
   */
  interface View extends BaseView {
    void setScoreDetailView(DetailScoreEntity data);

    void setAverageCoefficientView(BaseDetailEntity data);

    void setClassRankChangeView(RankChangeEntity data);

    void setGradeRankChangeView(RankChangeEntity data);

    void setAllScoreView(AllScoreEntity data);

    void setClassSectionView(SectionEntity data);

    void setGradeSectionView(SectionEntity data);

    /**
     * Receives the fully assembled overview paragraph. hideOverView is called instead when the
     * exam was missed.
     */
    void setSetOverViewText(String text);

    void hideOverView();
  }

  interface Presenter extends BasePresenter {
    /**
     * Starts all report requests together. Each get method returns a new subscriber, which is
     * meant to be paired with one request.
     */
    void commonRequest();
    ApiSubscriber<GenericResp<DetailScoreEntity>> getScoreDetail();

    ApiSubscriber<GenericResp<BaseDetailEntity>> getAverageCoefficient();

    ApiSubscriber<GenericResp<RankChangeEntity>> getRankChangeOfClass();

    ApiSubscriber<GenericResp<RankChangeEntity>> getRankChangeOfGrade();

    ApiSubscriber<GenericResp<AllScoreEntity>> getAllSubjectScore();

    ApiSubscriber<GenericResp<SectionEntity>> getGradeSectionOfClass();

    ApiSubscriber<GenericResp<SectionEntity>> getGradeSectionOfGrade();

    ApiSubscriber<GenericResp<OverviewEntity>> getOverView();
  }
}
