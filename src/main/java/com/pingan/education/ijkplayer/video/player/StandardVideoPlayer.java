package com.pingan.education.ijkplayer.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.core.log.ELog;
import com.pingan.education.ijkplayer.video.view.SimplePlayerView;

import java.util.Locale;

/**
 * Player view: a subclass puts its layout in through initPlayerView (mPlayerView), and this class
 * plays the URL given by EVideoOptionBuilder into that layout's render container and drives its
 * controls (play/pause buttons, seek bar, times, loading). The native ijk player is not part of
 * this build: the platform MediaPlayer plays the stream.
 */
public class StandardVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = StandardVideoPlayer.class.getSimpleName();

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    private static final long PROGRESS_INTERVAL_MS = 500;

    protected Context mContext;
    protected SimplePlayerView mPlayerView;

    private String mUrl;
    private String mPlayTag = "";
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private int mState = STATE_IDLE;
    /**
     * Set when onVideoPause paused a playing video, so onVideoResume only restarts what it paused.
     */
    private boolean mPausedByPage;
    private boolean mIsSeeking;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING) {
                updateProgress();
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public StandardVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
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
        return 0;
    }

    /**
     * Options from EVideoOptionBuilder.
     */
    public void setUp(String url, String playTag) {
        mUrl = url;
        mPlayTag = playTag;
    }

    private void initControls() {
        if (mPlayerView == null) {
            return;
        }
        View render = mPlayerView.getRenderView();
        if (render instanceof ViewGroup) {
            TextureView textureView = new TextureView(mContext);
            textureView.setSurfaceTextureListener(this);
            ((ViewGroup) render).addView(textureView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        };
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
                    if (mMediaPlayer != null && mState != STATE_PREPARING && mState != STATE_ERROR
                            && mState != STATE_IDLE) {
                        mMediaPlayer.seekTo(bar.getProgress());
                    }
                }
            });
        }
        updateViews();
    }

    /**
     * Starts playing the URL from the beginning.
     */
    public void startPlayLogic() {
        ELog.i(TAG, mPlayTag + " startPlayLogic(), url = " + mUrl);
        releasePlayer();
        if (TextUtils.isEmpty(mUrl)) {
            mState = STATE_ERROR;
            updateViews();
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ELog.i(TAG, mPlayTag + " onPrepared(), duration = " + mp.getDuration());
                if (mPlayerView != null && mPlayerView.getProgressBar() != null) {
                    mPlayerView.getProgressBar().setMax(mp.getDuration());
                }
                if (mPlayerView != null) {
                    setText(mPlayerView.getTotalTimeTextView(), mp.getDuration());
                }
                play();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mState = STATE_COMPLETE;
                updateProgress();
                updateViews();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ELog.e(TAG, mPlayTag + " onError(), what = " + what + ", extra = " + extra);
                mState = STATE_ERROR;
                updateViews();
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(mUrl);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mState = STATE_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ELog.e(TAG, mPlayTag + " cannot play " + mUrl + ": " + e);
            mState = STATE_ERROR;
        }
        updateViews();
    }

    private void togglePlay() {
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
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
            mPausedByPage = true;
            updateViews();
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSED && mPausedByPage) {
            mPausedByPage = false;
            play();
        }
    }

    /**
     * Ends the playback and frees the player.
     */
    public void release() {
        releasePlayer();
        mState = STATE_IDLE;
        updateViews();
    }

    private void releasePlayer() {
        removeCallbacks(mProgressTask);
        mPausedByPage = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void updateProgress() {
        if (mMediaPlayer == null || mPlayerView == null || mIsSeeking) {
            return;
        }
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
            int seconds = Math.max(0, ms) / 1000;
            textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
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
        return mPlayerView.getTopContainer();
    }

    /** True while a video is loaded: preparing, playing or paused. */
    public boolean isInPlayingState() {
        return mState == STATE_PREPARING || mState == STATE_PLAYING || mState == STATE_PAUSED;
    }
}
