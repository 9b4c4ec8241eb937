/*
 * Shows background-upgrade notice text, an optional checkbox-like row and a confirm button. The
 * content text and the row's visibility are read once in onCreate, so both must be set before the
 * dialog is first shown. Tapping the row flips isChecked and restyles its text and image. Tapping
 * the button reports the current isChecked to the registered listener and then hides the dialog.
 */
package com.pingan.education.upgrade.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.education.upgrade.R;

public class BgUpgradeDialog extends Dialog {

    private LinearLayout mCheckBoxLayout;
    private ImageView mCheckBoxImage;
    private TextView mCheckBoxTextView;

    private ImageButton mButton;
    private TextView mContentTextView;
    /**
     * The row is visible unless setCheckBoxVisible(false) is called before creation.
     */
    private boolean mCheckBoxVisible = true;

    private boolean isChecked;
    private String mContent;
    private CompoundButton.OnCheckedChangeListener mListener;

    public BgUpgradeDialog(@NonNull Context context) {
        super(context, R.style.DialogCommonStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_upgrade_dialog);
        mContentTextView = findViewById(R.id.tv_content);
        mContentTextView.setText(mContent);
        mCheckBoxTextView = findViewById(R.id.tv_checkbox);
        mCheckBoxImage = findViewById(R.id.image_checkbox);
        mCheckBoxLayout = findViewById(R.id.checkbox_layout);
        // INVISIBLE rather than GONE keeps the row's space in the layout, so the button does not
        // move up.
        mCheckBoxLayout.setVisibility(mCheckBoxVisible ? View.VISIBLE : View.INVISIBLE);
        // When checked, the label is enabled and turns blue (#2E7FFF); when unchecked, it is
        // disabled and grey. The image's enabled state is always set to the opposite of the
        // label's.
        mCheckBoxLayout.setOnClickListener(v->{
            isChecked = !isChecked;

            mCheckBoxTextView.setEnabled(isChecked);
            mCheckBoxTextView.setTextColor(Color.parseColor(isChecked ? "#2E7FFF" : "#999999"));
            mCheckBoxImage.setEnabled(!isChecked);
        });
        mButton = findViewById(R.id.btn);
        // No real CompoundButton exists here, so the listener receives null as its button argument
        // and must use only the boolean. hide() keeps the dialog object and its isChecked value,
        // so showing the same instance again restores the previous state.
        mButton.setOnClickListener(v->{
            if (mListener != null) {
                mListener.onCheckedChanged(null, isChecked);
            }
            hide();
        });
    }

    public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect only if called before the dialog is first created; later calls do not update
     * the visible text.
     */
    public void setContentText(String content) {
        mContent = content;
    }

    public void setCheckBoxVisible(boolean visible) {
        mCheckBoxVisible = visible;
    }
}
