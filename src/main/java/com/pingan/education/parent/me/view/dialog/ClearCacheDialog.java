/*
 * Builds a CommonDialog that asks the user to confirm clearing the cache. The Builder inflates the
 * shared title, bottom and content layouts, sets the title text and hides the content, and build
 * wraps the result in this dialog. Once shown, the negative button only dismisses. The positive
 * button calls the dialog's listener, if one is set, and then dismisses.
 */
package com.pingan.education.parent.me.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.dialog.CommonDialog;
import com.pingan.education.parent.R;

public class ClearCacheDialog extends CommonDialog {

    protected ClearCacheDialog(ClearCacheDialog.Builder builder) {
        super(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initListener() {
        super.initListener();

        // These listeners are set after super.initListener, so they replace any listener the base
        // class put on the same buttons.
        mBottom.findViewById(R.id.tv_dialog_common_bottom_negative).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearCacheDialog.this.dismiss();
            }
        });

        mBottom.findViewById(R.id.tv_dialog_common_bottom_positive).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    mListener.onClick(ClearCacheDialog.this, v);
                }
                ClearCacheDialog.this.dismiss();
            }
        });
    }

    public static class Builder extends CommonDialog.Builder {

        public Builder(Context context) {
            setContext(context);

            mTitle = LayoutInflater.from(context).inflate(R.layout
                    .dialog_common_title_layout, null);
            ((TextView) mTitle.findViewById(R.id
                    .tv_dialog_common_title)).setText(R.string.me_confirm_clear_cache);

            mBottom = LayoutInflater.from(context).inflate(R.layout
                    .dialog_common_bottom_layout, null);

            mContent = LayoutInflater.from(context).inflate(R.layout
                    .dialog_common_content_layout, null);
            // The content area is hidden, leaving only the title and buttons.
            mContent.setVisibility(View.GONE);
        }

        @Override
        public ClearCacheDialog build() {
            return new ClearCacheDialog(this);
        }
    }
}
