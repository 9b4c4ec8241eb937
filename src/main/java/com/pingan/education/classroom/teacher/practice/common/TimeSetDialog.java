/*
 * Dialog in which a teacher picks a countdown length in minutes and seconds and confirms it.
 * Builder collects a starting total in seconds and a confirm callback. The constructor copies them
 * in buildData, then initView seeds the picker and settime, and attachListener wires the two
 * buttons. settime holds the selection in seconds and is updated on every picker change. Confirm
 * passes it to the callback and dismisses; cancel only dismisses.
 */
package com.pingan.education.classroom.teacher.practice.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.PracticeCountDownPicker;

public class TimeSetDialog extends Dialog {

    private TextView mSureButton;
    private TextView mCancelButton;

    private LayoutInflater mInflater;
    private ViewGroup mRootView;

    private PracticeCountDownPicker mPracticeCountDownPicker;
    private Callback mPositiveCallback;
    /**
     * Starting length in seconds taken from the builder; 0 means none was set.
     */
    private int totalPracticeSecond;
    /**
     * Current picker selection in seconds, the value handed to the confirm callback.
     */
    private int settime;

    public TimeSetDialog(@NonNull Context context, Builder builder) {
        this(context, R.style.DialogCommonStyle, builder);
    }

    /**
     * The order matters: initView reads totalPracticeSecond, which buildData sets, and
     * attachListener needs the buttons that initView looks up.
     */
    public TimeSetDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        buildData(builder);
        initView();
        attachListener();
    }

    private void attachListener() {
        // findViewById returns null if the layout has no such id, so each listener is attached
        // only when its button exists.
        if (mSureButton != null) {
            mSureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveCallback != null) {
                        mPositiveCallback.onClick(settime);
                    }
                    TimeSetDialog.this.dismiss();
                }
            });
        }
        if (mCancelButton != null) {
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimeSetDialog.this.dismiss();
                }
            });
        }
    }

    private void initView() {
        // requestFeature has to come before setContentView, which this method calls further down.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(getContext());
        //加载xml配置文件
        mRootView = (ViewGroup) mInflater.inflate(R.layout.common_dialog_answer_time_set, null);
        mPracticeCountDownPicker = (PracticeCountDownPicker) mRootView.findViewById(R.id.mPracticeCountDownPicker);

        mSureButton = (TextView) mRootView.findViewById(R.id.tv_sure);
        mCancelButton = (TextView) mRootView.findViewById(R.id.tv_cancel);

        // 未设置时长时默认 5 分钟
        int min;
        int second;
        // For example, 0 gives 5:00 and settime 300, while 125 gives 125 / 60 = 2 minutes and 125
        // % 60 = 5 seconds, and settime 125.
        if (totalPracticeSecond == 0) {
            min = 5;
            second = 0;
        } else {
            min = totalPracticeSecond / 60;
            second = totalPracticeSecond % 60;
        }
        mPracticeCountDownPicker.setTime(min, second);
        // Seeding settime here means confirming without touching the picker returns the time that
        // is shown.
        settime = min * 60 + second;
        mPracticeCountDownPicker.setOnTimeSelectedListener(new PracticeCountDownPicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int min, int second) {
                settime = min * 60 + second;
            }
        });
        setContentView(mRootView);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //设置提示框的大小
        getWindow().setLayout(ConvertUtils.dp2px(490), ConvertUtils.dp2px(415));
    }

    private void buildData(Builder builder) {
        this.totalPracticeSecond = builder.totalPracticeSecond;
        this.mPositiveCallback = builder.positiveCallback;
        // Once the dialog has copied what it needs, the builder stops holding the Context.
        builder.context = null;
    }

    /**
     * Receives the chosen length in seconds.
     */
    public interface Callback {
        void onClick(int time);
    }

    public static class Builder {
        private Context context;
        private Callback positiveCallback;
        private int totalPracticeSecond;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * If this is never called the total stays 0, and the dialog opens at 5 minutes.
         */
        public Builder totalPracticeSecond(int second) {
            this.totalPracticeSecond = second;
            return this;
        }

        public Builder onPositive(Callback callback) {
            this.positiveCallback = callback;
            return this;
        }

        /**
         * Uses the two-argument constructor, so the dialog gets R.style.DialogCommonStyle.
         */
        public TimeSetDialog build() {
            TimeSetDialog d = new TimeSetDialog(context, this);
            return d;
        }
    }
}
