/*
 * Shows one preview task: its title, deadline, participants and the notice of who has finished,
 * then its resources (micro-lessons first, then courseware) and its exercises in one list. Tapping
 * a row goes through PreviewDetailPresenter, which opens the video, courseware or exercise screen.
 * Coming back from one of them loads the detail and the ranks again, so finished rows and the
 * participant count follow what was done. When the detail says the student has finished, a
 * PreviewFinishEvent for this preview goes out once, and the list screens mark the card done. The
 * rank button opens the two ranks of the task (sofa: first to finish; expert: quickest) in a dialog.
 */
package com.pingan.education.student.preclass.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.student.preclass.PreclassApi;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.event.PreviewEventManager;
import com.pingan.education.student.preclass.data.event.PreviewFinishEvent;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailRankResp;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailResp;
import com.pingan.education.student.preclass.detail.adapter.PreviewRankAdapter;
import com.pingan.education.student.preclass.detail.adapter.StudyTypeAdapter;
import com.pingan.education.student.preclass.utils.PreviewUtils;
import com.pingan.education.student.preclass.widget.NoticeScrollView;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached by router path; the caller passes the preview id as the PARAM_KEY_PREVIEW_ID extra.
 */
@Route(path = PreclassApi.PAGE_PRECLASS_PREVIEW_DETAIL)
public class PreviewDetailActivity extends BaseActivity implements PreviewDetailContract.View {

    @BindView(R.id.ll_root)
    View mRoot;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.notice_scroll_view)
    NoticeScrollView mNoticeScrollView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.student_preclass_detail_time)
    TextView mTxt_time;
    @BindView(R.id.student_preclass_detail_person_count)
    TextView mTxt_person;
    @BindView(R.id.student_preclass_detail_giv0)
    ImageView mGiv_0;
    @BindView(R.id.student_preclass_detail_giv1)
    ImageView mGiv_1;
    @BindView(R.id.student_preclass_detail_giv2)
    ImageView mGiv_2;
    /**
     * The header block: showErr hides it and setDetailView shows it again.
     */
    @BindView(R.id.preclass_detail_top_content)
    View mTop_content;
    /**
     * Shown on error or with no items. A tap on it reloads everything.
     */
    @BindView(R.id.preclass_detail_no_data)
    View mView_No_Data;
    @BindView(R.id.preclass_detail_no_data_img)
    ImageView mImg_No_Data;
    @BindView(R.id.preclass_detail_no_data_txt)
    TextView mTxt_No_Data;

    private PreviewDetailPresenter mPresenter;
    private StudyTypeAdapter mAdapter;
    private String mPreviewId;
    private String mStudentId;
    /**
     * Ranks of the last answer; the dialog shows them as they were when it opened.
     */
    private List<PreviewDetailRankResp.PreviewDetailRankItemResp> mShafaRanks = new ArrayList<>();
    /**
     * Starts empty like the sofa list, so opening the dialog before any rank answer shows the
     * empty text instead of failing on null.
     */
    private List<PreviewDetailRankResp.PreviewDetailRankItemResp> mDarenRanks = new ArrayList<>();
    /**
     * Set once the finish event for this preview has gone out, so a reload does not send it again.
     */
    private boolean mFinishPosted;
    /**
     * False until the first onResume, which comes right after onCreate, so that first resume does
     * not call getData a second time.
     */
    private boolean mResumed;
    /**
     * Formats year/month/day hour:minute on a 24-hour clock in the device's default time zone.
     */
    private DateFormat mDeadlineFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    @Override
    protected int getContentViewId() {
        return R.layout.student_preclass_preview_detail_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreviewId = getIntent().getStringExtra(PreclassApi.PARAM_KEY_PREVIEW_ID);
        // Gives the string form of the person id, passed only to the reports.
        mStudentId = "" + UserCenter.getUserInfo().getPersonId();
        // Reports the screen being entered; onBackPressed reports it being left.
        SE_preclass.reportC050201(mStudentId, mPreviewId);

        mAdapter = new StudyTypeAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mView_No_Data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getData();
            }
        });

        // The adapter is built before the presenter, so its row callback can only be set here,
        // before init.
        mPresenter = new PreviewDetailPresenter(this, mPreviewId);
        mAdapter.setItemCallback(mPresenter);
        mPresenter.init();
    }

    /**
     * Back from a video, courseware or exercise (any resume but the first): the states, counts and
     * ranks may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that comes before onCreate reached the presenter.
        if (mResumed && mPresenter != null) {
            mPresenter.getData();
        }
        mResumed = true;
    }

    @Override
    public void onBackPressed() {
        // Reported before super, because super closes the screen.
        SE_preclass.reportC050202(mStudentId, mPreviewId);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so no answer reaches the view after it is gone.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setNoticeView(PreviewDetailResp resp) {
        String title = resp.getTitle();
        // An empty or null title falls back to the chapter name.
        mTitleBar.getCenterTextView().setText(TextUtils.isEmpty(title) ? resp.getChapterName() : title);
        // A deadline that is not positive, including the default 0, leaves the date blank.
        long deadline = PreviewUtils.getLongValue(resp.getDeadline(), 0);
        mTxt_time.setText(getString(R.string.student_preclass_preview_detail_deadline,
                deadline > 0 ? TimeUtils.millis2String(deadline, mDeadlineFormat) : ""));
        mTxt_person.setText(getString(R.string.student_preclass_preview_detail_person_count, resp.getParticipatorCount()));

        ImageView[] heads = {mGiv_0, mGiv_1, mGiv_2};
        List<String> photos = resp.getParticipatorPhoto();
        // Shows at most three avatars. With five photos the first three show; with one photo the
        // second and third heads are hidden.
        for (int i = 0; i < heads.length; i++) {
            if (i < photos.size()) {
                heads[i].setVisibility(View.VISIBLE);
                GlideApp.with(this)
                        .load(photos.get(i))
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.user_default_header)
                        .into(heads[i]);
            } else {
                heads[i].setVisibility(View.GONE);
            }
        }

        // Makes one notice line per finished name; with no names the scroll view is hidden.
        List<String> notices = new ArrayList<>();
        for (String name : resp.getFinishPersonNames()) {
            notices.add(getString(R.string.student_preclass_preview_detail_notice, name));
        }
        mNoticeScrollView.setNotices(notices);
        mNoticeScrollView.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);

        // A non-empty finish time means the student has finished. This runs on every reload, since
        // each resume after the first loads again, so the flag keeps the report and event to once
        // per screen.
        if (!TextUtils.isEmpty(resp.getFinishTime()) && !mFinishPosted) {
            mFinishPosted = true;
            SE_preclass.reportC050207(mStudentId, mPreviewId);
            PreviewEventManager.getInstance().postPreviewFinishEvent(new PreviewFinishEvent(mPreviewId));
        }
    }

    @Override
    public void setDetailView(List<PreviewDetailResp.PreviewDetailResourceRespsBean> resources,
                              List<PreviewDetailResp.PreviewDetailExerciseRespsBean> exercises) {
        // With neither resources nor exercises the adapter is left as it was and the no-data view
        // replaces the list.
        if (resources.isEmpty() && exercises.isEmpty()) {
            showNoData();
            return;
        }
        // Undoes whatever an earlier showErr or showNoData hid.
        mView_No_Data.setVisibility(View.GONE);
        mTop_content.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setData(resources, exercises);
    }

    @Override
    public void setRankView(List<PreviewDetailRankResp.PreviewDetailRankItemResp> shafaRanks,
                            List<PreviewDetailRankResp.PreviewDetailRankItemResp> darenRanks) {
        // The references are swapped rather than copied. A tab tap reads these fields when
        // clicked, so switching tabs after a reload shows the new ranks.
        mShafaRanks = shafaRanks;
        mDarenRanks = darenRanks;
    }

    @Override
    public void showNoData() {
        // Unlike showErr, this keeps the header visible, because the task itself loaded.
        mRecyclerView.setVisibility(View.GONE);
        mView_No_Data.setVisibility(View.VISIBLE);
        mImg_No_Data.setImageResource(R.drawable.student_preclass_preview_good);
        mTxt_No_Data.setText(R.string.student_preclass_preview_detail_no_data);
    }

    @Override
    public void showErr() {
        // The header goes too, since there is no detail to show.
        mTop_content.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mView_No_Data.setVisibility(View.VISIBLE);
        mImg_No_Data.setImageResource(R.drawable.student_preclass_preview_good);
        mTxt_No_Data.setText(R.string.student_preclass_preview_detail_error);
    }

    /**
     * Opens the ranks dialog on the sofa rank; its two tabs switch between the ranks.
     */
    @OnClick(R.id.preclass_detail_rank_btn)
    public void showRank() {
        SE_preclass.reportC050206(mStudentId, mPreviewId);
        final Dialog dialog = new Dialog(this, R.style.DialogCommonStyle);
        dialog.setContentView(R.layout.student_preclass_detail_rank_dialog);
        final RecyclerView list = dialog.findViewById(R.id.student_preclass_rank_list);
        final TextView empty = dialog.findViewById(R.id.student_preclass_rank_empty);
        final TextView shafaTab = dialog.findViewById(R.id.student_preclass_rank_tab_shafa);
        final TextView darenTab = dialog.findViewById(R.id.student_preclass_rank_tab_daren);
        list.setLayoutManager(new LinearLayoutManager(this));

        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab already shown does nothing and sends no report.
                if (v.isSelected()) {
                    return;
                }
                SE_preclass.reportC05020602(mStudentId, mPreviewId);
                // The sofa rank is chosen by comparing the tapped view with the sofa tab.
                boolean shafa = v == shafaTab;
                showRankList(list, empty, shafa ? mShafaRanks : mDarenRanks);
                shafaTab.setSelected(shafa);
                darenTab.setSelected(!shafa);
            }
        };
        shafaTab.setOnClickListener(tabClick);
        darenTab.setOnClickListener(tabClick);
        dialog.findViewById(R.id.student_preclass_rank_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SE_preclass.reportC05020601(mStudentId, mPreviewId);
                dialog.dismiss();
            }
        });

        // The opening state is set directly, so opening the dialog sends no tab-switch report.
        shafaTab.setSelected(true);
        darenTab.setSelected(false);
        showRankList(list, empty, mShafaRanks);
        dialog.show();
    }

    private void showRankList(RecyclerView list, TextView empty,
                              List<PreviewDetailRankResp.PreviewDetailRankItemResp> ranks) {
        // Each switch builds a new adapter over the chosen list.
        list.setAdapter(new PreviewRankAdapter(ranks));
        // An empty rank hides the list and shows the empty text instead.
        list.setVisibility(ranks.isEmpty() ? View.GONE : View.VISIBLE);
        empty.setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
