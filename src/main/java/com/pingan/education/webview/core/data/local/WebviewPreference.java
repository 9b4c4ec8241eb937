/*
 * Shared-preferences store named webview_local with one flag for the exercise gesture. getInstance
 * keeps the instance through a WeakReference and builds a new one after it has been collected.
 */
package com.pingan.education.webview.core.data.local;

import com.pingan.education.core.utils.BasePreference;

import java.lang.ref.WeakReference;

public class WebviewPreference extends BasePreference {
  private static final String SHARE_NAME = "webview_local";
  private static final String KEY_EXCERCISE_GESTURE = "excercise_gesture";

  private WebviewPreference() {
    super(SHARE_NAME);
  }

  private static WeakReference<WebviewPreference> reference;

  public static WebviewPreference getInstance() {
    WebviewPreference dataSource = null;
    if (reference != null) {
      dataSource = reference.get();
    }
    if (dataSource == null) {
      dataSource = new WebviewPreference();
      reference = new WeakReference<>(dataSource);
    }
    return dataSource;
  }

  /**
   * The flag reads true until saved, and this method only ever writes false, so after one call it
   * stays false.
   */
  public void saveGestureState() {
    spUtils.put(KEY_EXCERCISE_GESTURE, false);
  }

  public boolean getGestureState() {
    return spUtils.getBoolean(KEY_EXCERCISE_GESTURE, true);
  }
}
