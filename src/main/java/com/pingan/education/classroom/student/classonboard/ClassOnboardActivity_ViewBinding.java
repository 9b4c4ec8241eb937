/*
 * Connects the onboarding activity's fields to views in its layout and wires one click handler,
 * then undoes both on unbind. The constructor looks up each view by id in the source view and
 * assigns it to the matching activity field. The one-argument form searches the window's decor
 * view, so the activity's content must already be set. unbind must be called at most once: it
 * clears the stored target first, so a second call throws IllegalStateException.
 */
package com.pingan.education.classroom.student.classonboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.widgets.WaveView;
import com.pingan.education.ui.widget.ShapeTextView;

public class ClassOnboardActivity_ViewBinding implements Unbinder {
    private ClassOnboardActivity target;

    private View classOnboardChangeNetworkView;

    @UiThread
    public ClassOnboardActivity_ViewBinding(ClassOnboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassOnboardActivity_ViewBinding(final ClassOnboardActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing from source or the
        // view is not of the requested type; the quoted text names the field in that error.
        target.mClassOnboardConnectLayout = Utils.findRequiredViewAsType(source, R.id.layout_class_onboard, "field 'mClassOnboardConnectLayout'", RelativeLayout.class);
        target.mClassOnboardLockedLayout = Utils.findRequiredViewAsType(source, R.id.layout_class_onboard_locked, "field 'mClassOnboardLockedLayout'", RelativeLayout.class);
        target.mWifiSSID = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'mWifiSSID'", TextView.class);
        target.mInListIcon = Utils.findRequiredViewAsType(source, R.id.img_wifi_connect_in_list, "field 'mInListIcon'", ImageView.class);
        target.mNotinListIcon = Utils.findRequiredViewAsType(source, R.id.img_wifi_connect_not_in_list, "field 'mNotinListIcon'", ImageView.class);
        target.mTeacherNameClassName = Utils.findRequiredViewAsType(source, R.id.tv_teachername_classname, "field 'mTeacherNameClassName'", TextView.class);
        target.stvNoteTip = Utils.findRequiredViewAsType(source, R.id.stv_note_tip, "field 'stvNoteTip'", ShapeTextView.class);
        target.ivTakephotoUpload = Utils.findRequiredViewAsType(source, R.id.iv_takephoto_upload, "field 'ivTakephotoUpload'", ImageView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.class_onboard_change_network, "method 'changeNetwork'");
        // Kept so unbind can later remove the listener from this same view.
        classOnboardChangeNetworkView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks and forwards an accepted click to
        // changeNetwork on the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNetwork();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassOnboardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassOnboardConnectLayout = null;
        target.mClassOnboardLockedLayout = null;
        target.mWifiSSID = null;
        target.mInListIcon = null;
        target.mNotinListIcon = null;
        target.mTeacherNameClassName = null;
        target.stvNoteTip = null;
        target.ivTakephotoUpload = null;
        target.mWaveView = null;

        // Removing the listener drops the activity reference held by the anonymous handler.
        classOnboardChangeNetworkView.setOnClickListener(null);
        classOnboardChangeNetworkView = null;
    }
}
