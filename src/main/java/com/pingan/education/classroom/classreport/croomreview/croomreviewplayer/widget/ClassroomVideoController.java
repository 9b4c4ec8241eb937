/*
 * Adapts a classroom player layout to the SimplePlayerView contract. The constructor inflates the
 * given layout into the player view group, and each getter looks its control up by id in that
 * tree. The lookup runs on every call with no caching, so repeated calls repeat the search. Any
 * layout passed in must hold these ids with the view types the casts expect.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.view.SimplePlayerView;

public class ClassroomVideoController extends SimplePlayerView {

    private View mPlayerView;

    public ClassroomVideoController(Context context, ViewGroup viewGroup, int layoutId) {
        // With a non-null parent, inflate attaches the layout to it and returns the parent, so
        // mPlayerView is the player view group itself and every lookup searches the whole player.
        mPlayerView = LayoutInflater.from(context).inflate(layoutId, viewGroup);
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
    public ImageView getCenterStartButton() {
        // A missing id yields null, and a view of another type throws ClassCastException at the
        // cast.
        return (ImageView) mPlayerView.findViewById(R.id.iv_play_pause_center);
    }

    @Override
    public ImageView getBottomStartButton() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_play_pause);
    }

    @Override
    public View getLoadingProgressBar() {
        return (View) mPlayerView.findViewById(R.id.pb_loading);
    }

    @Override
    public SeekBar getProgressBar() {
        return (SeekBar) mPlayerView.findViewById(R.id.sb_progress);
    }

    @Override
    public ImageView getFullscreenButton() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_full_screen);
    }

    @Override
    public TextView getCurrentTimeTextView() {
        return (TextView) mPlayerView.findViewById(R.id.tv_position);
    }

    @Override
    public TextView getTotalTimeTextView() {
        return (TextView) mPlayerView.findViewById(R.id.tv_duration);
    }

    @Override
    public ViewGroup getBottomContainer() {
        return (ViewGroup) mPlayerView.findViewById(R.id.ll_media_controller);
    }

    @Override
    public ViewGroup getTopContainer() {
        return (ViewGroup) mPlayerView.findViewById(R.id.rl_title_bar);
    }

    @Override
    public ImageView getBackView() {
        return (ImageView) mPlayerView.findViewById(R.id.iv_back);
    }

    @Override
    public TextView getTitle() {
        return (TextView) mPlayerView.findViewById(R.id.tv_title);
    }
}
