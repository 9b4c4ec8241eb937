/*
 * Input connection wrapper that blocks text from the keyboard unless the whole committed chunk
 * matches the regular expression for the current mode. Only commitText is checked: a chunk that
 * fails is dropped whole and false is returned, and key events pass through unchanged. For
 * example, in PHONE mode "123" is passed on, while "12a" is dropped entirely rather than cut down
 * to "12".
 */
package com.pingan.education.plogin.widget.fileteredittext;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class FilterInputConnection extends InputConnectionWrapper {

    public static final int NORMAL = 0;      // 默认不过滤,输入任何字符
    public static final int PHONE  = 1;      // 只允许输入数字
    public static final int SMS_CODE  = 2;      // 只允许输入数字
    public static final int IMG_CODE  = 3;      // 只允许输入字母或数字
    public static final int NAME  = 4;      // 只允许输入字母或数字或汉字
    public static final int INPUT_CONTENT = 5;// 仅仅屏蔽 <> /

    /**
     * Any value outside the constants falls to the default branch and filters nothing.
     */
    private int mType = NORMAL;

    /**
     * Constructor
     *
     * @param target The target InputConnection to wrap. May be null.
     * @param mutable True if the wrapped connection is mutable, for example if the
     *                InputConnection is an Editable; false otherwise.
     */
    public FilterInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        String txt = text.toString();
        switch (mType) {
            case PHONE:
            case SMS_CODE:
                // The pattern ends in +, so an empty commit fails too: in every filtering mode ""
                // is dropped, while NORMAL passes it on.
                String regex = "[0-9]+";
                if (!checkInputString(txt, regex)) {
                    return false;
                }
                break;
            case IMG_CODE:
                regex = "[a-zA-Z0-9]+";
                if (!checkInputString(txt, regex)) {
                    return false;
                }
                break;
            case NAME:
                // Letters, digits and the CJK unified ideograph range; punctuation and spaces make
                // the whole chunk fail.
                regex = "[a-zA-Z0-9\u4E00-\u9FA5]+";
                if (!checkInputString(txt, regex)) {
                    return false;
                }
                break;
            case INPUT_CONTENT:
                // Blocks a chunk holding any angle bracket or slash anywhere: "a<b" is dropped
                // whole.
                regex = "[^<>/]+";
                if (!checkInputString(txt, regex)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.commitText(txt, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Key events are not filtered, so deletes and hardware key input reach the editor whatever
        // the mode.
        return super.sendKeyEvent(event);
    }

    /**
     * 校验输入文本是否符合正则，正则为空时不校验
     */
    private boolean  checkInputString(String inputText, String regex) {
        // String.matches must match the whole input, not just a part, so one bad character fails
        // the chunk.
        if (!TextUtils.isEmpty(regex)){
            if (!inputText.matches(regex)){
                return false;
            }
        }
        return true;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
