/*
 * Shows a full-width popup pinned to the bottom of the screen that holds a HandleListView, and
 * passes its item clicks on to one listener set by the caller. Callers chain setHandles and
 * setOnSelectedHandle, then call show(). show() is a toggle: it opens the popup and dims the host
 * Activity window to half alpha, or dismisses the popup if it is already open. The dismiss
 * listener puts the alpha back to full.
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.pingan.education.mqtt.R
import com.pingan.education.widget.handle.HandleBean
import com.pingan.education.widget.handle.HandleListView
import com.pingan.education.widget.handle.HandleListView.OnHandleClickedListener

/**
 * mContext must be an Activity, because show() and the dismiss listener cast it to read and write
 * its window attributes.
 */
class HandleClickPopupWindow(internal var mContext: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT) {

    internal var contentView: View = LayoutInflater.from(mContext).inflate(R.layout.handle_select_popup, null)
    internal var onHandleClickedListener: OnHandleClickedListener? = null
    internal var mHandleListView: HandleListView = contentView.findViewById(R.id.hlv_handle)

    init {
        mHandleListView.setOnHandleClickedListener(object : OnHandleClickedListener {
            override fun onHandleClicked(view: View, handleBean: HandleBean) {
                // The caller's listener runs first. The click can only come while the popup is
                // visible, so the show() that follows takes its dismiss branch and closes the
                // popup.
                if (null != onHandleClickedListener) onHandleClickedListener!!.onHandleClicked(view, handleBean)
                show()
            }
        })
        setContentView(contentView)
        this.isTouchable = true
        this.isFocusable = true
        // A background drawable, here a transparent ColorDrawable, lets this focusable popup close
        // on touches outside it.
        setBackgroundDrawable(ColorDrawable())
        // 设置弹出窗体动画效果
        animationStyle = R.style.popwin_bottom_anim_style
        // This runs on every dismissal, including outside touches, and undoes the 0.5 dimming that
        // show() applied.
        onDismissListener = PopupWindow.OnDismissListener {
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 1f
            (mContext as Activity).window.attributes = lp
        }
    }

    fun show() {
        if (!isShowing) {
            // BOTTOM|LEFT with zero offsets pins the full-width popup to the bottom edge.
            showAtLocation(this.contentView, Gravity.BOTTOM or Gravity.LEFT, 0, 0)
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 0.5f
            (mContext as Activity).window.attributes = lp
        } else {
            dismiss()
        }
    }

    /**
     * Replaces the items in the list view and returns this, so calls can be chained before show().
     */
    fun setHandles(handles: List<HandleBean>): HandleClickPopupWindow {
        mHandleListView.setHandles(handles)
        return this
    }

    fun setOnSelectedHandle(onHandleClickedListener: OnHandleClickedListener): HandleClickPopupWindow {
        this.onHandleClickedListener = onHandleClickedListener
        return this
    }
}
