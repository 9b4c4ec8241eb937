/*
 * Binds the five ViewStub fields of a SigninActivity to views found by id under a source view, and
 * sets them back to null on unbind. Each lookup is required, so a missing id or a view of another
 * type makes the ButterKnife helper throw while the binding is built. Unbind works once per
 * binding.
 */
package com.pingan.education.parent.signin;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    target.first_signin_view = Utils.findRequiredViewAsType(source, R.id.first_signin_view, "field 'first_signin_view'", ViewStub.class);
    // The field and the id differ here: sign_in_view is bound to R.id.signin_view.
    target.sign_in_view = Utils.findRequiredViewAsType(source, R.id.signin_view, "field 'sign_in_view'", ViewStub.class);
    target.first_signin_done_view = Utils.findRequiredViewAsType(source, R.id.first_signin_done_view, "field 'first_signin_done_view'", ViewStub.class);
    target.signin_done_view = Utils.findRequiredViewAsType(source, R.id.signin_done_view, "field 'signin_done_view'", ViewStub.class);
    target.signin_error_view = Utils.findRequiredViewAsType(source, R.id.signin_error_view, "field 'signin_error_view'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SigninActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the null check above and
    // throws.
    this.target = null;

    target.first_signin_view = null;
    target.sign_in_view = null;
    target.first_signin_done_view = null;
    target.signin_done_view = null;
    target.signin_error_view = null;
  }
}
