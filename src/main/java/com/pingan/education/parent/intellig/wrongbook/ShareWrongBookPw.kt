/*
 * Shows a bottom popup for choosing one of two share targets for a file and dims the host window
 * while the popup is open. show() works as a toggle: if the popup is closed, it opens at the
 * bottom and sets the window alpha to 0.5; if it is open, it dismisses. The dismiss listener then
 * restores alpha to 1.0. Each share click first closes the popup through show() and then passes
 * the file to the listener, if one is set. mContext is cast to Activity, so it must be one.
 */
package com.pingan.education.parent.intellig.wrongbook

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.pingan.education.parent.R

import java.io.File

/**
 * 错题本分享方式
 * [ShareWrongBookPw] 选择微信或qq分享"弹出框"
 */
class ShareWrongBookPw(internal var mContext: Context, filepath: File) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    @BindView(R.id.ll_share_wx)
    lateinit var llShareWX: LinearLayout
    @BindView(R.id.ll_share_qq)
    lateinit var llShareQQ: LinearLayout

    internal var contentView: View
    var onSelectShareListener: OnSelectShareListener? = null
    internal var filepath: File
    private val SHARE_WX = 0x01
    private var SHARE_QQ = 0

    init {
        this.filepath = filepath
        contentView = LayoutInflater.from(mContext).inflate(R.layout.wrong_book_share_popup, null)
        ButterKnife.bind(this, contentView)
        // Cancel is only clickable while the popup is visible, so this show() call always ends in
        // dismiss().
        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener { show() }
        setContentView(contentView)
        isTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_bottom_anim_style
        // Runs on every dismissal, including through cancel or a share click, so the dimming is
        // always undone.
        setOnDismissListener { (mContext as Activity).window.setAttributes((mContext as Activity).window.getAttributes().apply { this.alpha = 1.0f }) }
    }

    fun show() {
        if (!isShowing) {
            showAtLocation(contentView, Gravity.BOTTOM or Gravity.LEFT, 0, 0)
            (mContext as Activity).window.setAttributes((mContext as Activity).window.getAttributes().apply { this.alpha = 0.5f })
        } else {
            dismiss()
        }
    }

    @OnClick(R.id.ll_share_wx)
    fun OnClickWX() {
        // The popup is open at this point, so this call closes it before the listener is told.
        show()
        if (onSelectShareListener != null) {
            onSelectShareListener!!.OnSelectWX(filepath)
        }
    }

    @OnClick(R.id.ll_share_qq)
    fun OnClickQQ() {
        show()
        if (onSelectShareListener != null) {
            onSelectShareListener!!.OnSelectQQ(filepath)
        }
    }

    /**
     * Returns this so that setting the listener can be chained with creation and show().
     */
    fun setOnSelectedShareListener(onSelectShareListener: OnSelectShareListener): ShareWrongBookPw {
        this.onSelectShareListener = onSelectShareListener
        return this
    }

    interface OnSelectShareListener {
        fun OnSelectWX(filepath: File)

        fun OnSelectQQ(filepath: File)
    }
}
