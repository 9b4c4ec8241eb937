/*
 * Callback for color extraction on a PaletteImageView: onComplete hands back the view, onFail
 * carries no details.
 */
package com.pingan.education.ui.widget.listener;

import com.pingan.education.ui.widget.PaletteImageView;

public interface OnParseColorListener {

    /**
     * 提取颜色完成
     *
     * @param imageView 控件
     */
    void onComplete(PaletteImageView imageView);

    /**
     * 提取颜色失败
     */
    void onFail();
}
