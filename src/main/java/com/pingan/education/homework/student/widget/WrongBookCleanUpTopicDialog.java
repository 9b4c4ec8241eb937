/*
 * Shows a full-screen confirmation for cleaning up topics that ignores touches outside it and
 * reports the choice to an OnCleanUpTopicListener. Each of its two buttons dismisses the dialog
 * first and then calls onCleanUp or onCancel.
 */
package com.pingan.education.homework.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pingan.education.homework.R;

public class WrongBookCleanUpTopicDialog extends Dialog {

  OnCleanUpTopicListener mListener;

  public WrongBookCleanUpTopicDialog(@NonNull Context context, OnCleanUpTopicListener listener) {
    super(context, R.style.homework_commit_dialog);
    mListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.homework_wrongbook_clean_up_topic_dialog, null);
    setContentView(view);
    Window window = getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    // The window fills the screen in both directions, and onWindowAttributesChanged applies the
    // edited attributes.
    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.gravity = Gravity.CENTER;
    onWindowAttributesChanged(wl);
    setCanceledOnTouchOutside(false);
    setWindowStatusBarColor(R.color.transparent);
    initViews();
  }

  private void initViews() {
    // With no listener, the buttons get no click handlers, so neither of them reacts to taps.
    if (mListener == null) {
      return;
    }
    View mOk = findViewById(R.id.stv_clean_up);
    View mCancel = findViewById(R.id.stv_cancel);
    mOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        mListener.onCleanUp();
      }
    });

    mCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        mListener.onCancel();
      }
    });
  }

  /**
   * Runs only on API 21 and above, where setStatusBarColor needs
   * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; any exception is printed and the status bar is left as it
   * was.
   */
  private void setWindowStatusBarColor(int colorResId) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getContext().getResources().getColor(colorResId));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface OnCleanUpTopicListener {
    void onCleanUp();

    void onCancel();
  }
}
