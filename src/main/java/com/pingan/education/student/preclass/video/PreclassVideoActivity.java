/*
 * Plays one micro-lesson of a preview, in landscape, from where the student last left it. The
 * presenter fetches the resource; the video then loads (the loading view shows until it is ready)
 * and plays. Tapping the video pauses it and shows the play icon, which resumes it (backToPlay).
 * The title bar's right button tags the moment playing now; the tag is posted and counted on the
 * button. At the end the lesson is reported finished and the end view offers replay and the AI
 * tutor (AnbotDialog for this micro-lesson). Leaving posts the exit time, and the presenter closes
 * the screen once it is saved.
 */
package com.pingan.education.student.preclass.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.college.media.player.widget.ZNVideoView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.student.preclass.PreclassApi;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.anbot.AnbotDialog;
import com.pingan.education.student.preclass.data.remote.entity.StudentMicrCourseResp;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = PreclassApi.PAGE_PRECLASS_PREVIEW_VIDEO)
public class PreclassVideoActivity extends BaseActivity implements PreclassVideoContract.View {

    /**
     * Extra keys, as PreviewDetailPresenter sends them (note the capital I of resource_Id).
     */
    public static final String PARAM_KEY_RESOURCE_ID = "resource_Id";
    public static final String PARAM_KEY_VIDEO_TITLE = "video_title";

    @BindView(R.id.titlebar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.preclass_video_view)
    ZNVideoView mVideoView;
    @BindView(R.id.preclass_video_play_icon)
    View mIconPlay;
    @BindView(R.id.preclass_video_over)
    View mViewOver;
    @BindView(R.id.preclass_video_loading)
    View mViewLoading;
    @BindView(R.id.preclass_video_loading_gif)
    ImageView mGifLoadingIMG;

    private PreclassVideoContract.Presenter mPresenter;
    private String mPreviewId;
    private String mResourceId;
    /**
     * Positions (seconds) the student has tagged, from the resource and from this visit.
     */
    private List<Integer> mTags = new ArrayList<>();
    private boolean mCompleted;
    private boolean mFirstPlayReported;
    private long mStartTime;

    @Override
    protected int getContentViewId() {
        return R.layout.student_preclass_video_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreviewId = getIntent().getStringExtra(PreclassApi.PARAM_KEY_PREVIEW_ID);
        mResourceId = getIntent().getStringExtra(PARAM_KEY_RESOURCE_ID);
        mTitleBar.getCenterTextView().setText(getIntent().getStringExtra(PARAM_KEY_VIDEO_TITLE));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagNow();
            }
        });
        findViewById(R.id.preclass_video_anbot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.pause();
                new AnbotDialog(PreclassVideoActivity.this, mResourceId, AnbotDialog.WK).show();
            }
        });
        findViewById(R.id.preclass_video_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.seekTo(0);
                backToPlay();
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mIconPlay.setVisibility(View.VISIBLE);
                    SE_preclass.reportC05020305(mPreviewId, mResourceId);
                }
            }
        });
        initPlayer();

        mViewLoading.setVisibility(View.VISIBLE);
        mPresenter = new PreclassVideoPresenter(this, mResourceId);
        mPresenter.init();
    }

    private void initPlayer() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mViewLoading.setVisibility(View.GONE);
                if (!mFirstPlayReported) {
                    mFirstPlayReported = true;
                    SE_preclass.reportC05020306(mPreviewId, mResourceId);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIconPlay.setVisibility(View.GONE);
                mViewOver.setVisibility(View.VISIBLE);
                if (!mCompleted) {
                    mCompleted = true;
                    SE_preclass.reportC05020307(mPreviewId, mResourceId);
                    SE_preclass.reportC05020308(mPreviewId, mResourceId,
                            String.valueOf((System.currentTimeMillis() - mStartTime) / 1000));
                    mPresenter.completePlay(mResourceId);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mViewLoading.setVisibility(View.GONE);
                toastMessage(getString(R.string.student_preclass_video_play_error), 0);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        if (mViewOver.getVisibility() != View.VISIBLE) {
            mIconPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SE_preclass.reportC05020303(mPreviewId, mResourceId,
                String.valueOf((System.currentTimeMillis() - mStartTime) / 1000));
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Leaving saves where the student stopped (the start again when the lesson was played to its
     * end); the presenter finishes the screen once the server has it.
     */
    @Override
    public void onBackPressed() {
        SE_preclass.reportC05020301(mPreviewId);
        long position = mViewOver.getVisibility() == View.VISIBLE ? 0 : Math.max(0, mVideoView.getCurrentPosition());
        mVideoView.pause();
        mPresenter.savePostion(position);
    }

    @Override
    public void setView(StudentMicrCourseResp resp) {
        if (resp == null) {
            mViewLoading.setVisibility(View.GONE);
            return;
        }
        SE_preclass.reportC05020302(mPreviewId, mResourceId);
        // getTagPositions refills the response's own list on every call: copy it once.
        mTags.clear();
        mTags.addAll(resp.getTagPositions());
        updateTagButton();
        mVideoView.setVideoPath(resp.getFileUrl());
        mVideoView.seekTo((int) (resp.getLastExitPlaySecond() * 1000));
        mVideoView.start();
    }

    /**
     * Called once the tag at this position (seconds) is posted.
     */
    @Override
    public void updateTags(int tag) {
        if (!mTags.contains(tag)) {
            mTags.add(tag);
        }
        updateTagButton();
        toastMessage(getString(R.string.student_preclass_video_tagged, tag / 60, tag % 60), 0);
    }

    private void tagNow() {
        int position = Math.max(0, mVideoView.getCurrentPosition()) / 1000;
        SE_preclass.reportC05020304(mPreviewId, mResourceId);
        mPresenter.onTag(position);
    }

    private void updateTagButton() {
        if (mTitleBar.getRightTextView() != null) {
            mTitleBar.getRightTextView().setText(getString(R.string.student_preclass_video_tag, mTags.size()));
        }
    }

    @OnClick(R.id.preclass_video_play_icon)
    public void backToPlay() {
        mIconPlay.setVisibility(View.GONE);
        mViewOver.setVisibility(View.GONE);
        mVideoView.start();
    }
}
