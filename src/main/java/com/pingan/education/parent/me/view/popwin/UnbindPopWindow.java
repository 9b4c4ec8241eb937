/*
 * A small popup with a single unbind button that appears centred above an anchor view and reports
 * which person to unbind. show stores the person id before displaying the popup, and a button
 * click passes that id to the listener given at construction.
 */
package com.pingan.education.parent.me.view.popwin;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pingan.education.parent.R;

public class UnbindPopWindow extends PopupWindow implements View.OnClickListener {

    private View mView;
    private OnUnbindChildListener mListener;
    private String mPersonId;

    public UnbindPopWindow(Context context, OnUnbindChildListener listener) {
        mView = LayoutInflater.from(context).inflate(R.layout.me_unbind_popwin, null);
        // Measuring with 0, which is UNSPECIFIED, for both dimensions gives the content's natural
        // size. That size fixes the popup's width and height and is used by show for positioning.
        mView.measure(0, 0);
        setContentView(mView);
        setWidth(mView.getMeasuredWidth());
        setHeight(mView.getMeasuredHeight());
        setFocusable(true);
        mView.findViewById(R.id.btn_unbind).setOnClickListener(this);
        setOutsideTouchable(true);
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // ask the listener to unbind the current person
        if (mListener != null) {
            // The popup is not dismissed here. mPersonId is null if show has never been called.
            mListener.onTriggerUnbind(mPersonId);
        }
    }

    public void show(View parent, String personId) {
        mPersonId = personId;
        // Example: anchor at x=100, y=600 with width 200, and popup 80 wide and 50 high. The left
        // edge is 100 + 100 - 40 = 160 and the top is 600 - 50 = 550.
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // centered horizontally above the anchor view
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth()/2 - mView.getMeasuredWidth()/2,
                location[1] - mView.getMeasuredHeight());
    }

    public interface OnUnbindChildListener {
        public void onTriggerUnbind(String personId);
    }
}
