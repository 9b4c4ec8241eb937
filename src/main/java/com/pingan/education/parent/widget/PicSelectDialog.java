/*
 * Builds a dialog that sits at the bottom of the screen. onCreate sets the layout and fills its
 * list from mNames through an ArrayAdapter with one text view per row. It registers the dialog
 * itself as the item listener, then pins the window to the bottom at full width and content
 * height. A touch outside cancels it. onItemClick passes the tap to the optional
 * SelectDialogListener and then dismisses, so the listener runs while the dialog is still showing.
 */
package com.pingan.education.parent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pingan.education.parent.R;

import java.util.List;

/**
 * 主要实现功能:底部选择图片来源的对话框（拍照 / 从相册选择 / 取消）
 * <p>
 * Lists the given names from the bottom of the screen; a tap hands the row to the listener and
 * closes the dialog, whatever row it was.
 */
public class PicSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final SelectDialogListener mListener;
    private final List<String> mNames;

    public PicSelectDialog(Context context, int theme, SelectDialogListener listener, List<String> names) {
        super(context, theme);
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_pic_select_dialog);
        ListView listView = findViewById(R.id.lv_pic_select);
        // Rows appear in list order, so the position the listener receives is the index into
        // mNames.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.parent_pic_select_item, R.id.tv_pic_select_item, mNames));
        listView.setOnItemClickListener(this);

        Window window = getWindow();
        // Without a window the placement is skipped and the dialog keeps its theme's position and
        // size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null listener is allowed: the tap then only closes the dialog.
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }
}
