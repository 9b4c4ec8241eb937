/*
 * The device's soft keyboard under the Robolectric host (shadows of android.view.inputmethod.InputMethodManager
 * and android.view.ViewGroup, registered by LaunchApp's @Config only): when the app shows it, it takes the
 * screen's bottom 260 dp, so a window's visible display frame ends above it and the window is laid out again
 * (what apps measuring the keyboard, e.g. utilcode's KeyboardUtils, see); hiding it gives the frame back.
 * As on a device, a toggle that hides only an implicitly shown keyboard leaves one the app asked for up
 * (the host's toggle always flips it), and the host's frame (the whole display, whatever the window's insets)
 * is what it narrows.
 */
package stubs.device;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(InputMethodManager.class)
public class ShadowSoftKeyboard extends ShadowInputMethodManager {

    private static boolean implicit;
    private static View window;

    @Implementation
    @Override
    protected boolean showSoftInput(View view, int flags, ResultReceiver resultReceiver) {
        implicit = (flags & InputMethodManager.SHOW_IMPLICIT) != 0;
        window = view.getRootView();
        return relayout(super.showSoftInput(view, flags, resultReceiver));
    }

    @Implementation
    @Override
    protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
        return relayout(super.hideSoftInputFromWindow(windowToken, flags, resultReceiver));
    }

    @Implementation
    @Override
    protected void toggleSoftInput(int showFlags, int hideFlags) {
        if (!isSoftInputVisible() || implicit || (hideFlags & InputMethodManager.HIDE_IMPLICIT_ONLY) == 0) {
            implicit = false;
            super.toggleSoftInput(showFlags, hideFlags);
            relayout(true);
        }
    }

    private static boolean relayout(boolean result) {
        if (window != null) {
            window.requestLayout();
        }
        return result;
    }

    @Implements(ViewGroup.class)
    public static class Frame extends ShadowViewGroup {

        @Implementation
        @Override
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            InputMethodManager ime = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
            if (((ShadowInputMethodManager) Shadow.extract(ime)).isSoftInputVisible()) {
                outRect.bottom -= (int) (260 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
            }
        }
    }
}
