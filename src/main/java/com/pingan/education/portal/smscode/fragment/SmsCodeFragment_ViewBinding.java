/*
 * Connects the views of SmsCodeFragment's layout to its fields and routes their input events to
 * its methods, and unbind later undoes all of it. The constructor looks up each required view in
 * source by id, casts it, and assigns it to a field on target. For views that get a listener, it
 * also keeps its own reference to the view and the listener so unbind can detach them. Three edit
 * fields forward afterTextChanged to the fragment, and the captcha image and the get-code button
 * both send debounced clicks to onSmsCodeClick. unbind may run once per binding; a second call
 * throws.
 */
package com.pingan.education.portal.smscode.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

public class SmsCodeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private SmsCodeFragment target;

    /**
     * Each view field keeps the view a listener was attached to, and its paired TextWatcher field
     * keeps the exact watcher instance, because removeTextChangedListener needs the same object
     * that was added.
     */
    private View view7f0c00da;
    private TextWatcher view7f0c00daTextWatcher;
    private View view7f0c00d1;
    private TextWatcher view7f0c00d1TextWatcher;
    /**
     * Click-only views have no watcher field; unbind detaches them by setting their click listener
     * to null.
     */
    private View view7f0c016a;
    private View view7f0c00df;
    private TextWatcher view7f0c00dfTextWatcher;
    private View view7f0c0071;

    @UiThread
    public SmsCodeFragment_ViewBinding(final SmsCodeFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method this id serves, so a missing view is
        // reported in terms of the fragment rather than a bare id.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'mPhoneNumEt' and method 'phoneAfterTextChanged'");
        target.mPhoneNumEt = Utils.castView(view, R.id.et_phone, "field 'mPhoneNumEt'", SpEditText.class);
        view7f0c00da = view;
        // Only afterTextChanged forwards, so the fragment is called once per edit with the
        // resulting text; the other two callbacks are deliberately empty.
        view7f0c00daTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.phoneAfterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0c00daTextWatcher);
        // Layouts that get no listener are not kept in a view field, so unbind only clears the
        // fragment's field for them.
        target.mCaptchaLl = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'mCaptchaLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.et_captcha, "field 'mCaptchaEt' and method 'captchaAfterTextChanged'");
        target.mCaptchaEt = Utils.castView(view, R.id.et_captcha, "field 'mCaptchaEt'", SpEditText.class);
        view7f0c00d1 = view;
        view7f0c00d1TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.captchaAfterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0c00d1TextWatcher);
        // This image and the button bound below share onSmsCodeClick, so the fragment must tell
        // them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.iv_capt, "field 'mCaptchaIv' and method 'onSmsCodeClick'");
        target.mCaptchaIv = Utils.castView(view, R.id.iv_capt, "field 'mCaptchaIv'", ImageView.class);
        view7f0c016a = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before the current one is
        // handled, so a quick double tap reaches onSmsCodeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSmsCodeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'mSMSCodeEt' and method 'smsCodeAfterTextChanged'");
        target.mSMSCodeEt = Utils.castView(view, R.id.et_sms_code, "field 'mSMSCodeEt'", SpEditText.class);
        view7f0c00df = view;
        view7f0c00dfTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.smsCodeAfterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0c00dfTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeTbtn' and method 'onSmsCodeClick'");
        target.mGetCodeTbtn = Utils.castView(view, R.id.btn_get_code, "field 'mGetCodeTbtn'", TextView.class);
        view7f0c0071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSmsCodeClick(p0);
            }
        });
        target.mErrorTipLl = Utils.findRequiredViewAsType(source, R.id.ll_error_tip, "field 'mErrorTipLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is set
        // to null.
        SmsCodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling first means a second unbind fails at the check above instead of touching views
        // that were already detached.
        this.target = null;

        // Dropping these references stops the fragment from keeping views alive after its view
        // hierarchy is gone.
        target.mPhoneNumEt = null;
        target.mCaptchaLl = null;
        target.mCaptchaEt = null;
        target.mCaptchaIv = null;
        target.mSMSCodeEt = null;
        target.mGetCodeTbtn = null;
        target.mErrorTipLl = null;

        ((TextView) view7f0c00da).removeTextChangedListener(view7f0c00daTextWatcher);
        // The watcher is removed before its references are dropped; otherwise the text view would
        // keep calling into the fragment.
        view7f0c00daTextWatcher = null;
        view7f0c00da = null;
        ((TextView) view7f0c00d1).removeTextChangedListener(view7f0c00d1TextWatcher);
        view7f0c00d1TextWatcher = null;
        view7f0c00d1 = null;
        view7f0c016a.setOnClickListener(null);
        view7f0c016a = null;
        ((TextView) view7f0c00df).removeTextChangedListener(view7f0c00dfTextWatcher);
        view7f0c00dfTextWatcher = null;
        view7f0c00df = null;
        view7f0c0071.setOnClickListener(null);
        view7f0c0071 = null;
    }
}
