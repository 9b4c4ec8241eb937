/*
 * Shows a bottom popup holding a GradeYearPicker wheel and passes the picked value to a listener
 * when OK is pressed. The picker's own callback stores each selection in mGender, which starts as
 * NOT_ENTER_KINDER. OK forwards that stored value and cancel discards it, and both then call
 * show(), which dismisses the open popup. Showing dims the host activity to half alpha and the
 * dismiss listener restores it, so mContext must be an Activity.
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.pingan.education.mqtt.R
import com.pingan.education.widget.wheelpicker.bean.GradeYearEnum
import com.pingan.education.widget.wheelpicker.picker.GradeYearPicker

class GradeYearSelectPopupWindow(internal var mContext: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    internal var contentView: View
    internal var mGradeYearPicker: GradeYearPicker
    /**
     * Holds the latest value picked on the wheel; only the picker callback and the default below
     * assign it.
     */
    internal var mGender: GradeYearEnum? = null
    internal var onGradeYearSelectListener:GradeYearPicker.OnGradeYearSelectedListener? = null

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.gradeyear_select_popup, null)
        mGradeYearPicker = contentView.findViewById(R.id.wPicker) as GradeYearPicker
        mGradeYearPicker.setOnGradeYearSelectedListener(object :GradeYearPicker.OnGradeYearSelectedListener{
            override fun onGradeYearSelected(gender: GradeYearEnum?) {
                mGender = gender
            }
        })
        // This is assigned after the callback is registered, so OK reports this default until the
        // wheel's listener first fires.
        mGender = GradeYearEnum.NOT_ENTER_KINDER

        mGradeYearPicker.setTextColor(Color.parseColor("#3c3c3c"))
        // Normal and selected items share one color, so the selection is not shown by text color.
        mGradeYearPicker.setSelectedItemTextColor(Color.parseColor("#3c3c3c"))

        contentView!!.findViewById<View>(R.id.btn_cancel).setOnClickListener { show() }
        contentView!!.findViewById<View>(R.id.btn_ok).setOnClickListener {
            // With no outside listener set, the choice is dropped, but the popup still closes.
            if (onGradeYearSelectListener != null && mGender != null) {
                onGradeYearSelectListener?.onGradeYearSelected(mGender)
            }
            show()
        }
        setContentView(contentView)

        setTouchable(true)
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_bottom_anim_style
        setOnDismissListener {
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 1f
            (mContext as Activity).window.attributes = lp
        }
    }

    /**
     * Toggles the popup: shows it at the bottom-left and dims the activity, or dismisses it.
     */
    fun show() {
        if (!isShowing) {
            showAtLocation(contentView, android.view.Gravity.BOTTOM or android.view.Gravity.LEFT, 0, 0)
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 0.5f
            (mContext as Activity).window.attributes = lp
        } else {
            dismiss()
        }

    }


    fun setGradeYear(gradeYearEnum: GradeYearEnum): GradeYearSelectPopupWindow {
        // Passes the value to the picker. This method does not assign mGender itself, which
        // changes only through the picker callback set in init.
        mGradeYearPicker.setRefresh(gradeYearEnum)

        return this
    }

    fun setOnSelectedGradeYear(onGradeYearSelectListener: GradeYearPicker.OnGradeYearSelectedListener): GradeYearSelectPopupWindow {
        this.onGradeYearSelectListener = onGradeYearSelectListener
        return this
    }

}
