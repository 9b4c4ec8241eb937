/*
 * Shows a countdown as minutes 分 and seconds 秒 with the unit characters at half size, driven by an
 * inner timer whose ticks record the remaining time. millisIntime holds the full duration set by
 * the caller, and millisTimeing holds the time left at the last tick. StartTime runs from the full
 * duration, onPauseTime stops the timer and keeps that remainder, ResumeTime restarts from it, and
 * onCancelTime stops it while showing the time elapsed.
 */
package com.pingan.education.classroom.teacher.tool.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pingan.education.classroom.base.util.SpannableStringUtils;
import com.pingan.education.classroom.teacher.tool.utils.CountDownTimerSupport;
import com.pingan.education.classroom.teacher.tool.view.interf.CountDownControl;

import java.text.NumberFormat;

public class CountdownTextView extends AppCompatTextView implements CountDownControl{

    private long millisIntime = 0L;
    private long millisTimeing = 0L;
    private CountdownTimerTv mCountdownTimerTv;
    private NumberFormat numberFormat;
    private OnFinishListener onFinishListener;

    public CountdownTextView(Context context) {
        super(context);
        init();
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        numberFormat = NumberFormat.getNumberInstance();
        // Pads each field to two digits, so 5 shows as 05.
        numberFormat.setMinimumIntegerDigits(2);
    }

    private void refreshCountDownText(String minute, String second) {
        //15分20秒
        setText(SpannableStringUtils.getBuilder(minute, getContext()).append("分")
                .setProportion(0.5f).append(second).append("秒").setProportion(0.5f).create());
    }

    class CountdownTimerTv extends CountDownTimerSupport {


        public CountdownTimerTv(long millisInFuture, long OnCallbackInterval) {
            super(millisInFuture, OnCallbackInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            millisTimeing = millisUntilFinished;
            // E.g. 920 500 ms gives 15 minutes and (920500 mod 60000)/1000 = 20 seconds.
            int minute = (int) (millisUntilFinished / (1000 * 60));
            int second = (int) ((millisUntilFinished % (1000 * 60)) / 1000);
            refreshCountDownText(numberFormat.format(minute), numberFormat.format(second));
        }

        @Override
        public void onFinish() {

            millisTimeing = 0;
            refreshCountDownText("00", "00");

            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    }

    @Override
    public void onCancelTime() {
        if (mCountdownTimerTv != null) {
            // Shows elapsed time rather than remaining time: with 60 000 ms in total and 45 000
            // left, 15 000 plus 1000 gives 00分16秒; with no remainder recorded, as before the first
            // tick, the full duration shows. onTick also stores this value as the remaining time.
            long time = millisIntime - millisTimeing;
            if (time == millisIntime) {
                time = millisIntime;
            } else {
                time = 1000 + time;
            }
            mCountdownTimerTv.onTick(time);
            mCountdownTimerTv.cancel();
        }
    }

    public long getRemainingTime(){
        // Negative values left by setAccratetime come back as 0.
        if (millisTimeing>=0){
            return millisTimeing;
        }
        return 0;
    }

    @Override
    public void onPauseTime() {
        if (mCountdownTimerTv != null) {
            mCountdownTimerTv.cancel();
        }
    }

    @Override
    public void StartTime() {
        if (mCountdownTimerTv == null) {
            // The extra 500 ms makes a tick at the start show whole units: 60 000 becomes 60 500,
            // which formats as 01分00秒.
            mCountdownTimerTv = new CountdownTimerTv(millisIntime + 500, 1000);
        } else {
            mCountdownTimerTv.setmMillisInFuture(millisIntime + 500);
        }
        // Stays cleared until the first tick stores the real remainder.
        millisTimeing = 0;
        mCountdownTimerTv.start();
    }

    @Override
    public void ResumeTime() {
        // Does nothing before StartTime has created the timer.
        if (mCountdownTimerTv != null) {
            mCountdownTimerTv.setmMillisInFuture(millisTimeing);
            mCountdownTimerTv.start();
        }
    }

    public long getMillisIntime() {
        return millisIntime;
    }

    public void setMillisIntime(long millisIntime) {
        this.millisIntime = millisIntime;
    }

    public void setAccratetime(){
        // Takes one second off the recorded remainder without touching the running timer.
        this.millisTimeing = millisTimeing-1000;
    }

    public OnFinishListener getOnFinishListener() {
        return onFinishListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
