/*
 * Adapts the inflated audio layout to the SimplePlayerView interface, giving the player its render
 * container, play button, progress bar and time labels, plus the volume views the activity uses.
 * Every getter runs findViewById on each call, and nothing is cached.
 */
package com.pingan.education.classroom.teacher.play.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.view.SimplePlayerView;

public class ClassRoomAudioPreView extends SimplePlayerView {

    private Context mContext;

    protected View mPlayerView;

    public ClassRoomAudioPreView(Context context, ViewGroup mViewGroup, int mLayoutId) {
        mContext = context;
        // With a non-null root, inflate attaches the layout to mViewGroup and returns mViewGroup
        // itself. As a result, mPlayerView is the player container, and the lookups below search
        // the whole player, not only this layout.
        mPlayerView = LayoutInflater.from(mContext).inflate(mLayoutId, mViewGroup);
    }

    @Override
    public View getView() {
        return mPlayerView;
    }

    @Override
    public View getRenderView() {
        return mPlayerView.findViewById(R.id.surface_container);
    }

    @Override
    public ImageView getBottomStartButton() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_play);
    }

    @Override
    public SeekBar getProgressBar() {
        return (SeekBar) mPlayerView.findViewById(R.id.sb_progress);
    }

    @Override
    public TextView getCurrentTimeTextView() {
        return (TextView) mPlayerView.findViewById(R.id.tv_media_start);
    }

    @Override
    public TextView getTotalTimeTextView() {
        return (TextView) mPlayerView.findViewById(R.id.tv_media_end);
    }

    /**
     * iv_volume_0 is the icon that AudioPlayActivity switches between the muted and normal
     * drawables.
     */
    public ImageView getVolumeDown() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_volume_0);
    }

    public SeekBar getVolume() {
        return (SeekBar) mPlayerView.findViewById(R.id.sb_volume);
    }

    public ImageView getVolumeUp() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_volume_100);
    }

}
