/*
 * Extends the classroom media controller so that an optional title view and any views passed to
 * showOnce follow its visibility. Show makes the title visible. Hide makes the title and every
 * pending show-once view GONE, then empties the pending list.
 */
package com.pingan.education.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.pingan.college.media.player.widget.IMediaController;

import java.util.ArrayList;
import java.util.Iterator;

public class EAndroidClassRoomMediaController extends EClassRoomMediaController implements IMediaController {
  private View mTitle;
  /**
   * Views made visible by showOnce that stay visible only until the next hide; a view added twice
   * is harmless, since hide only sets each one GONE.
   */
  private ArrayList<View> mShowOnceArray = new ArrayList<>();

  public EAndroidClassRoomMediaController(Context context) {
    super(context);
    initView(context);
  }

  public EAndroidClassRoomMediaController(Context context, boolean useFastForward) {
    super(context, useFastForward);
    initView(context);
  }

  public EAndroidClassRoomMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {

  }

  /**
   * Syncs a newly set title with the current showing state at once, because show and hide only
   * reach the title once it is set.
   */
  public void setTitleView(View view) {
    mTitle = view;
    if (isShowing()) {
      mTitle.setVisibility(VISIBLE);
    } else {
      mTitle.setVisibility(GONE);
    }
  }

  @Override
  public void show() {
    super.show();

    if (mTitle != null) {
      mTitle.setVisibility(VISIBLE);
    }
  }

  @Override
  public void hide() {
    super.hide();

    if (mTitle != null) {
      mTitle.setVisibility(GONE);
    }

    Iterator<View> iterator = mShowOnceArray.iterator();
    while (iterator.hasNext()) {
      View view = iterator.next();
      view.setVisibility(View.GONE);
    }
    mShowOnceArray.clear();
  }

  @Override
  public void showOnce(@NonNull View view) {
    mShowOnceArray.add(view);
    view.setVisibility(View.VISIBLE);
    // The view is queued and made visible first, so the controller appears with it and the next
    // hide removes it.
    show();
  }
}
