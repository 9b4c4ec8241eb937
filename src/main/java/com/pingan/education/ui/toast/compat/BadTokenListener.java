package com.pingan.education.ui.toast.compat;

import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Notified instead of crashing when showing a Toast throws a BadTokenException. The Toast passed
 * in is the one that failed.
 */
public interface BadTokenListener {
    /**
     * Called when a {@link Toast} could not be added to the {@link android.view.WindowManager}.
     * ie. a {@link android.view.WindowManager.BadTokenException} had been caught
     */
    void onBadTokenCaught(@NonNull Toast toast);
}
