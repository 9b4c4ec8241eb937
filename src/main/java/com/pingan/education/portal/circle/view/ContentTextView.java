/*
 * Shows moment text with a toggle label below it. The text view measures its own wrapped lines and
 * calls back here, and the label then shows collapse or expand text, or is hidden when the text
 * fits within six lines. Tapping the label flips the text view's state and requests a new layout,
 * which triggers the next callback.
 */
package com.pingan.education.portal.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.education.portal.R;

public class ContentTextView extends LinearLayout implements MessureTextView.Callback {
    private static final String TAG = ContentTextView.class.getName();

    private Context mContext;
    private MessureTextView mContentTv;
    private TextView mControlTv;

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.new_moments_content_layout, this);

        mContentTv = (MessureTextView) findViewById(R.id.tv_content);
        mControlTv = (TextView) findViewById(R.id.tv_control);

        mControlTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentTv.statusChange();
            }
        });
    }

    public void setText(String string) {
        // Passing this view as the callback is what drives the label; the text view needs it set
        // before measuring.
        mContentTv.setText(string, this);
    }

    @Override
    public void onExpand() {
        mControlTv.setVisibility(VISIBLE);
        mControlTv.setText(R.string.new_moments_item_content_coll);
    }

    @Override
    public void onCollapse() {
        mControlTv.setVisibility(VISIBLE);
        mControlTv.setText(R.string.new_moments_item_content_exp);
    }

    @Override
    public void onLess() {
        mControlTv.setVisibility(GONE);
    }

}
