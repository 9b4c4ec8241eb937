/*
 * Shows a bottom-sheet wheel for choosing a parent relation and reports the choice through
 * OnParentRelationSelectedListener. The wheel listener keeps mParentRelationEnum up to date, and
 * it starts at DAD, so OK reports a value even if the wheel was never moved. Both buttons close
 * the popup by calling show(), which, while the popup is visible, takes its dismiss branch.
 * Opening the popup dims the host Activity to 0.5 alpha, and the dismiss listener restores 1. The
 * context must therefore be an Activity.
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.pingan.education.mqtt.R
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum
import com.pingan.education.widget.wheelpicker.picker.ParentRelationPicker
import com.pingan.education.widget.wheelpicker.picker.ParentRelationPicker.OnParentRelationSelectedListener

/**
 * 家长关系选择弹出框
 */
class ParentRelationSelectPopupWindow(internal var mContext: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT) {

    internal var contentView: View = LayoutInflater.from(mContext).inflate(R.layout.parentrelation_select_popup, null)
    internal var mParentRelationPicker: ParentRelationPicker
    internal var onParentRelationSelectedListener: OnParentRelationSelectedListener? = null
    /**
     * Holds the relation that OK will report. Every wheel callback overwrites it, and so can a
     * null value from the picker.
     */
    internal var mParentRelationEnum: ParentRelationEnum? = null

    init {
        mParentRelationPicker = contentView.findViewById(R.id.parentrelationPicker)
        mParentRelationPicker.setOnParentRelationSelectedListener(object : OnParentRelationSelectedListener {
            override fun onParentRelationSelected(parentrelation: ParentRelationEnum?) {
                mParentRelationEnum = parentrelation
            }
        })
        // Set after the listener is registered, so that OK has a default before the first scroll.
        mParentRelationEnum = ParentRelationEnum.DAD

        mParentRelationPicker.setTextColor(Color.parseColor("#3c3c3c"))
        // Normal and selected items share one colour, so the selected row is not marked by text
        // colour.
        mParentRelationPicker.setSelectedItemTextColor(Color.parseColor("#3c3c3c"))

        // The popup is visible whenever cancel can be tapped, so show() here dismisses it.
        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener { show() }

        // Notifies the listener only when one is set and a relation is held, then closes the popup
        // through the same show() toggle.
        contentView.findViewById<View>(R.id.btn_ok).setOnClickListener {
            if (null != onParentRelationSelectedListener && null != mParentRelationEnum) {
                onParentRelationSelectedListener!!.onParentRelationSelected(mParentRelationEnum)
            }
            show()
        }
        setContentView(contentView)
        this.isTouchable = true
        this.isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        // 设置弹出窗体动画效果
        animationStyle = R.style.popwin_bottom_anim_style
        // Puts the Activity window back to full alpha after any dismissal.
        onDismissListener = PopupWindow.OnDismissListener {
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 1f
            (mContext as Activity).window.attributes = lp
        }
    }

    /**
     * Opens the popup and dims the Activity if it is hidden; otherwise dismisses it.
     */
    fun show() {
        if (!isShowing) {
            showAtLocation(this.contentView, Gravity.BOTTOM or Gravity.LEFT, 0, 0)
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 0.5f
            (mContext as Activity).window.attributes = lp
        } else {
            dismiss()
        }
    }

    /**
     * 选中关系
     */
    fun setParentRelation(penum: ParentRelationEnum): ParentRelationSelectPopupWindow {
        // Passes penum to the picker's setRefresh so the wheel shows it. Returns this for
        // chaining.
        mParentRelationPicker.setRefresh(penum)
        return this
    }

    /**
     * 关系选择事件
     */
    fun setOnSelectedParentRelation(onParentRelationSelectedListener: OnParentRelationSelectedListener): ParentRelationSelectPopupWindow {
        this.onParentRelationSelectedListener = onParentRelationSelectedListener
        return this
    }
}
