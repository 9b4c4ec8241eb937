/*
 * Renders a full-screen voice-control transition card that shows an icon and title for an exact
 * recognition match and counts down three seconds before forwarding to the match's callback.
 * TransitionView inflates it once and drives it through the ITransitionView show methods.
 * showExactMatchResult stores the result and restarts the nested AutoSeekBar, which ticks every
 * 100 ms on the main thread. Reaching the end, tapping a button, or an outside cancel() all end
 * the countdown and report mState to the OnViewEvent listener. Only two paths call onForward: the
 * end of the countdown (while the exact-match block is visible) and the play button.
 */
package com.pingan.education.voice_control.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.core.log.ELog;
import com.pingan.education.voice_control.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

class AlphaView implements ITransitionView, View.OnClickListener {

    private View        mContentView;
    private OnViewEvent mViewEvent;

    private TextView      mTvTips;
    private ImageView     mIvClose;
    private View          mVExactMatch;
    private RecyclerView  mRvFuzzyMatch;
    private Button        mBtnPlay;
    private Button        mBtnCancel;
    private ImageView     mIvIcon;
    private TextView      mTvTitle;
    private TextView      mTvTimeRemain;
    private SeekBar       mSbTimeRemain;
    private AutoSeekBar   mAutoSeekBar;
    /**
     * Set by showExactMatchResult; the play button and the end of the countdown both dereference
     * it, so they assume a result has been shown first.
     */
    private RecognizedResult mCurrentResult;

    /**
     * Never reassigned in this class, so every cancel notification reports RECOGNIZED, which
     * TransitionView does not count as an interruption.
     */
    private int mState = RECOGNIZED;

    AlphaView(Context context, OnViewEvent event) {
        // Rejected early because notifyCancel calls mViewEvent directly on every dismissal.
        if (event == null) {
            throw new IllegalArgumentException("OnViewEvent must not be null");
        }
        // Inflated without a parent because the owner attaches this view to a window itself.
        mContentView = LayoutInflater.from(context).inflate(R.layout.voice_control_layout_alpha_transition, null, false);
        initView();
        mViewEvent = event;
    }

    private void initView() {
        mTvTips = mContentView.findViewById(R.id.tv_tips);
        mIvClose = mContentView.findViewById(R.id.iv_close);
        mVExactMatch = mContentView.findViewById(R.id.rl_exact_match);
        mRvFuzzyMatch = mContentView.findViewById(R.id.rv_fuzzy_match);
        mBtnPlay = mContentView.findViewById(R.id.btn_play);
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mIvIcon = mContentView.findViewById(R.id.iv_icon);
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mTvTimeRemain = mContentView.findViewById(R.id.tv_time_remain);
        mSbTimeRemain = mContentView.findViewById(R.id.sb_time_remain);
        // Keeps the bar out of focus traversal; it only displays countdown progress.
        mSbTimeRemain.setFocusable(false);
        // A 3000 ms countdown is 30 ticks of 100 ms, with the label going 3, 2, 1, 0 and then back
        // to 3 on reset.
        mAutoSeekBar = new AutoSeekBar(mSbTimeRemain, mTvTimeRemain, 3000, new AutoSeekBar.OnAutoSeekBarEvent() {
            @Override
            public void onReachEnd() {
                // Dismisses first, then forwards only if the exact-match block is showing, so a
                // hidden result never auto-forwards.
                notifyCancel();
                if (mVExactMatch.getVisibility() == View.VISIBLE) {
                    mCurrentResult.getForwardCallback().onForward();
                }
            }
        });
        // event listen
        mIvClose.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void showListening() {

    }

    @Override
    public void showRecognizing() {

    }

    @Override
    public void showExactMatchResult(RecognizedResult result) {
        mCurrentResult = result;
        // The values are stored by RecognizedResult.wrap under ICON and TITLE; these casts fail if
        // a result holds other types under those keys.
        int icon = (int) result.getContent().get(ICON);
        String title = (String) result.getContent().get(TITLE);
        mIvIcon.setImageResource(icon);
        mTvTitle.setText(title);
        // Any countdown still running is stopped and reset before the new one starts.
        mAutoSeekBar.stop();
        mAutoSeekBar.start();
    }

    @Override
    public void showFuzzyMatchResult(RecognizedResult result) {

    }

    @Override
    public void cancel() {
        // Stops first so no later tick can reach onReachEnd after the card has been dismissed.
        mAutoSeekBar.stop();
        notifyCancel();
    }

    private void notifyCancel() {
        mViewEvent.onCancelNotify(mState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close, play and cancel all dismiss the card and reset the countdown; only play also
        // forwards.
        mAutoSeekBar.stop();
        notifyCancel();
        if (id == R.id.btn_play) {
            mCurrentResult.getForwardCallback().onForward();
        }
    }

    /**
     * Keys into the RecognizedResult content array, shared with RecognizedResult.wrap.
     */
    static final int ICON  = 0;
    static final int TITLE = 1;

    /**
     * Drives a SeekBar and a countdown label from an Rx interval; the views are held weakly but
     * dereferenced directly on every tick.
     */
    private static class AutoSeekBar {

        /**
         * Tick length in milliseconds, and the amount progress grows per tick.
         */
        private static final int STEP = 100;

        private WeakReference<SeekBar>  seekBar;
        private WeakReference<TextView> remain;
        private int   duration;
        private int   progress;
        private Disposable         task;
        private OnAutoSeekBarEvent event;

        interface OnAutoSeekBarEvent {
            void onReachEnd();
        }

        private AutoSeekBar(SeekBar sb, TextView remain, int duration, OnAutoSeekBarEvent event) {
            seekBar = new WeakReference<>(sb);
            this.remain = new WeakReference<>(remain);
            this.duration = duration;
            this.event = event;
            sb.setMax(duration);
            setRemain(duration / 1000);
        }

        private void updateRemainText() {
            // Despite its name this is the time still remaining, clamped at 0. The label changes
            // only on whole seconds: progress 1000 of 3000 leaves 2000 and shows 2, while progress
            // 1100 leaves 1900 and is skipped.
            int alreadyRun = duration - progress < 0 ? 0 : duration - progress;
            if (alreadyRun % 1000 == 0) {
                int whole = alreadyRun / 1000;
                ELog.i("AutoSeekBar", "updateRemainText: " + whole);
                setRemain(whole);
            }
        }

        private void setRemain(int whole) {
            // Formats the open_after_seconds string resource with the whole-second count, using
            // the label's own context.
            remain.get().setText(String.format(remain.get().getContext().getString(R.string.open_after_seconds), whole));
        }

        private void start() {
            // interval first emits after one STEP on a background scheduler; observeOn moves each
            // tick to the main thread so the views are updated on the UI thread.
            task = Observable.interval(STEP, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            progress += STEP;
                            updateRemainText();
                            seekBar.get().setProgress(progress);
                            // Order matters: dispose stops further ticks, reset restores the bar
                            // and label to the full duration, and only then is the listener told,
                            // so a start() made from the listener begins from zero.
                            if (progress >= duration) {
                                task.dispose();
                                reset();
                                event.onReachEnd();
                            }
                        }
                    });
        }

        private void reset() {
            progress = 0;
            setRemain(duration / 1000);
            seekBar.get().setProgress(0);
        }

        private void stop() {
            // reset state of the view
            if (task != null && !task.isDisposed()) {
                task.dispose();
                reset();
            }
        }
    }
}
