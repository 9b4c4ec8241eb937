/*
 * Shows a padded, tappable badge that lets the user mark a video moment, throttles taps, and saves
 * the mark to the server. A click that gets past the five-second cooldown only calls
 * MarkResultListener.onMarkClick. The outer code then decides whether marking is allowed and calls
 * setTime, which sends SaveVideoTagApi with the ids from setData and the given time. The response
 * comes back through onSuccess or onError, and the pending request is disposed when the view
 * leaves the window.
 */
package com.pingan.education.classroom.classreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.api.SaveVideoTagApi;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.toast.Toast;

import io.reactivex.disposables.Disposable;

public class MarkCanNotLayout extends LinearLayout {
    private static final String TAG = MarkCanNotLayout.class.getSimpleName();
    private Context mContext;
    /**
     * 打标回掉
     */
    private MarkResultListener mMarkResultListener;
    /**
     * Sent as-is in the save request, so setData should run before setTime or the request carries
     * empty strings.
     */
    private String mClassRecordId = "";
    private String mPersonId = "";
    private String mVideoId = "";
    private long mVideoTagTime = 0;
    /**
     * Holds the request most recently started by setTime; onDetachedFromWindow disposes it so its
     * callbacks stop.
     */
    private Disposable disposable;

    public MarkCanNotLayout(Context context) {
        super(context);
        initView(context);
    }

    public MarkCanNotLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 打标成功和失败的回掉
     */
    public interface MarkResultListener {

        /**
         * 打点击
         */
        void onMarkClick();

        /**
         * 标记成功
         */
        void onSuccess();

        /**
         * 标记失败
         *
         * @param msg
         */
        void onError(String msg);
    }

    private void initView(Context context) {
        mContext = context;
         View view = LayoutInflater.from(context).inflate(R.layout.class_video_mask_cannot, this);

        int dp8 = SizeUtils.dp2px(8);
        // Left padding is twice the others: 16dp on the left, 8dp on top, right and bottom.
        setPadding(dp8 * 2, dp8, dp8, dp8);
        TextView tvCanNot = view.findViewById(R.id.tv_can_not);
        tvCanNot.setText(R.string.croom_mask_can_not);
        setBackgroundResource(R.drawable.class_video_mark_cannot_shape);
        // Centers the shared default toast maker that the click handler uses for the cooldown
        // hint.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Cooldown check: if the last accepted click was at 10,000 ms, a click at 14,999
                // ms (gap 4,999) shows the hint toast, while one at 15,000 ms goes through.
                if (currentTime - lastClickTime < 5000) {
                    //显示提示的toast
                    ToastUtils.getDefaultMaker().show(View.inflate(mContext, R.layout.layout_toast, null));
                }else{//判断什么情况下允许标记，回掉给外层，等外层回掉
                    if (mMarkResultListener != null) {
                        // The time is recorded only when a listener exists, so clicks made without
                        // a listener never start the cooldown.
                        lastClickTime = currentTime;
                        mMarkResultListener.onMarkClick();
                    }
                }

            }
        });
    }

    public void setData(String classRecordId, String personId, String videoId) {
        mClassRecordId = classRecordId;
        mPersonId = personId;
        mVideoId = videoId;
    }

    public void setMarkResultListener(MarkResultListener markResultListener) {
        this.mMarkResultListener = markResultListener;
    }


    private void setMarkCanNot() {
        SaveVideoTagApi noteListApi = new SaveVideoTagApi(mClassRecordId, mPersonId, mVideoId, mVideoTagTime);
        ApiSubscriber<GenericResp<SaveVideoTagApi.Entity>> subscriber = new ApiSubscriber<GenericResp<SaveVideoTagApi.Entity>>() {
            @Override
            public void onNext(GenericResp<SaveVideoTagApi.Entity> response) {
                // A successful response calls onSuccess and shows the marked toast; both happen
                // only when a listener is set.
                if (response.isSuccess()) {
                    if (mMarkResultListener != null) {
                        mMarkResultListener.onSuccess();
                        Toast.makeText(mContext, mContext.getString(R.string.croom_marked), 0).show();
                    }
                } else {
                    // A server-side failure passes the response message to onError; transport
                    // errors arrive through onError(Throwable) below instead.
                    String msg = response.getMessage();//网络接口失败
                    ELog.w(TAG, "resp.code = " + msg);
                    if (mMarkResultListener != null) {
                        mMarkResultListener.onError(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = e.getMessage();//错误消息
                ELog.e(TAG, "onError(), e: " + msg);
                if (mMarkResultListener != null) {
                    mMarkResultListener.onError(msg);
                }
            }
        };

        disposable = ApiExecutor.execute(noteListApi.build(), subscriber);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Time in milliseconds of the last click that reached onMarkClick; starting at zero lets the
     * first click pass.
     */
    long lastClickTime = 0;


    /**
     * Called after onMarkClick: stores the tag time and immediately sends the save request, so
     * each call issues a new request.
     */
    public void setTime(long time) {
        mVideoTagTime = time;
        setMarkCanNot();
    }
}
