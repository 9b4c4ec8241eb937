package com.pingan.education.portalp.widget.fileteredittext;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * description 输入框监听
 */
public class FilterInputConnection extends InputConnectionWrapper {
    private int mType;
    public static final int NORMAL = 0;     //默认
    public static final int PHONE = 1;      //手机号
    public static final int SMS_CODE = 2;   //验证码
    public static final int IMG_CODE = 3;   //图片验证码
    public static final int NAME = 4;   //姓名
    public static final int INPUT_CONTENT = 5;   //输入内容

    /**
     * Initializes a wrapper.
     * <p>
     * <p><b>Caveat:</b> Although the system can accept {@code (InputConnection) null} in some
     * places, you cannot emulate such a behavior by non-null {@link InputConnectionWrapper} that
     * has {@code null} in {@code target}.</p>
     *
     * @param target          the {@link InputConnection} to be proxied.
     * @param mutable         set {@code true} to protect this object from being reconfigured to target
     *                        another {@link InputConnection}.  Note that this is ignored while the target is {@code null}.
     */
    public FilterInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Text is trimmed before matching and, for filtered types, the trimmed form is what gets
        // committed, so leading or trailing spaces never reach those fields.
        String str = text.toString().trim();
        String regex = null;
        // Types not listed here, including NORMAL, leave regex null and skip filtering.
        switch (mType) {
            case PHONE:
                regex = "[0-9]+";
                break;
            case SMS_CODE:
                regex = "[0-9]+";
                break;
            case IMG_CODE:
                regex = "[a-zA-Z0-9]+";
                break;
            case NAME:
                // Letters, digits and the common CJK ideograph range; spaces inside a name are
                // rejected.
                regex = "[a-zA-Z0-9\u4e00-\u9fa5]+";
                break;
            case INPUT_CONTENT:
                // Rejects any chunk containing angle brackets or a slash.
                regex = "[^<>/]+";
                break;
            default:
                break;

        }
        // The whole chunk must match; one bad character drops the entire commit. A chunk that
        // trims to empty fails every "+" pattern and is dropped.
        if (!TextUtils.isEmpty(regex) && !str.matches(regex)) {
            return false;
        }
        return super.commitText(TextUtils.isEmpty(regex) ? text : str, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
