/*
 * The student's side of a classroom vote, opened by the class screen when the teacher starts one
 * (tool/vote/start: the number of options and the vote id). Three panels, each a ViewStub inflated
 * the first time it shows: the options (A, B, C... as many as the teacher set) with the vote
 * button, the "voted" panel, and a network error panel shown when the classroom connection is
 * down as the screen opens. VotePresenter keeps the chosen option and sends the vote to the
 * teacher. The teacher's tool/vote/stop takes the class screen back to the front.
 */
package com.pingan.education.classroom.student.tool.vote;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/student_classroom/tool/vote/VoteActivity")
public class VoteActivity extends BaseActivity implements VoteContract.View {

    static final int VOTE_VIEW = 0;
    static final int COMPLETE_VIEW = 1;
    static final int NET_ERROR_VIEW = 2;

    private static final String[] OPTIONS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};

    @BindView(R.id.vs_vote)
    ViewStub vsVote;
    @BindView(R.id.vs_complete)
    ViewStub vsComplete;
    @BindView(R.id.vs_net_error)
    ViewStub vsNetError;

    private VoteContract.Presenter mPresenter;
    private View mVoteView;
    private View mCompleteView;
    private View mNetErrorView;
    private final List<TextView> mOptionViews = new ArrayList<>();
    private int mNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_tool_st_vote_activity;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mNumber = Math.min(getIntent().getIntExtra("number", 0), OPTIONS.length);
        String voteId = getIntent().getStringExtra("voteId");
        mPresenter = new VotePresenter(this, voteId == null ? "" : voteId);
        mPresenter.init();
        mPresenter.subScribeStopVote();
        mPresenter.setSelectView(MQTT.get().isConnected() ? VOTE_VIEW : NET_ERROR_VIEW);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setCurrentView(int viewType) {
        show(mVoteView, viewType == VOTE_VIEW);
        show(mCompleteView, viewType == COMPLETE_VIEW);
        show(mNetErrorView, viewType == NET_ERROR_VIEW);
        switch (viewType) {
            case VOTE_VIEW:
                if (mVoteView == null) {
                    mVoteView = vsVote.inflate();
                    initVoteView(mVoteView);
                }
                break;
            case COMPLETE_VIEW:
                if (mCompleteView == null) {
                    mCompleteView = vsComplete.inflate();
                }
                break;
            case NET_ERROR_VIEW:
                if (mNetErrorView == null) {
                    mNetErrorView = vsNetError.inflate();
                    mNetErrorView.findViewById(R.id.btn_vote_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private static void show(View panel, boolean visible) {
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One option a letter; a tap makes it the chosen one (only one is chosen at a time).
     */
    private void initVoteView(View voteView) {
        FlexboxLayout options = voteView.findViewById(R.id.ll_vote_options);
        int size = ConvertUtils.dp2px(56);
        int margin = ConvertUtils.dp2px(10);
        for (int i = 0; i < mNumber; i++) {
            final int position = i;
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.classroom_tool_st_vote_option, options, false);
            option.setText(OPTIONS[i]);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            options.addView(option, lp);
            mOptionViews.add(option);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TextView view : mOptionViews) {
                        view.setSelected(view == v);
                    }
                    mPresenter.setSelectPosition(position);
                }
            });
        }
        voteView.findViewById(R.id.btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.vote();
            }
        });
    }
}
