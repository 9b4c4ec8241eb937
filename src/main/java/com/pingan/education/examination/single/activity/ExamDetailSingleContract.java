/*
 * Declares the two halves of the single-subject exam detail screen and how they talk. The
 * presenter starts loads through commonRequest(), requestKnowledgeAndDifficulty() and
 * resetSubject(). It hands out one subscriber per request type. Each subscriber delivers its
 * response body, or an empty entity on failure, to the matching View setter. The View also exposes
 * show and hide calls for the knowledge and difficulty panels, the overview, and a subject picker.
 */
package com.pingan.education.examination.single.activity;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.examination.answer.data.api.GetExamAnswerApi;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.examination.base.data.entity.OverviewEntity;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.examination.base.data.entity.SectionEntity;
import com.pingan.education.examination.single.data.entity.KnowledgePoint;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ExamDetailSingleContract {

    interface Presenter extends BasePresenter {

        void commonRequest();

        void requestKnowledgeAndDifficulty();

        /**
         * Switches to another subject and reloads; hidePaperRel chooses whether the knowledge and
         * difficulty part is shown and requested.
         */
        void resetSubject(String subjectId, Boolean hidePaperRel);

        /**
         * Each getter returns a fresh subscriber meant to be passed to one request and to forward
         * its result to the View.
         */
        ApiSubscriber<GenericResp<DetailScoreEntity>> getScoreDetail();

        ApiSubscriber<GenericResp<BaseDetailEntity>> getAverageCoefficient();

        ApiSubscriber<GenericResp<BaseDetailEntity>> getDifficultyScore();

        ApiSubscriber<GenericResp<SectionEntity>> getClassSectionOfClass();

        ApiSubscriber<GenericResp<SectionEntity>> getGradeSectionOfGrade();

        ApiSubscriber<GenericResp<KnowledgePoint>> getKnowledgePoint();

        ApiSubscriber<GenericResp<OverviewEntity>> getOverView();

        ApiSubscriber<GenericResp<GetExamAnswerApi.Entity>> getExamAnswer();

        ApiSubscriber<GenericResp<RankChangeEntity>> getRankChange();
    }

    interface View extends BaseView {

        void setScoreDetailView(DetailScoreEntity body);

        void setAverageCoefficientView(BaseDetailEntity body);

        void setDifficultyScoreView(BaseDetailEntity body);

        void setClassSectionView(SectionEntity body);

        void setGradeSectionView(SectionEntity body);

        void setKnowledgeView(KnowledgePoint body);

        /**
         * Receives the overview as one finished sentence built by the presenter, not as an entity.
         */
        void setSetOverViewText(String s);

        void setExamAnswerView(GetExamAnswerApi.Entity body);

        void setRankChangeView(RankChangeEntity body);

        void showSelectSubjectDialog();

        void hideKnowledgeAndDifficultyView();

        void hideOverView();

        void showKnowledgeAndDifficultyView();
    }
}
