/*
 * Builds the audio or video control panel and passes the user's seek, volume and button actions to
 * a MediaControlPresenter created at the end of init. The presenter updates the display back
 * through the contract's setters. A drag on the progress bar calls prepareProgress, then
 * updateProgress for each user move, then afterProgress. Volume bar moves go to setVolume.
 * Visibility callbacks sync volume and progress when focused, resume play when focus is lost, and
 * pause on hide. init must run first, since every widget and the presenter are assigned there.
 */
package com.pingan.education.classroom.teacher.projection.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.core.log.ELog;

public class MediaControlView implements MediaControlContract.View, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private static final String TAG = MediaControlView.class.getSimpleName();

    private ClassBeginActivity mContext;
    private MediaControlContract.Presenter mPresenter;

    private View mView;
    private ImageView mMediaIcon;
    private ProjectionTitleBar mTitleBar;
    private TextView mFileName, mSubject, mCurrentTime, mTotalTime;
    private SeekBar mProgressBar, mVolumeBar;
    private ImageView mRewind, mForward, mPlayOrPause;

    @Override
    public View getContentView() {
        return mView;
    }

    @Override
    public void init(ClassBeginActivity context, ProjectionTask task) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.te_classroom_media_control, null, false);
        // A clickable root consumes touches on the panel instead of letting them reach views below
        // it.
        mView.setClickable(true);

        mMediaIcon = (ImageView) mView.findViewById(R.id.giv_file_icon);
        // Only AUDIO and VIDEO tasks get an icon; other types keep whatever the layout defines.
        if (task.type == ProjectionType.AUDIO) {
            mMediaIcon.setBackground(context.getDrawable(R.drawable.media_projection_audio_icon));
        } else if (task.type == ProjectionType.VIDEO) {
            mMediaIcon.setBackground(context.getDrawable(R.drawable.media_projection_video_icon));
        }

        mTitleBar = (ProjectionTitleBar) mView.findViewById(R.id.title_bar);
        // The title is left empty because the file name is shown separately through setSummary.
        mTitleBar.setTitle("");

        mFileName = (TextView) mView.findViewById(R.id.tv_file_name);
        mSubject = (TextView) mView.findViewById(R.id.tv_subject);
        mCurrentTime = (TextView) mView.findViewById(R.id.tv_media_start);
        mTotalTime = (TextView) mView.findViewById(R.id.tv_media_end);
        mProgressBar = (SeekBar) mView.findViewById(R.id.sb_progress);
        mVolumeBar = (SeekBar) mView.findViewById(R.id.sb_volume);
        mRewind = (ImageView) mView.findViewById(R.id.iv_rewind);
        mForward = (ImageView) mView.findViewById(R.id.iv_forward);
        mPlayOrPause = (ImageView) mView.findViewById(R.id.iv_play_pause);

        mProgressBar.setOnSeekBarChangeListener(this);
        mVolumeBar.setOnSeekBarChangeListener(this);
        mRewind.setOnClickListener(this);
        mForward.setOnClickListener(this);
        mPlayOrPause.setOnClickListener(this);

        // Volume uses a fixed 0 to 100 range. The progress bar's maximum comes later from
        // setupSeekBar.
        mVolumeBar.setMax(100);

        // The presenter is created after all widgets and listeners exist. The null checks in the
        // listener callbacks cover events that arrive before this point.
        mPresenter = new MediaControlPresenter(this, task);
    }

    @Override
    public void destory() {
        ELog.i(TAG, "destory: ");
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onFocusVisiable(ProjectionTask task) {
        ELog.i(TAG, "onFocusVisiable: ");
        // Returning to focus refreshes the volume first, then brings the progress display back
        // into line with playback.
        if (mPresenter != null) {
            mPresenter.updateVolume();
            mPresenter.syncProgress();
        }
    }

    @Override
    public void onFocusInVisiable(ProjectionTask task) {
        ELog.i(TAG, "onFocusInVisiable: ");
        if (mPresenter != null) {
            mPresenter.resumePlay();
        }
    }

    @Override
    public void setupSeekBar(int max) {
        mProgressBar.setMax(max);
    }

    @Override
    public void enableMediaControl() {
        ELog.i(TAG, "enableMediaControl: ");
        mProgressBar.setEnabled(true);
        mRewind.setEnabled(true);
        mPlayOrPause.setEnabled(true);
        mForward.setEnabled(true);
    }

    @Override
    public void disableMediaControl() {
        ELog.i(TAG, "disableMediaControl: ");
        mProgressBar.setEnabled(false);
        mRewind.setEnabled(false);
        mPlayOrPause.setEnabled(false);
        mForward.setEnabled(false);
    }

    @Override
    public void onHide() {
        ELog.i(TAG, "onHide: ");
        if (mPresenter != null) {
            mPresenter.pauseWhenHide();
        }
    }

    @Override
    public void addWaiting() {
        mContext.showLoading();
    }

    @Override
    public void cancelWaiting() {
        mContext.hideLoading();
    }

    @Override
    public void setSummary(String fileName, String subject, String size) {
        mFileName.setText(fileName);
        mSubject.setText(subject);
    }

    @Override
    public void switchPlayStatus(boolean isPlaying) {
        // Posted to the UI thread so the presenter can report play status from any thread. While
        // playing, the button shows the play drawable; otherwise it shows the pause drawable.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlayOrPause.setBackground(isPlaying ?
                        mContext.getDrawable(R.drawable.media_projection_play) :
                        mContext.getDrawable(R.drawable.media_projection_pause));
            }
        });
    }

    @Override
    public void setCurrentTime(String start) {
        mCurrentTime.setText(start);
    }

    @Override
    public void setTotalTime(String end) {
        mTotalTime.setText(end);
    }

    @Override
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void setVolume(int volume) {
        mVolumeBar.setProgress(volume);
    }

    @Override
    public int getProgress() {
        // The value is in the units set by setupSeekBar.
        return mProgressBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user are ignored, so the presenter's own setProgress and
        // setVolume calls are not sent back to it as new commands.
        if (!fromUser) {
            return;
        }
        if ((seekBar == mProgressBar) && (mPresenter != null)) {
            mPresenter.updateProgress(progress);
        } else if ((seekBar == mVolumeBar) && (mPresenter != null)) {
            mPresenter.setVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the progress bar brackets a drag; volume changes are applied on each move alone.
        if (seekBar == mProgressBar) {
            mPresenter.prepareProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if ((seekBar == mProgressBar) && (mPresenter != null)) {
            mPresenter.afterProgress();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one presenter action; clicks from any other view are ignored.
        if (v == mRewind) {
            mPresenter.fastRewind();
        } else if (v == mForward) {
            mPresenter.fastForward();
        } else if (v == mPlayOrPause) {
            mPresenter.playOrPause();
        }
    }
}
