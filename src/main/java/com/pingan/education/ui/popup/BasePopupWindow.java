package com.pingan.education.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. A subclass calls createWindow with its layout and size; the content
 * view is inflated and handed to onViewCreated (which may still change width and height), then
 * the PopupWindow is built and handed to onPopupWindowCreated. showBashOfAnchor places the popup
 * against an anchor view as a LayoutGravity describes.
 */
public abstract class BasePopupWindow {

    protected Context mContext;
    protected PopupWindow mPopup;
    protected View container;
    protected int width;
    protected int height;

    public BasePopupWindow(Context context) {
        mContext = context;
    }

    protected void createWindow(int layoutId, int width, int height) {
        this.width = width;
        this.height = height;
        container = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        onViewCreated(container);
        mPopup = new PopupWindow(container, this.width, this.height);
        // Focusable with a background, so a touch outside or Back dismisses it.
        mPopup.setFocusable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onPopupWindowCreated(mPopup);
    }

    protected abstract void onViewCreated(View view);

    protected void onPopupWindowCreated(PopupWindow popupWindow) {
    }

    /**
     * Shows the popup placed against the anchor as the gravity says, moved further by xOff/yOff.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xOff, int yOff) {
        int[] offset = layoutGravity.getOffset(anchor, mPopup);
        mPopup.showAsDropDown(anchor, offset[0] + xOff, offset[1] + yOff);
    }

    /**
     * Where the popup goes relative to its anchor: one horizontal and one vertical flag, OR-ed.
     * For example 0x80 | 0x04 puts it below the anchor with both right edges aligned, and
     * 0x40 | 0x02 puts it right of the anchor with both top edges aligned.
     */
    public static class LayoutGravity {
        private static final int ALIGN_LEFT = 0x1;
        private static final int ALIGN_ABOVE = 0x2;
        private static final int ALIGN_RIGHT = 0x4;
        private static final int ALIGN_BOTTOM = 0x8;
        private static final int TO_LEFT = 0x10;
        private static final int TO_ABOVE = 0x20;
        private static final int TO_RIGHT = 0x40;
        private static final int TO_BOTTOM = 0x80;
        private static final int CENTER_HORI = 0x100;
        private static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /**
         * Offsets for showAsDropDown, which puts the popup's top-left at the anchor's bottom-left.
         */
        int[] getOffset(View anchor, PopupWindow window) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int popWidth = window.getWidth();
            int popHeight = window.getHeight();
            if (popWidth <= 0 || popHeight <= 0) {
                // Wrap-content sizes are only known once the content is measured.
                View content = window.getContentView();
                content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (popWidth <= 0) {
                    popWidth = content.getMeasuredWidth();
                }
                if (popHeight <= 0) {
                    popHeight = content.getMeasuredHeight();
                }
            }

            int x = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchorWidth - popWidth;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -popWidth;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchorWidth;
            } else if ((layoutGravity & CENTER_HORI) != 0) {
                x = (anchorWidth - popWidth) / 2;
            }
            // ALIGN_LEFT keeps x at 0.

            int y = 0;
            if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = -anchorHeight;
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = -popHeight;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -anchorHeight - popHeight;
            } else if ((layoutGravity & CENTER_VERT) != 0) {
                y = -(anchorHeight + popHeight) / 2;
            }
            // TO_BOTTOM keeps y at 0.
            return new int[]{x, y};
        }
    }
}
