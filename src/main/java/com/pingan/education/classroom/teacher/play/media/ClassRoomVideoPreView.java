/*
 * Hands the base player its control views, each looked up by id in the inflated classroom preview
 * layout. The constructor inflates once and keeps the result. Every getter then searches that view
 * again on each call, so a missing id yields null and a view of another type fails the cast. Title
 * and back are searched inside the top container rather than the whole view.
 */
package com.pingan.education.classroom.teacher.play.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.view.SimplePlayerView;

public class ClassRoomVideoPreView extends SimplePlayerView
{
    private Context mContext;
    protected View mPlayerView;

    public ClassRoomVideoPreView(Context context, ViewGroup root, int layoutId)
    {
        mContext = context;
        // With a non-null root, inflate attaches the layout to root and returns root, so
        // mPlayerView is the parent player and lookups search its whole tree.
        mPlayerView = LayoutInflater.from(mContext).inflate(layoutId, root);
    }

    @Override
    public View getView()
    {
        return mPlayerView;
    }

    @Override
    public View getRenderView()
    {
        return mPlayerView.findViewById(R.id.surface_container);
    }

    @Override
    public ViewGroup getTopContainer()
    {
        return (ViewGroup) mPlayerView.findViewById(R.id.title_bar);
    }

    @Override
    public TextView getTitle()
    {
        // Searching within the title bar limits the lookup, so a view with the same id elsewhere
        // in the player is not matched.
        return (TextView) getTopContainer().findViewById(R.id.title);
    }

    @Override
    public ImageView getBackView()
    {
        return (ImageView) getTopContainer().findViewById(R.id.back);
    }

    @Override
    public ViewGroup getBottomContainer()
    {
        return (ViewGroup) mPlayerView.findViewById(R.id.layout_bottom);
    }

    @Override
    public ImageView getBottomStartButton()
    {
        return (ImageView) mPlayerView.findViewById(R.id.ijk_mc_pause);
    }

    @Override
    public TextView getCurrentTimeTextView()
    {
        return (TextView) mPlayerView.findViewById(R.id.ijk_mc_time_current);
    }

    @Override
    public TextView getTotalTimeTextView()
    {
        return (TextView) mPlayerView.findViewById(R.id.ijk_mc_time);
    }

    @Override
    public SeekBar getProgressBar()
    {
        return (SeekBar) mPlayerView.findViewById(R.id.ijk_mc_mediacontroller_progress);
    }

    @Override
    public ImageView getCenterStartButton()
    {
        return (ImageView) mPlayerView.findViewById(R.id.iv_large_start);
    }

    @Override
    public View getLoadingProgressBar()
    {
        return mPlayerView.findViewById(R.id.progress_bar);
    }
}
