/*
 * Edit text whose keyboard input passes through a FilterInputConnection set to one filter mode.
 * The mode comes from the filter XML attribute (NORMAL if absent) or from setFilter, and each new
 * input connection copies it.
 */
package com.pingan.education.plogin.widget.fileteredittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.pingan.education.mqtt.R;

public class FilterEditText extends AppCompatEditText {

    /**
     * Holds one of the mode constants of FilterInputConnection.
     */
    private int mFilter = FilterInputConnection.NORMAL;

    public FilterEditText(Context context) {
        super(context);
        initParams(context, null);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams(context, attrs);
    }

    /**
     * The one-argument constructor passes null attrs, so the filter keeps its NORMAL default.
     */
    private void initParams(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FilterEditText);
        if (ta != null) {
            mFilter = ta.getInt(R.styleable.FilterEditText_filter, FilterInputConnection.NORMAL);
            ta.recycle();
        }
    }

    /**
     * Only connections created later pick this up; a connection that is already open keeps the
     * mode it copied.
     */
    public void setFilter(int filter) {
        this.mFilter = filter;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The default connection from the parent is wrapped, so text that passes the filter still
        // reaches the normal editor.
        FilterInputConnection inputConnection = new FilterInputConnection(super.onCreateInputConnection(outAttrs), false);
        inputConnection.setType(mFilter);
        return inputConnection;
    }
}
