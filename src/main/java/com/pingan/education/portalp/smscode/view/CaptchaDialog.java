/*
 * Shows a dialog that loads a captcha image for a phone number from the login host and collects a
 * four-character code. The constructor copies the Builder's callbacks and phone number, inflates
 * the layout, then wires the listeners, and that step also makes the first image request. Text
 * typed into the EditText is mirrored one character per slot TextView. Each slot has an underline
 * view whose colour marks the next empty position, and the confirm button is enabled only at
 * exactly four characters. Callers read the answer with getCaptcha(), usually from the positive
 * callback.
 */
package com.pingan.education.portalp.smscode.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.core.AppConfig;
import com.pingan.education.portal.R;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class CaptchaDialog extends Dialog {
    /**
     * updateCaptCha appends "=" and the phone number to this path, so the request is HOST_LOGIN +
     * this path + "=" + phone.
     */
    private static final String URL_CAPTCHA = "/usercenter/captcha/get?userName";
    /**
     * Must match the four slot TextViews and four underline views added in initView, because
     * afterTextChanged indexes both lists from 0 to LEN_CAPT - 1.
     */
    private static final int LEN_CAPT = 4;
    private LayoutInflater mInflater;
    private ViewGroup mRootView;
    private TextView mPositiveButton;
    private ImageView mNegativeButton;
    private ImageView mCaptIv;
    private EditText mCaptchaEt;
    private LinearLayout mCaptchaLl;
    private List<TextView> mCaptchaTv;
    /**
     * Underline views, paired by index with mCaptchaTv.
     */
    private List<View> mCaptchaV;
    private Callback mPositiveCallback;
    private Callback mNegativeCallback;
    private Context mContext;
    private IEDialog mListener;
    private String mPhoneNum;

    public CaptchaDialog(Context context, Builder builder) {
        this(context, com.pingan.education.ui.R.style.DialogCommonStyle, builder);
    }

    /**
     * buildData must run before attachListener because attachListener requests the image using
     * mPhoneNum. initView must run before both, so the views being wired already exist.
     */
    public CaptchaDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.mContext = context;
        buildData(builder);
        initView();
        attachListener();
    }

    @Override
    public void onBackPressed() {
        // Runs the default Dialog back handling first, then notifies the listener if one was
        // given.
        super.onBackPressed();
        if (mListener != null) {
            mListener.backPressed();
        }
    }

    private void initView() {
        mInflater = LayoutInflater.from(getContext());
        mRootView = (ViewGroup) mInflater.inflate(R.layout.plogin_captcha_dialog, null);
        mPositiveButton = (TextView) mRootView.findViewById(R.id.tv_positive);
        mNegativeButton = (ImageView) mRootView.findViewById(R.id.iv_close);
        mCaptIv = (ImageView) mRootView.findViewById(R.id.iv_captcha);
        mCaptchaEt = (EditText) mRootView.findViewById(R.id.et_captcha);
        mCaptchaLl = (LinearLayout) mRootView.findViewById(R.id.ll_captcha);

        mCaptchaTv = new ArrayList<>(LEN_CAPT);
        mCaptchaTv.add((TextView) mRootView.findViewById(R.id.tv_capt1));
        mCaptchaTv.add((TextView) mRootView.findViewById(R.id.tv_capt2));
        mCaptchaTv.add((TextView) mRootView.findViewById(R.id.tv_capt3));
        mCaptchaTv.add((TextView) mRootView.findViewById(R.id.tv_capt4));

        mCaptchaV = new ArrayList<>(LEN_CAPT);
        mCaptchaV.add(mRootView.findViewById(R.id.v_capt1));
        mCaptchaV.add(mRootView.findViewById(R.id.v_capt2));
        mCaptchaV.add(mRootView.findViewById(R.id.v_capt3));
        mCaptchaV.add(mRootView.findViewById(R.id.v_capt4));
        // Highlights the first slot before any text is typed; after that, afterTextChanged marks
        // slots with background colours instead.
        mCaptchaV.get(0).setSelected(true);

        setContentView(mRootView);
    }

    private void attachListener() {
        if (mPositiveButton != null) {
            // Starts disabled because the field is empty.
            mPositiveButton.setEnabled(false);
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the close button, this does not dismiss the dialog. The callback gets
                    // the dialog so it can read getCaptcha() and dismiss it itself.
                    if (mPositiveCallback != null) {
                        mPositiveCallback.onClick(CaptchaDialog.this);
                    }
                }
            });
        }

        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeCallback != null) {
                        mNegativeCallback.onClick(CaptchaDialog.this);
                    }
                    dismiss();
                }
            });
        }

        if (mCaptIv != null) {
            // The first load happens before the TextWatcher below is attached, so its setText("")
            // does not run the slot update at construction. Later refreshes from tapping the image
            // do run it, which clears every slot and disables confirm.
            updateCaptCha();
            mCaptIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCaptCha();
                }
            });
        }

        if (mCaptchaLl != null) {
            mCaptchaLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typing goes into the EditText, not the slots, so tapping the slot row
                    // focuses that field and opens the keyboard.
                    mCaptchaEt.requestFocus();
                    KeyboardUtils.showSoftInput(mCaptchaEt);
                }
            });
        }

        if (mCaptchaEt != null) {
            mCaptchaEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void afterTextChanged(Editable s) {
                    // Trace for input "ab": slots 0 and 1 show "a" and "b" with the base colour,
                    // slot 2 is empty with the select colour marking the next position, and slot 3
                    // is empty with the base colour. At four characters no slot gets the select
                    // colour.
                    for (int i = 0; i < LEN_CAPT; i += 1) {
                        if (i < s.length()) {
                            Character c = s.toString().charAt(i);
                            mCaptchaTv.get(i).setText(c.toString());
                            mCaptchaV.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color
                                    .login_dialog_capt_base_line_color));
                        } else {
                            mCaptchaTv.get(i).setText("");
                            if (i == s.length()) {
                                mCaptchaV.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color
                                        .login_dialog_capt_base_line_color_select));
                            } else {
                                mCaptchaV.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color
                                        .login_dialog_capt_base_line_color));
                            }
                        }
                    }

                    // Only a length of exactly 4 enables confirm. A longer text also leaves it
                    // disabled, and its extra characters appear in no slot.
                    if (s.length() == LEN_CAPT) {
                        mPositiveButton.setEnabled(true);
                    } else {
                        mPositiveButton.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        mCaptchaEt.requestFocus();
        // If the keyboard is not already up, it checks again after 500 ms and opens the keyboard
        // only if it is still hidden.
        if (!KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
            mCaptchaEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
                        KeyboardUtils.showSoftInput(mCaptchaEt);
                    }
                }
            }, 500);
        }
    }

    public void updateCaptCha() {
        // Example: with phone "123" the URL is HOST_LOGIN +
        // "/usercenter/captcha/get?userName=123".
        String captUrl = AppConfig.HOST_LOGIN + URL_CAPTCHA + "=" + mPhoneNum;
        // The URL is the same on every refresh, so both caches are bypassed. Otherwise each call
        // would return the stored image instead of fetching a new one.
        GlideApp.with(mCaptIv).load(captUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mCaptIv.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure only a toast is shown; the ImageView is not changed here.
                        Toast.makeText(mContext, R.string.login_login_tip_get_code_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        // This runs as soon as the request is queued, not when the image arrives, so the old
        // answer is cleared whether or not the load succeeds.
        mCaptchaEt.setText("");
    }

    public String getCaptcha() {
        // Returns the raw field text, which can be shorter than four characters if called before
        // confirm is enabled.
        return mCaptchaEt.getText().toString();
    }

    private void buildData(Builder builder) {
        mPositiveCallback = builder.positiveCallback;
        mNegativeCallback = builder.negativeCallback;
        mListener = builder.listener;
        mPhoneNum = builder.phoneNum;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Set phoneNum before build(), because the constructor requests the captcha with it right
     * away.
     */
    public static class Builder {
        private Context context;
        private Callback positiveCallback;
        private Callback negativeCallback;
        private Callback captCallback;
        private IEDialog listener;
        private String phoneNum;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder listener(IEDialog listener) {
            this.listener = listener;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder onPositive(Callback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(Callback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public CaptchaDialog build() {
            return new CaptchaDialog(context, this);
        }
    }

    public interface Callback {
        void onClick(CaptchaDialog dialog);
    }

    public interface IEDialog {
        void backPressed();
    }
}
