/*
 * Full-screen screen that plays the video whose URL comes in the "video_url" intent extra.
 * onCreate sets up the window, reads the extras and styles the action bar, then initialize
 * configures the PortalVideo player. The actual start is posted 500 ms later. Pause and resume are
 * forwarded to the player. onDestroy cancels a pending start before releasing the player.
 */
package com.pingan.education.portal.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pingan.education.ijkplayer.builder.EVideoOptionBuilder;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.video.view.PortalVideo;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

public class VideoPlayActivity extends BaseActivity implements PortalVideo.OnBackClickListener {

    private static final String TAG = VideoPlayActivity.class.getSimpleName();

    @BindView(R2.id.mPortalVideo)
    PortalVideo mPortalVideo;
    @BindView(R2.id.ab_iv_back)
    ImageView mAbBackIv;
    @BindView(R2.id.ab_rl)
    RelativeLayout mAbRl;

    //视频资源
    private String mVideoUrl;
    private String mImagUrl;
    /**
     * Kept in a field so onDestroy can remove this exact instance. Otherwise a start still queued
     * could run after the screen is finished.
     */
    private final Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            mPortalVideo.startPlayLogic();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate. The bound views are used only after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("ijkhttphook:");
            // An empty or missing extra leaves mVideoUrl null, and null is then handed to the
            // player builder.
            String shareVideoUrl = intent.getStringExtra("video_url");
            if (!TextUtils.isEmpty(shareVideoUrl)) {
                mVideoUrl = shareVideoUrl;
            }
            mImagUrl = intent.getStringExtra("imag_url");
        }
        mAbRl.setBackgroundColor(getResources().getColor(R.color.new_moments_video_play_ab_bg_color));
        mAbBackIv.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ab_iv_back_white));
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.video_play_activity;
    }

    /**
     * The builder receives TAG as the play tag and the URL, then applies them to mPortalVideo. The
     * back button handler is attached afterwards.
     */
    private void initialize() {
        EVideoOptionBuilder builder = new EVideoOptionBuilder();
        builder.setPlayTag(TAG)
                .setUrl(mVideoUrl)
                .build(mPortalVideo);
        mPortalVideo.setOnBackClickListener(this);
        // Deferred by 500 ms through the view's message queue rather than started immediately.
        mPortalVideo.postDelayed(mStartPlayRunnable, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPortalVideo.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPortalVideo.onVideoPause();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds the views and so nulls mPortalVideo.
        if (mPortalVideo != null) mPortalVideo.removeCallbacks(mStartPlayRunnable);
        super.onDestroy();
        // The view may already be null here after unbinding, hence the check before release.
        if (mPortalVideo != null) {
            mPortalVideo.release();
        }
        GlideImageLoader.onDestroy(this);
    }
}
