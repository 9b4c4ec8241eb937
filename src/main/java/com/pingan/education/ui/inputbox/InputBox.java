/*
 * Compound input bar: a vertical LinearLayout that reads its style, hint, divider flag and button
 * text from XML attributes, optionally adds a divider view on top, then inflates one of two
 * layouts chosen by the style. After inflation it looks up the et_input edit text and the btn_send
 * button, and every public method delegates to those two children, so the chosen layout must
 * contain both ids for them to work.
 */
package com.pingan.education.ui.inputbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.ui.R;

public class InputBox extends LinearLayout {


    /**
     * Value of the inputType attribute for the simple layout; also used when the attribute is
     * absent or unknown.
     */
    public static final int STYLE_SAMPLE = 0; //默认样式

    public static final int STYLE_ANBOT = 1;

    /**
     * 样式
     */
    private int mStyle = STYLE_SAMPLE;

    /**
     * 编辑框
     */
    private EditText mInputEdit;

    /**
     * 编辑框hint
     */
    private CharSequence mInputHint;

    /**
     * 按钮
     */
    private TextView mSendBtn;

    /**
     * Read from showLine and defaults to true; when true, initView adds a divider before
     * inflating.
     */
    private boolean mShowLine = true;

    public InputBox(Context context) {
        this(context, null);
    }

    public InputBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Attributes are read before anything is built, since mStyle picks the layout and mShowLine
     * decides the divider; adding the divider first makes it the top child of this vertical
     * layout.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        CharSequence buttonText = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputBox);
            mStyle = typedArray.getInt(R.styleable.InputBox_inputType, STYLE_SAMPLE);
            mInputHint = typedArray.getString(R.styleable.InputBox_inputHint);
            mShowLine = typedArray.getBoolean(R.styleable.InputBox_showLine,true);
            buttonText = typedArray.getString(R.styleable.InputBox_buttonText);
            typedArray.recycle();
        }
        //inflate 布局
        setOrientation(VERTICAL);
        if (mShowLine) {
            View topLine = new View(context);
            // -1 is MATCH_PARENT, so the divider spans the full width at the dimension-resource
            // height.
            topLine.setLayoutParams(new ViewGroup.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.common_input_box_line_size)));
            topLine.setBackgroundResource(R.color.common_input_box_line);
            addView(topLine);
        }
        // Inflating with this as the root attaches the layout's children directly, after the
        // divider if one is present.
        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        mInputEdit = (EditText) findViewById(R.id.et_input);
        mSendBtn = (TextView) findViewById(R.id.btn_send);

        // A null or empty attribute leaves whatever text the layout itself declares.
        if (!TextUtils.isEmpty(buttonText) && mSendBtn != null) {
            mSendBtn.setText(buttonText);
        }

        if (!TextUtils.isEmpty(mInputHint) && mInputEdit != null) {
            mInputEdit.setHint(mInputHint);
        }

    }


    private int getLayoutResId(){
        switch (mStyle){

            case STYLE_ANBOT:
                return R.layout.common_inputbox_anbot_layout;
            case STYLE_SAMPLE:
            default:
                return R.layout.common_inputbox_simple_layout;
        }
    }


    /**
     * 获取编辑框内容
     */
    public CharSequence getInputContent() {
        return mInputEdit.getText();
    }


    public void setInputHint(CharSequence hint) {
        mInputHint = hint;
        mInputEdit.setHint(hint);
    }

    public void setInputHint(@StringRes int hint) {
        setInputHint(getResources().getString(hint));
    }

    /**
     * After non-empty text the caret moves to its end, e.g. "abc" puts it at 3; null or empty text
     * skips setSelection.
     */
    public void setText(CharSequence text) {
        mInputEdit.setText(text);
        if (text != null && text.length() > 0){
            mInputEdit.setSelection(text.length());
        }
    }

    public void showSoftInput() {
        mInputEdit.requestFocus();
        KeyboardUtils.showSoftInput(mInputEdit);
    }

    public void hideSoftInput() {
        // The view's context must be an Activity, otherwise the cast throws ClassCastException.
        KeyboardUtils.hideSoftInput((Activity) getContext());
    }

    public void hideSoftInput(Context activity) {
        KeyboardUtils.hideSoftInput((Activity) activity);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        mSendBtn.setOnClickListener(listener);
    }
}
