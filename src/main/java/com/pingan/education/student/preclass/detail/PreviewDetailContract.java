/*
 * Declares the MVP pair for the preview detail screen. The presenter's getData loads content, and
 * the view receives the notice, the resource and exercise lists, the two rank lists, or an empty
 * or error state. ItemClickCallback is the hook that list rows use to report taps on a resource or
 * an exercise.
 */
package com.pingan.education.student.preclass.detail;

import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailRankResp;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailResp;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public class PreviewDetailContract {
    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView {
        void setNoticeView(PreviewDetailResp previewDetailResp);

        void setDetailView(List<PreviewDetailResp.PreviewDetailResourceRespsBean> resources, List<PreviewDetailResp.PreviewDetailExerciseRespsBean> exercises);

        void setRankView(List<PreviewDetailRankResp.PreviewDetailRankItemResp> shafaRanks, List<PreviewDetailRankResp.PreviewDetailRankItemResp> darenRanks);

        void showNoData();

        void showErr();

    }

    public interface ItemClickCallback {
        void onResourceCallback(PreviewDetailResp.PreviewDetailResourceRespsBean resourceRespsBean);

        void onLXCallback(PreviewDetailResp.PreviewDetailExerciseRespsBean exerciseRespsBean);
    }
}
