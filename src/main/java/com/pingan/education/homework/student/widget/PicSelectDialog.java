/*
 * A dialog pinned to the bottom of the window at full width, listing the given strings one per
 * row. Tapping a row dismisses the dialog and passes the tap to the caller's item listener. The
 * position it receives indexes the same list the caller supplied.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pingan.education.homework.R;

import java.util.List;

/**
 * Bottom sheet listing the ways to add a picture (camera, gallery, cancel, in the caller's order); a
 * tap closes it and tells the listener the position.
 */
public class PicSelectDialog extends Dialog {
    private final Activity mActivity;
    private final AdapterView.OnItemClickListener mListener;
    private final List<String> mNames;

    public PicSelectDialog(Activity activity, int theme, AdapterView.OnItemClickListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_pic_select_dialog);
        Window window = getWindow();
        // getWindow can return null; in that case the dialog keeps the theme's default placement
        // and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ListView list = findViewById(R.id.homework_pic_select_list);
        // Each row inflates homework_pic_select_item and writes the string into the TextView with
        // the matching id.
        list.setAdapter(new ArrayAdapter<>(mActivity, R.layout.homework_pic_select_item, R.id.homework_pic_select_item, mNames));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed before the callback, so a caller that opens another screen does so with
            // the sheet already closing.
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(parent, view, position, id);
            }
        });
    }
}
