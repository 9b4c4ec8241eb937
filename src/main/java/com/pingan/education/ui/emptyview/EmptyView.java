/*
 * Contract for a placeholder view that shows an empty or failed state with an image and text, and
 * can be hidden.
 */
package com.pingan.education.ui.emptyview;

import android.view.View;

import androidx.annotation.DrawableRes;

public interface EmptyView {
    void showEmpty(@DrawableRes int drawable, String desc);

    View getView();

    void showFailed(@DrawableRes int drawable, String desc);

    void hide();
}
