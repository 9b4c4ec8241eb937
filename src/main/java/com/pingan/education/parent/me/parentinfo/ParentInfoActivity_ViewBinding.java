/*
 * Connects ParentInfoActivity's view fields to the views in its layout and wires the title-bar
 * back icon to the activity's handler. The constructor fills every field from the view tree before
 * any click can arrive, and unbind reverses this by nulling the fields and detaching the listener.
 * Only the back icon's view is kept in this binding, because unbind needs it to remove the
 * listener; all other views are reached through the target's own fields. Each instance can be
 * unbound once: a second unbind throws.
 */
package com.pingan.education.parent.me.parentinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class ParentInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ParentInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View ivCustomTbLeftView;

    @UiThread
    public ParentInfoActivity_ViewBinding(ParentInfoActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentInfoActivity_ViewBinding(final ParentInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted text names the field in that error.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar, "field 'mImageView'", ImageView.class);
        target.ll_user_avatar = Utils.findRequiredViewAsType(source, R.id.ll_user_avatar, "field 'll_user_avatar'", RelativeLayout.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
        target.mSexIndexImg = Utils.findRequiredViewAsType(source, R.id.iv_sex_index, "field 'mSexIndexImg'", ImageView.class);
        target.rl_birthday_year = Utils.findRequiredViewAsType(source, R.id.rl_birthday_year, "field 'rl_birthday_year'", RelativeLayout.class);
        target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
        target.rl_hometown = Utils.findRequiredViewAsType(source, R.id.rl_hometown, "field 'rl_hometown'", RelativeLayout.class);
        target.rl_person_introduce = Utils.findRequiredViewAsType(source, R.id.rl_person_introduce, "field 'rl_person_introduce'", RelativeLayout.class);
        target.tv_user_value_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_value_nickname, "field 'tv_user_value_nickname'", TextView.class);
        target.tv_user_value_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_value_sex, "field 'tv_user_value_sex'", TextView.class);
        target.tv_user_value_select_year = Utils.findRequiredViewAsType(source, R.id.tv_user_value_select_year, "field 'tv_user_value_select_year'", TextView.class);
        target.tv_user_value_address = Utils.findRequiredViewAsType(source, R.id.tv_user_value_address, "field 'tv_user_value_address'", TextView.class);
        target.tv_user_value_hometown = Utils.findRequiredViewAsType(source, R.id.tv_user_value_hometown, "field 'tv_user_value_hometown'", TextView.class);
        target.tv_user_value_person_introduce = Utils.findRequiredViewAsType(source, R.id.tv_user_value_person_introduce, "field 'tv_user_value_person_introduce'", TextView.class);

        View view;
        // The back icon has no field on the activity; it is looked up only so a click handler can
        // be attached.
        view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "method 'onIvTitleBarLeftClicked'");
        ivCustomTbLeftView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap calls
        // onIvTitleBarLeftClicked once rather than twice.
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
        // Reading target and then clearing it before anything else means a second unbind finds
        // null and throws instead of touching the fields again.
        ParentInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views, so none of them
        // can be used after unbind.
        target.mImageView = null;
        target.ll_user_avatar = null;
        target.rl_nickname = null;
        target.rl_sex = null;
        target.mSexIndexImg = null;
        target.rl_birthday_year = null;
        target.rl_address = null;
        target.rl_hometown = null;
        target.rl_person_introduce = null;
        target.tv_user_value_nickname = null;
        target.tv_user_value_sex = null;
        target.tv_user_value_select_year = null;
        target.tv_user_value_address = null;
        target.tv_user_value_hometown = null;
        target.tv_user_value_person_introduce = null;

        // Detaching the listener drops the anonymous class that captured target, so the view no
        // longer holds the activity.
        ivCustomTbLeftView.setOnClickListener(null);
        ivCustomTbLeftView = null;
    }
}
