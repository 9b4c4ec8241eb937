/*
 * Connects SettingActivity's fields to its layout views and attaches click handlers for the quit
 * text and the title-bar back icon. The constructor looks up each required view, throwing if one
 * is missing or of the wrong type. The two clickable views are kept here so unbind can remove
 * their listeners. unbind nulls the activity's fields and may run only once.
 */
package com.pingan.education.parent.me.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View tvQuitView;
    private View ivCustomTbLeftView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.rlModifyPhone = Utils.findRequiredViewAsType(source, R.id.rl_modify_phone, "field 'rlModifyPhone'", RelativeLayout.class);
        target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);

        View view;
        // tv_quit is both a field and a click target, so it is looked up once, then cast for the
        // field and used again for the listener.
        view = Utils.findRequiredView(source, R.id.tv_quit, "field 'rlQuit' and method 'onBtnQuitClicked'");
        target.rlQuit = Utils.castView(view, R.id.tv_quit, "field 'rlQuit'", TextView.class);
        tvQuitView = view;
        // Debouncing drops rapid repeat taps, so one quick double tap triggers onBtnQuitClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnQuitClicked();
            }
        });
        target.tvUserValuePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_value_phone, "field 'tvUserValuePhone'", TextView.class);
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvClearCache'", TextView.class);
        target.psbCache = Utils.findRequiredViewAsType(source, R.id.psb_cache, "field 'psbCache'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "method 'onIvTitleBarLeftClicked'");
        ivCustomTbLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvTitleBarLeftClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Clearing target first turns a second unbind into an IllegalStateException instead of a
        // repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlModifyPhone = null;
        target.rlClearCache = null;
        target.rlQuit = null;
        target.tvUserValuePhone = null;
        target.tvClearCache = null;
        target.psbCache = null;

        // Removing both listeners drops the anonymous classes that captured the activity.
        tvQuitView.setOnClickListener(null);
        tvQuitView = null;
        ivCustomTbLeftView.setOnClickListener(null);
        ivCustomTbLeftView = null;
    }
}
