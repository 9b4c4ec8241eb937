/*
 * Builds a confirmation dialog for removing a child. The builder inflates the shared title, bottom
 * and content layouts, sets the title question and hides the content area. The dialog then wires
 * the two bottom buttons: negative only dismisses, while positive first hands the click to the
 * builder's listener and then dismisses.
 */
package com.pingan.education.parent.me.children.editcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.dialog.CommonDialog;
import com.pingan.education.parent.R;

public class DeleteChildDialog extends CommonDialog {

    public static class Builder extends CommonDialog.Builder {

        public Builder(Context context) {
            setContext(context);
            // The title view is inflated with no parent, and its text is set straight away to the
            // delete question.
            mTitle = LayoutInflater.from(context).inflate(R.layout.dialog_common_title_layout, null);
            ((TextView)mTitle.findViewById(R.id.tv_dialog_common_title)).setText(R.string.are_you_sure_to_delete_child);
            mBottom = LayoutInflater.from(context).inflate(R.layout.dialog_common_bottom_layout, null);
            mContent = LayoutInflater.from(context).inflate(R.layout.dialog_common_content_layout, null);
            // With the content area hidden, the dialog shows only the question and the two
            // buttons.
            mContent.setVisibility(View.GONE);
        }

        @Override
        public DeleteChildDialog build() {
            return new DeleteChildDialog(this);
        }
    }

    protected DeleteChildDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // The superclass runs first, so the two listeners set below replace any click listener it
        // put on these button views.
        super.initListener();
        mBottom.findViewById(R.id.tv_dialog_common_bottom_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBottom.findViewById(R.id.tv_dialog_common_bottom_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, confirm acts like cancel and just closes
                // the dialog.
                if(mListener != null){
                    mListener.onClick(DeleteChildDialog.this, v);
                }
                dismiss();
            }
        });
    }
}
