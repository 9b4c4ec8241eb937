/*
 * Keeps typed text within one of the FilterInputConnection types by wrapping each input connection
 * the keyboard opens. The type comes from the filter XML attribute (0 when absent) or from
 * setFilter.
 */
package com.pingan.education.portalp.widget.fileteredittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.pingan.education.portal.R;

public class FilterEditText extends AppCompatEditText {

    private int mFilter;

    public FilterEditText(Context context) {
        super(context);
        initParams(context, null);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    private void initParams(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterEditText);
        if (typedArray != null){
            // Default 0 is NORMAL, which commits text unfiltered; a value of 1 selects PHONE, so
            // only commits of digits get through.
            mFilter = typedArray.getInt(R.styleable.FilterEditText_filter, 0);
            typedArray.recycle();
        }
    }

    /**
     * Only read when the next input connection is created, so a connection already open keeps its
     * old type.
     */
    public void setFilter(int type) {
        mFilter = type;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        FilterInputConnection inputConnection = new FilterInputConnection(super.onCreateInputConnection(outAttrs), false);
        inputConnection.setType(mFilter);
        return inputConnection;
    }
}
