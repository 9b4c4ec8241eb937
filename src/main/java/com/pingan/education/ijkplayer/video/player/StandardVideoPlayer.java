/*
 * Plays one URL with the platform MediaPlayer into a TextureView that it inserts into the subclass
 * layout's render container. It keeps that layout's buttons, seek bar, time texts and loading
 * spinner in step with a small state machine held in mState. startPlayLogic creates and prepares
 * the media player. Its listeners move the state to playing, paused, complete or error, and every
 * change is followed by updateViews. Full screen is a second instance of the same class added over
 * the activity content. handOver moves the media player, state and page-pause flag between the two
 * instances. While the copy exists, pause, resume, release, position and seek calls on the inline
 * player are forwarded to it.
 */
package com.pingan.education.ijkplayer.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.core.log.ELog;
import com.pingan.education.ijkplayer.listener.SampleCallBack;
import com.pingan.education.ijkplayer.utils.OrientationUtils;
import com.pingan.education.ijkplayer.video.manager.VideoManager;
import com.pingan.education.ijkplayer.video.view.SimplePlayerView;

import java.util.Locale;

/**
 * Player view: a subclass puts its layout in through initPlayerView (mPlayerView), and this class
 * plays the URL given by EVideoOptionBuilder into that layout's render container and drives its
 * controls (play/pause buttons, seek bar, times, loading). The native ijk player is not part of
 * this build: the platform MediaPlayer plays the stream.
 */
public class StandardVideoPlayer extends VideoPlayer implements TextureView.SurfaceTextureListener {

    private static final String TAG = StandardVideoPlayer.class.getSimpleName();

    /**
     * IDLE before a play and after release or handOver; PREPARING during prepareAsync; COMPLETE at
     * the end of the stream; ERROR after a failed start or a media error.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    /**
     * How often the seek bar and current-time text refresh while playing, which keeps the mm:ss
     * text within half a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * ijkplayer's protocol hook in front of an http address; the platform player takes the plain
     * address.
     */
    private static final String IJK_HTTP_HOOK = "ijkhttphook:";

    protected Context mContext;
    protected SimplePlayerView mPlayerView;

    private String mUrl;
    private String mPlayTag = "";
    private MediaPlayer mMediaPlayer;
    /**
     * Made from the TextureView's texture when it becomes available and null after it is
     * destroyed. A media player with no surface has it attached later, when one arrives.
     */
    private Surface mSurface;
    private int mState = STATE_IDLE;
    /**
     * Set when onVideoPause paused a playing video, so onVideoResume only restarts what it paused.
     */
    private boolean mPausedByPage;
    /**
     * True while the user drags the seek bar, so progress updates do not move the thumb under the
     * finger.
     */
    private boolean mIsSeeking;

    private String mVideoTitle;
    private SampleCallBack mCallBack;
    private int mDismissControlTime;
    private int mFullScreenDismissControlTime;
    /** The full-screen copy of this player while full screen is open (see startWindowFullscreen). */
    private StandardVideoPlayer mFullWindowPlayer;
    /** In a full-screen player: the inline player it stands in for. */
    private StandardVideoPlayer mInlinePlayer;
    private OrientationUtils mOrientationUtils;

    /**
     * Posted by showControls after the dismiss time. Every later show or hide removes it first, so
     * only the latest timer counts.
     */
    private final Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while playing. Pause, completion or error let the chain stop at
            // its next run, and play starts it again.
            if (mState == STATE_PLAYING) {
                updateProgress();
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public StandardVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Both calls run from the superclass constructor chain, before a subclass's own field
        // initializers. initPlayerView must set mPlayerView, because initControls wires nothing
        // when it is null.
        initPlayerView();
        initControls();
    }

    /**
     * A player that is (fullFlag true) or is not the full-screen one; subclasses pick their layout
     * by mIfCurrentIsFullscreen in initPlayerView.
     */
    public StandardVideoPlayer(Context context, Boolean fullFlag) {
        super(context, null, 0);
        mContext = context;
        // A null Boolean counts as not full screen. startWindowFullscreen calls this signature
        // through reflection.
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        initPlayerView();
        initControls();
    }

    /**
     * Subclasses inflate their layout into this player here and set mPlayerView.
     */
    protected void initPlayerView() {
    }

    /**
     * Layout of the player's controls; subclasses name theirs.
     */
    public int getLayoutId() {
        // 0 here: this class has no layout of its own.
        return 0;
    }

    /**
     * Options from EVideoOptionBuilder.
     */
    public void setUp(String url, String playTag) {
        // Only stored. Nothing plays until startPlayLogic, so calling this during playback has no
        // effect until the next start.
        mUrl = url;
        mPlayTag = playTag;
    }

    /**
     * The other options of EVideoOptionBuilder: title, callback, and after how many milliseconds
     * the controls hide inline and in full screen (0 or less: they stay).
     */
    public void setOptions(String videoTitle, SampleCallBack callBack, int dismissControlTime, int fullScreenDismissControlTime) {
        mVideoTitle = videoTitle;
        mCallBack = callBack;
        mDismissControlTime = dismissControlTime;
        mFullScreenDismissControlTime = fullScreenDismissControlTime;
        // The title text changes only when the layout has a title view and a title was given; a
        // null title leaves the old text.
        if (mPlayerView != null && mPlayerView.getTitle() != null && videoTitle != null) {
            mPlayerView.getTitle().setText(videoTitle);
        }
    }

    private void initControls() {
        if (mPlayerView == null) {
            return;
        }
        // The TextureView goes in at index 0 so the container's other children draw above the
        // picture. A render view that is not a ViewGroup gets no picture surface and no tap
        // toggle.
        View render = mPlayerView.getRenderView();
        if (render instanceof ViewGroup) {
            TextureView textureView = new TextureView(mContext);
            textureView.setSurfaceTextureListener(this);
            ((ViewGroup) render).addView(textureView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A tap on the picture shows or hides the controls.
            render.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showControls(!controlsShown());
                }
            });
        }
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        };
        // Both start buttons share one toggle, and either may be missing from a layout.
        if (mPlayerView.getBottomStartButton() != null) {
            mPlayerView.getBottomStartButton().setOnClickListener(toggle);
        }
        if (mPlayerView.getCenterStartButton() != null) {
            mPlayerView.getCenterStartButton().setOnClickListener(toggle);
        }
        SeekBar seekBar = mPlayerView.getProgressBar();
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only drags update the time text as the thumb moves; the actual seek waits
                    // for the finger to lift.
                    if (fromUser) {
                        setText(mPlayerView.getCurrentTimeTextView(), progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    mIsSeeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    mIsSeeking = false;
                    // Seeks are passed on only in the playing, paused and complete states. A drag
                    // while idle, preparing or failed just moves the bar.
                    if (mMediaPlayer != null && mState != STATE_PREPARING && mState != STATE_ERROR
                            && mState != STATE_IDLE) {
                        mMediaPlayer.seekTo(bar.getProgress());
                    }
                }
            });
        }
        // Puts the spinner and buttons in their idle look before any playback.
        updateViews();
    }

    /**
     * Starts playing the URL from the beginning.
     */
    public void startPlayLogic() {
        ELog.i(TAG, mPlayTag + " startPlayLogic(), url = " + mUrl);
        // Any earlier media player is released first, so a second call restarts from the beginning
        // instead of running two streams.
        releasePlayer();
        // With no URL the state becomes ERROR and the centre button shows; tapping it retries
        // through togglePlay.
        if (TextUtils.isEmpty(mUrl)) {
            mState = STATE_ERROR;
            updateViews();
            return;
        }
        mMediaPlayer = new MediaPlayer();
        listenTo(mMediaPlayer);
        try {
            // When the URL starts with the hook prefix, the prefix is cut off and the rest is
            // passed on. Other URLs and local paths go through unchanged.
            mMediaPlayer.setDataSource(mUrl.startsWith(IJK_HTTP_HOOK) ? mUrl.substring(IJK_HTTP_HOOK.length()) : mUrl);
            // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mState = STATE_PREPARING;
            // The prepared listener set by listenTo either starts playback or holds it paused.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ELog.e(TAG, mPlayTag + " cannot play " + mUrl + ": " + e);
            mState = STATE_ERROR;
        }
        updateViews();
    }

    private void togglePlay() {
        // Tap cycle: playing pauses, paused resumes, complete rewinds to 0 and plays, idle or
        // error reloads, and preparing ignores the tap.
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
            updateViews();
        } else if (mState == STATE_PAUSED) {
            play();
        } else if (mState == STATE_COMPLETE) {
            mMediaPlayer.seekTo(0);
            play();
        } else if (mState != STATE_PREPARING) {
            startPlayLogic();
        }
    }

    private void play() {
        mMediaPlayer.start();
        mState = STATE_PLAYING;
        updateViews();
        // Removing first keeps a single progress chain when play runs while a tick is still
        // pending.
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    public void onVideoPause() {
        // While full screen is open the video lives in the copy, so the call goes there.
        if (mFullWindowPlayer != null) {
            mFullWindowPlayer.onVideoPause();
            return;
        }
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
            // Marks this pause as the page's own, so onVideoResume does not restart a video the
            // user paused.
            mPausedByPage = true;
            updateViews();
        } else if (mState == STATE_PREPARING) {
            // Pausing during preparation only sets the flag; the prepared listener then stays
            // paused instead of playing.
            mPausedByPage = true;
        }
    }

    public void onVideoResume() {
        if (mFullWindowPlayer != null) {
            mFullWindowPlayer.onVideoResume();
            return;
        }
        if (mState == STATE_PAUSED && mPausedByPage) {
            mPausedByPage = false;
            play();
        } else if (mState == STATE_PREPARING) {
            // Clearing the flag lets a preparation still in progress start playback when it
            // finishes.
            mPausedByPage = false;
        }
    }

    /**
     * Ends the playback and frees the player.
     */
    public void release() {
        if (mFullWindowPlayer != null) {
            // The copy holds the media player while full screen is open, so it is released there.
            mFullWindowPlayer.release();
        }
        releasePlayer();
        mState = STATE_IDLE;
        updateViews();
    }

    private void releasePlayer() {
        removeCallbacks(mProgressTask);
        // The page-pause flag belongs to the player being released, so it is cleared along with
        // it.
        mPausedByPage = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void updateProgress() {
        // Skipped during a drag so the thumb stays where the finger is.
        if (mMediaPlayer == null || mPlayerView == null || mIsSeeking) {
            return;
        }
        // At completion the duration is used, so the bar and time text end full even when the last
        // reported position falls short.
        int position = mState == STATE_COMPLETE ? mMediaPlayer.getDuration() : mMediaPlayer.getCurrentPosition();
        if (mPlayerView.getProgressBar() != null) {
            mPlayerView.getProgressBar().setProgress(position);
        }
        setText(mPlayerView.getCurrentTimeTextView(), position);
    }

    private void updateViews() {
        if (mPlayerView == null) {
            return;
        }
        boolean playing = mState == STATE_PLAYING;
        if (mPlayerView.getLoadingProgressBar() != null) {
            // The spinner shows only while preparing. The centre button hides while playing or
            // preparing and shows when idle, paused, complete or failed.
            mPlayerView.getLoadingProgressBar().setVisibility(mState == STATE_PREPARING ? VISIBLE : GONE);
        }
        if (mPlayerView.getCenterStartButton() != null) {
            mPlayerView.getCenterStartButton().setVisibility(
                    playing || mState == STATE_PREPARING ? GONE : VISIBLE);
        }
        if (mPlayerView.getBottomStartButton() != null) {
            // A selector on the button can show pause while selected (playing) and play otherwise.
            mPlayerView.getBottomStartButton().setSelected(playing);
        }
    }

    private static void setText(TextView textView, int ms) {
        if (textView != null) {
            // Negative values count as 0. Example: 125400 ms is 125 s, shown as 02:05. Minutes are
            // not capped, so 3725 s shows as 62:05.
            int seconds = Math.max(0, ms) / 1000;
            textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface is kept in a field, so a media player created before the texture existed is
        // attached here.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            // The media player is detached before the surface is released. Returning true lets the
            // TextureView release the texture itself.
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /** The player layout's top bar (title, back), for screens that put their own title into it. */
    public ViewGroup getTopContainer() {
        // Relies on mPlayerView having been set by initPlayerView.
        return mPlayerView.getTopContainer();
    }

    /** True while a video is loaded: preparing, playing or paused. */
    public boolean isInPlayingState() {
        // onConfigurationChanged opens full screen only in these states; complete and error count
        // as not playing.
        return mState == STATE_PREPARING || mState == STATE_PLAYING || mState == STATE_PAUSED;
    }

    /** Where the video is, in milliseconds (0 until it is prepared). */
    public int getCurrentPositionWhenPlaying() {
        // While full screen is open the video lives in the copy, so its position is read from
        // there.
        StandardVideoPlayer player = mFullWindowPlayer != null ? mFullWindowPlayer : this;
        // Before preparation or after an error the media player has no valid position, so 0 is
        // returned.
        if (player.mMediaPlayer == null || player.mState == STATE_IDLE || player.mState == STATE_PREPARING
                || player.mState == STATE_ERROR) {
            return 0;
        }
        return player.mMediaPlayer.getCurrentPosition();
    }

    /** Moves the video to the time in milliseconds. */
    public void seekTo(int msec) {
        StandardVideoPlayer player = mFullWindowPlayer != null ? mFullWindowPlayer : this;
        // Seeks before preparation or after an error are dropped, not queued.
        if (player.mMediaPlayer != null && (player.mState == STATE_PLAYING || player.mState == STATE_PAUSED
                || player.mState == STATE_COMPLETE)) {
            player.mMediaPlayer.seekTo(msec);
            // Moves the bar and time text at once instead of waiting up to 500 ms for the next
            // tick (unless a drag is in progress).
            player.updateProgress();
        }
    }

    public ImageView getFullscreenButton() {
        return mPlayerView == null ? null : mPlayerView.getFullscreenButton();
    }

    public ImageView getBackButton() {
        return mPlayerView == null ? null : mPlayerView.getBackView();
    }

    @Override
    public VideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    /**
     * Opens a full-screen copy of this player (same class, built full-screen) over the
     * activity's content; the video goes on playing in it. VideoManager.backFromWindowFull
     * closes it.
     */
    public void startWindowFullscreen(Context context, OrientationUtils orientationUtils) {
        // Only one copy at a time, and only over an Activity, since the copy goes into that
        // activity's content view.
        if (mFullWindowPlayer != null || !(context instanceof Activity)) {
            return;
        }
        StandardVideoPlayer full;
        try {
            // Reflection calls the runtime class's public (Context, Boolean) constructor, so the
            // copy gets the subclass layout in its full-screen form. Without such a constructor
            // the attempt is logged and nothing opens.
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (Exception e) {
            ELog.e(TAG, mPlayTag + " no full-screen player: " + e);
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        // The tag is how VideoManager.backFromWindowFull finds this copy again.
        full.setTag(VideoManager.FULL_WINDOW_TAG);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The back link is what exitWindowFullscreen later uses to return the video.
        full.mInlinePlayer = this;
        full.mOrientationUtils = orientationUtils;
        full.setUp(mUrl, mPlayTag);
        full.setOptions(mVideoTitle, mCallBack, mDismissControlTime, mFullScreenDismissControlTime);
        if (full.getBackButton() != null) {
            full.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener belongs to the inline player: mFullWindowPlayer is the copy,
                    // and the screen goes back to portrait before the copy is closed through
                    // VideoManager using the inline player's context.
                    if (mFullWindowPlayer != null && mFullWindowPlayer.mOrientationUtils != null) {
                        mFullWindowPlayer.mOrientationUtils.backToProtVideo();
                    }
                    VideoManager.backFromWindowFull(getContext());
                }
            });
        }
        // Set before handOver, so from here on pause, resume, release and seek calls go to the
        // copy.
        mFullWindowPlayer = full;
        handOver(full);
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen(mUrl, full);
        }
        // The copy's bars then hide after the full-screen dismiss time.
        full.showControls(true);
    }

    /**
     * In a full-screen player: gives the video back to the inline player and leaves the window.
     */
    public void exitWindowFullscreen() {
        // Only a full-screen copy has an inline player; on an inline player this call does
        // nothing.
        if (mInlinePlayer == null) {
            return;
        }
        StandardVideoPlayer inline = mInlinePlayer;
        // The video goes back before the links are cleared. handOver also refreshes the views of
        // both players.
        handOver(inline);
        inline.mFullWindowPlayer = null;
        mInlinePlayer = null;
        // A pending hide task would otherwise run on the detached copy.
        removeCallbacks(mHideControlsTask);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        inline.showControls(true);
    }

    /** Moves the loaded video, as it stands, from this player to the other. */
    private void handOver(StandardVideoPlayer to) {
        removeCallbacks(mProgressTask);
        // The media player object itself moves, so playback continues without reloading. The
        // sender drops it and goes to IDLE.
        to.mMediaPlayer = mMediaPlayer;
        to.mState = mState;
        to.mPausedByPage = mPausedByPage;
        mMediaPlayer = null;
        mState = STATE_IDLE;
        mPausedByPage = false;
        if (to.mMediaPlayer != null) {
            // Listeners are set again so prepared, completion and error events update the
            // receiving player's state and views instead of the sender's.
            to.listenTo(to.mMediaPlayer);
            // The receiver's surface may still be null; onSurfaceTextureAvailable attaches it once
            // it exists.
            to.mMediaPlayer.setSurface(to.mSurface);
            if (to.mState == STATE_PLAYING || to.mState == STATE_PAUSED || to.mState == STATE_COMPLETE) {
                if (to.mPlayerView != null && to.mPlayerView.getProgressBar() != null) {
                    // Duration, total time and position are copied only once the video is
                    // prepared. During preparation the prepared listener fills them in.
                    to.mPlayerView.getProgressBar().setMax(to.mMediaPlayer.getDuration());
                }
                if (to.mPlayerView != null) {
                    setText(to.mPlayerView.getTotalTimeTextView(), to.mMediaPlayer.getDuration());
                }
                to.updateProgress();
            }
            if (to.mState == STATE_PLAYING) {
                // Restarts the progress ticks on the receiving view, since the sender's ticks were
                // removed above.
                to.post(to.mProgressTask);
            }
        }
        updateViews();
        to.updateViews();
    }

    /** This player handles the media player's preparation, completion and errors. */
    private void listenTo(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ELog.i(TAG, mPlayTag + " onPrepared(), duration = " + mp.getDuration());
                if (mPlayerView != null && mPlayerView.getProgressBar() != null) {
                    mPlayerView.getProgressBar().setMax(mp.getDuration());
                }
                if (mPlayerView != null) {
                    setText(mPlayerView.getTotalTimeTextView(), mp.getDuration());
                }
                // A page pause during preparation holds the video paused; otherwise it starts
                // straight away.
                if (mPausedByPage) {
                    mState = STATE_PAUSED;
                    updateViews();
                } else {
                    play();
                }
                if (mCallBack != null) {
                    mCallBack.onPrepared(mUrl, StandardVideoPlayer.this);
                }
                // The controls show once prepared and hide again after the dismiss time.
                showControls(true);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The progress chain stops at its next run because the state is no longer PLAYING,
                // and updateProgress fills the bar to the duration.
                mState = STATE_COMPLETE;
                updateProgress();
                updateViews();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ELog.e(TAG, mPlayTag + " onError(), what = " + what + ", extra = " + extra);
                mState = STATE_ERROR;
                updateViews();
                // Returning true marks the error as handled, so the media player does not also
                // call the completion listener.
                return true;
            }
        });
    }

    /**
     * Turning the device into landscape opens full screen, back into portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only a loaded video opens full screen on turning, while turning back closes it in any
        // state.
        if (land && mFullWindowPlayer == null && isInPlayingState()) {
            startWindowFullscreen(activity, orientationUtils);
        } else if (!land && mFullWindowPlayer != null) {
            VideoManager.backFromWindowFull(activity);
        }
    }

    private boolean controlsShown() {
        ViewGroup bottom = mPlayerView == null ? null : mPlayerView.getBottomContainer();
        // With no bottom bar the controls count as shown, so a tap on the picture always hides
        // them.
        return bottom == null || bottom.getVisibility() == VISIBLE;
    }

    /**
     * Shows or hides the top and bottom bars; shown, they hide again after the dismiss time of
     * this player (inline or full screen), if it has one.
     */
    private void showControls(boolean show) {
        if (mPlayerView == null) {
            return;
        }
        // Any earlier hide timer is cancelled, so a fresh show gets the full dismiss time.
        removeCallbacks(mHideControlsTask);
        int visibility = show ? VISIBLE : GONE;
        if (mPlayerView.getTopContainer() != null) {
            mPlayerView.getTopContainer().setVisibility(visibility);
        }
        if (mPlayerView.getBottomContainer() != null) {
            mPlayerView.getBottomContainer().setVisibility(visibility);
        }
        if (mCallBack != null) {
            if (show) {
                mCallBack.onShowSelfView(mUrl, this);
            } else {
                mCallBack.onHideSelfView(mUrl, this);
            }
        }
        // Example: an inline time of 3000 and a full-screen time of 0 make the inline bars hide
        // after 3 s, while the copy's bars stay until tapped.
        int dismiss = mIfCurrentIsFullscreen ? mFullScreenDismissControlTime : mDismissControlTime;
        if (show && dismiss > 0) {
            postDelayed(mHideControlsTask, dismiss);
        }
    }
}
