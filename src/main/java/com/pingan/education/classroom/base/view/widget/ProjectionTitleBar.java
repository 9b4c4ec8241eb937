/*
 * Sets up the common title bar for a projected view: a one-line title, a close image on the right,
 * and a centre text placed between the two sides. Back calls the shared ViewManager to minimise
 * the current view and close calls it to close the view. setBackClickListener can replace the back
 * action, and hideCloseButton removes the close button.
 */
package com.pingan.education.classroom.base.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ProjectionTitleBar extends CommonTitleBar {
    private ImageView mBackButton;
    private ImageView mRightView;
    private TextView mTitleView;

    public ProjectionTitleBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        // back and title are looked up in the views the superclass constructor has already set up.
        mBackButton = findViewById(R.id.back);
        mTitleView = findViewById(R.id.title);
        mTitleView.setMaxLines(1);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Keeps the title to one line of at most 16 ems, cutting the end with an ellipsis.
        mTitleView.setMaxEms(16);

        mRightView = new ImageView(context);
        mRightView.setImageResource(R.drawable.te_classroom_right_close);
        mRightView.setBackgroundColor(context.getResources().getColor(R.color.teacher_color_36334A));
        mRightView.setPadding(32, 5, 32, 5);
        this.setRightView(mRightView);
        // The centre text (a PDF's page) fills the room between the back arrow and title and the
        // close button, so it does not overprint a long title.
        getLeftCustomView().setId(View.generateViewId());
        mRightView.setId(View.generateViewId());
        // Both anchors got ids just above so that the RIGHT_OF and LEFT_OF rules can refer to
        // them.
        LayoutParams center = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        center.addRule(RIGHT_OF, getLeftCustomView().getId());
        center.addRule(LEFT_OF, mRightView.getId());
        getCenterTextView().setLayoutParams(center);

        // The superclass's left click listener is cleared, so only the back button's own listener
        // acts.
        this.setLeftClickListener(null);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewManager.getInstance().minimalCurrent();
            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewManager.getInstance().closeCurrent();
            }
        });

        // Because the bar is clickable, it consumes touches that land on it instead of passing
        // them to views behind it.
        this.setFocusable(true);
        this.setClickable(true);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void hideCloseButton() {
        mRightView.setVisibility(View.GONE);
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        mBackButton.setOnClickListener(onClickListener);
    }
}
