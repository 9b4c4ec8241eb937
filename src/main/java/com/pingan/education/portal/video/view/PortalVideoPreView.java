/*
 * Supplies the player's control views by id lookups in an inflated layout. Each getter searches on
 * every call with findViewById and caches nothing. The title and back button are looked up inside
 * the rl_ab container, so they fail if that container is absent.
 */
package com.pingan.education.portal.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.ijkplayer.video.view.SimplePlayerView;
import com.pingan.education.portal.R;

public class PortalVideoPreView extends SimplePlayerView {

    /**
     * Used only to obtain the LayoutInflater in the constructor.
     */
    private Context mContext;
    protected View mPlayerView;

    public PortalVideoPreView(Context context, ViewGroup mViewGroup, int mLayoutId) {
        this.mContext = context;
        // Because a root is given, inflate attaches the layout to mViewGroup and returns
        // mViewGroup itself. The lookups below therefore search the whole player view group, not
        // just the inflated layout's root.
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
    public ViewGroup getTopContainer() {
        return (ViewGroup) mPlayerView.findViewById(R.id.rl_ab);
    }

    @Override
    public TextView getTitle() {
        // Resolves rl_ab first and then searches inside it. A missing container makes this call
        // throw rather than return null.
        return (TextView) getTopContainer().findViewById(R.id.title);
    }

    @Override
    public ImageView getBackView() {
        return (ImageView) getTopContainer().findViewById(R.id.iv_ab_back);
    }

    @Override
    public ViewGroup getBottomContainer() {
        return (ViewGroup) mPlayerView.findViewById(R.id.layout_bottom);
    }

    @Override
    public ImageView getBottomStartButton() {
        return (ImageView) mPlayerView.findViewById(R.id.ijk_mc_pause);
    }

    @Override
    public TextView getCurrentTimeTextView() {
        return (TextView) mPlayerView.findViewById(R.id.ijk_mc_time_current);
    }

    @Override
    public TextView getTotalTimeTextView() {
        return (TextView) mPlayerView.findViewById(R.id.ijk_mc_time);
    }

    /**
     * @return seek视频进度的控制
     */
    @Override
    public SeekBar getProgressBar() {
        return (SeekBar) mPlayerView.findViewById(R.id.ijk_mc_mediacontroller_progress);
    }

    @Override
    public ImageView getCenterStartButton() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_large_start);
    }

    @Override
    public View getLoadingProgressBar() {
        return mPlayerView.findViewById(R.id.progress_bar);
    }
}
