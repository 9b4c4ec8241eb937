/*
 * Video player view that swaps the base player's controls for a PortalVideoPreView built from
 * video_play_view_layout. It wires that view's back button to a caller-supplied listener, which
 * VideoPlayActivity uses to close itself.
 */
package com.pingan.education.portal.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;
import com.pingan.education.portal.R;

public class PortalVideo extends StandardVideoPlayer {

    private static final String TAG = PortalVideo.class.getSimpleName();

    private OnBackClickListener mOnBackClickListener;

    public PortalVideo(@NonNull Context context) {
        super(context);
    }

    public PortalVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initPlayerView() {
        super.initPlayerView();
        // Replaces the view set up by super with one that inflates getLayoutId() into this player.
        mPlayerView = new PortalVideoPreView(mContext, this, getLayoutId());
    }

    /**
     * Needs initPlayerView to have run so that getBackView can find the button. The listener must
     * be non-null, because the click calls it without a check.
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
        mPlayerView.getBackView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBackClickListener.onBackClick();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_view_layout;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

}
