/*
 * Holds the review bean from the launch intent and answers the activity's questions from it. init
 * and destroy do nothing, and the view reference is only stored. Every getter dereferences the
 * bean, so setCroomReviewBean has to be called before any of them.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;

public class CroomReviewVideoPresenter implements CroomReviewVideoContract.Presenter {
    public static final String INTENT_CROOMREVIEW_BEAN_TAG = "intent_croomreview_bean_tag";
    private final CroomReviewVideoContract.View mView;
    private CroomReviewBean mCroomReviewBean;

    CroomReviewVideoPresenter(CroomReviewVideoContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setCroomReviewBean(CroomReviewBean croomReview) {
        this.mCroomReviewBean = croomReview;
    }

    @Override
    public String getTitleName() {
        return mCroomReviewBean.getCourseName();
    }

    @Override
    public long getVideoId() {
        return mCroomReviewBean.getId();
    }

    @Override
    public int getMarkCount() {
        return mCroomReviewBean.getTagCount();
    }

    @Override
    public String getClassRecordId() {
        return mCroomReviewBean.getClassRecordId();
    }

    @Override
    public String getVideoPath() {
        String mVideoPath = mCroomReviewBean.getVideoPath();
        if (mVideoPath != null) {
            if (mVideoPath.startsWith("http:"))
                return "ijkhttphook:" + mVideoPath;
        }
        return mVideoPath;
    }

    @Override
    public String getSrtPath() {
        return mCroomReviewBean.getVideoText();
    }

    @Override
    public boolean isShowCaptions() {
        // True only for non-null, non-empty caption text. This one value also decides the
        // activity's layout, its orientation and its back behaviour.
        return !StringUtils.isEmpty(mCroomReviewBean.getVideoText());
    }
}
