/*
 * A vertical input bar made of an optional top divider, an edit field and a send button, styled
 * from XML attributes that choose one of two layouts and set the button text and hint. Send taps
 * go to a single listener, and the keyboard is shown or hidden on request. It also keeps a small
 * list of draft replies keyed by moment id, at most five, and drops the oldest when a sixth is
 * added.
 */
package com.pingan.education.portal.circle.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.ui.R;

import java.util.ArrayList;
import java.util.List;

public class InputBox extends LinearLayout {

    private static final int MAX_CACHE_SIZE = 5;

    public static final int STYLE_SAMPLE = 0;
    public static final int STYLE_ANBOT = 1;

    private int mStyle = STYLE_SAMPLE;
    private EditText mInputEdit;
    private TextView mSendBtn;

    private OnSendClickListener mOnSendClickListener;

    // 评论内容缓存
    private List<ReplyCache> mReplyCache = null;

    public InputBox(Context context) {
        this(context, null);
    }

    public InputBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        boolean isShowLine = true;
        String buttonText = null;
        String inputHint = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputBox);
            // mStyle must be read here, before inflation, because getLayoutResId picks the layout
            // from it.
            mStyle = array.getInt(R.styleable.InputBox_inputType, STYLE_SAMPLE);
            isShowLine = array.getBoolean(R.styleable.InputBox_showLine, true);
            buttonText = array.getString(R.styleable.InputBox_buttonText);
            inputHint = array.getString(R.styleable.InputBox_inputHint);
            array.recycle();
        }

        setOrientation(VERTICAL);
        // 边框
        if (isShowLine) {
            // Added before the layout is inflated so the divider sits on top in this vertical
            // layout; its height and color come from resources.
            View line = new View(context);
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_input_box_line_size)));
            line.setBackgroundResource(R.color.common_input_box_line);
            addView(line);
        }
        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        mInputEdit = findViewById(R.id.et_input);
        mSendBtn = findViewById(R.id.btn_send);
        if (!TextUtils.isEmpty(buttonText) && mSendBtn != null) {
            mSendBtn.setText(buttonText);
        }
        // The listener must be set through setOnSendClickListener before the first tap, because
        // the click calls it directly.
        mSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSendClickListener.onSendClick();
            }
        });
        if (mInputEdit != null) {
            if (!TextUtils.isEmpty(inputHint)) {
                mInputEdit.setHint(inputHint);
            }
        }
        mReplyCache = new ArrayList<>();
    }

    /**
     * Any style other than the anbot one, including unknown values, falls back to the simple
     * layout.
     */
    private int getLayoutResId() {
        switch (mStyle) {
            case STYLE_ANBOT:
                return R.layout.common_inputbox_anbot_layout;
            case STYLE_SAMPLE:
            default:
                return R.layout.common_inputbox_simple_layout;
        }
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.mOnSendClickListener = listener;
    }

    public CharSequence getInputContent() {
        return mInputEdit.getText();
    }

    public void setInputHint(CharSequence hintText) {
        mInputEdit.setHint(hintText);
    }

    public void setInputHint(@StringRes int hintTextRes) {
        setInputHint(getResources().getString(hintTextRes));
    }

    public void setText(CharSequence charSequence) {
        mInputEdit.setText(charSequence);
        if (charSequence != null && charSequence.length() > 0) {
            // Puts the cursor after the new text so typing continues at the end; empty or null
            // text skips this.
            mInputEdit.setSelection(charSequence.length());
        }
    }

    public void showSoftInput() {
        mInputEdit.requestFocus();
        KeyboardUtils.showSoftInput(mInputEdit);
    }

    public void hideSoftInput() {
        // Needs the view's context to be an Activity, because it is cast to one for the keyboard
        // call.
        KeyboardUtils.hideSoftInput((Activity) getContext());
    }

    /**
     * 缓存评论
     */
    public void cacheReply(String momentsId, String reply) {
        if (TextUtils.isEmpty(momentsId)) return;
        String trimStr = reply == null ? null : reply.trim();
        // A blank reply erases the draft: every entry for the id is removed, scanning backwards so
        // removals do not shift the indexes still to visit.
        if (TextUtils.isEmpty(trimStr)) {
            if (mReplyCache != null) {
                for (int i = mReplyCache.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(momentsId, mReplyCache.get(i).momentsId)) {
                        mReplyCache.remove(i);
                    }
                }
            }
            return;
        }
        for (int i = 0; i < mReplyCache.size(); i++) {
            if (momentsId.equals(mReplyCache.get(i).momentsId)) {
                mReplyCache.remove(i);
            }
        }
        // The new draft is appended as the newest entry, with its text untrimmed.
        ReplyCache replyCache = new ReplyCache();
        replyCache.setMomentsId(momentsId);
        replyCache.setReplyContent(reply);

        mReplyCache.add(replyCache);
        // With five drafts cached, adding a sixth makes the size 6, so index 0, the oldest, is
        // removed and five remain.
        if (mReplyCache.size() > MAX_CACHE_SIZE) {
            mReplyCache.remove(0);
        }
    }

    /**
     * Returns null when nothing is cached or no entry matches; if several match, the last one in
     * list order wins.
     */
    public String getReplyCache(String momentsId) {
        if (ObjectUtils.isEmpty(mReplyCache)) {
            return null;
        }
        String content = null;
        for (ReplyCache item : mReplyCache) {
            if (item.getMomentsId().equals(momentsId)) {
                content = item.getReplyContent();
            }
        }
        return content;
    }

    public void removeReplyCache(String momentsId) {
        if (mReplyCache == null) return;
        // Scans from the end so each removal leaves the indexes still to visit unchanged, and
        // every entry for the id is removed.
        for (int i = mReplyCache.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(momentsId, mReplyCache.get(i).momentsId)) {
                mReplyCache.remove(i);
            }
        }
    }

    /**
     * 评论缓存对象
     */
    public class ReplyCache {
        /**
         * Pairs a moment id with its draft text; the class is not static, so each entry holds a
         * reference to its InputBox.
         */
        private String momentsId;
        private String replyContent;

        public String getMomentsId() {
            return momentsId;
        }

        public void setMomentsId(String momentsId) {
            this.momentsId = momentsId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }
    }

    public interface OnSendClickListener {
        void onSendClick();
    }
}
