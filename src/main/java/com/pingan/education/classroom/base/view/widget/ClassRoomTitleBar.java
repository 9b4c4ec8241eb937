/*
 * Extends the common title bar with an inflated left area that shows a title and closes the
 * hosting Activity when tapped, and paints a fixed background colour. The title comes from the
 * classroomTitle XML attribute or from setLeftTitle.
 */
package com.pingan.education.classroom.base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ClassRoomTitleBar extends CommonTitleBar {

    private TextView mLeftTitle;
    private View leftBackView;

    public ClassRoomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitle(context, attrs);
    }

    private void initTitle(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassroomTitleBar);
        String leftTitle = ta.getString(R.styleable.ClassroomTitleBar_classroomTitle);
        leftBackView = LayoutInflater.from(context).inflate(R.layout.class_room_title_left, null, false);
        setLeftView(leftBackView);
        leftBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an Activity context can be finished; for any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        mLeftTitle = leftBackView.findViewById(R.id.title);
        mLeftTitle.setText(leftTitle);
        // Recycled only after the title string has been read, since a TypedArray must not be used
        // after recycling.
        ta.recycle();
        this.setBackgroundColor(getResources().getColor(R.color.teacher_resource_titlebar_color));

    }
    public View getLeftBackView() {
        return leftBackView;
    }
    /**
     * Relies on mLeftTitle, which the constructor finds in the inflated left view.
     */
    public void setLeftTitle(String title) {
        mLeftTitle.setText(title);
    }

}
