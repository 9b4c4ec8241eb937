package com.pingan.education.portal.base.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the sign-in forms: setSpChara limits what may be typed, e.g. a password field takes
 * no space and at most 16 characters, a phone field at most 11.
 */
public class SpEditText extends AppCompatEditText {

    public SpEditText(Context context) {
        super(context);
    }

    public SpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 空格键限制和长度限制
     *
     * @param isNoSpace true: spaces typed or pasted are dropped
     * @param maxLen    the most characters the field takes ("16"); empty for no limit
     */
    public void setSpChara(boolean isNoSpace, String maxLen) {
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                if (!input.contains(" ")) {
                    // null keeps the typed text as it is
                    return null;
                }
                return input.replace(" ", "");
            }
        };
        InputFilter[] filters;
        if (!TextUtils.isEmpty(maxLen)) {
            InputFilter lengthFilter = new InputFilter.LengthFilter(Integer.parseInt(maxLen));
            filters = isNoSpace ? new InputFilter[]{spaceFilter, lengthFilter} : new InputFilter[]{lengthFilter};
        } else {
            filters = isNoSpace ? new InputFilter[]{spaceFilter} : new InputFilter[0];
        }
        setFilters(filters);
    }
}
