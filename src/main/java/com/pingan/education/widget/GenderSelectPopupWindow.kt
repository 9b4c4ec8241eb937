/*
 * Bottom popup with a gender wheel picker that dims the host activity while it is open. Picker
 * changes update mGender, which starts as MAN. The OK button passes mGender to the registered
 * listener, and both buttons then call show(). show() acts as a toggle: it opens the popup and
 * sets window alpha to 0.5, or dismisses it if already showing. The dismiss listener restores
 * alpha to 1.0. mContext is cast to Activity, so any other Context fails at those casts. setGender
 * and setOnSelectedGender return this, so calls can be chained.
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.pingan.education.mqtt.R
import com.pingan.education.widget.wheelpicker.bean.GenderEnum
import com.pingan.education.widget.wheelpicker.picker.GenderPicker

/**
 * 说明：性别选择
 */
class GenderSelectPopupWindow(internal var mContext: Context) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) {
    internal var contentView: View
    internal var mGenderPicker: GenderPicker
    /**
     * Holds the picker's last reported choice; setGender only refreshes the picker and does not
     * assign this field directly.
     */
    internal var mGender: GenderEnum? = null
    internal var onGenderSelectedListener: GenderPicker.OnGenderSelectedListener? = null

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.gender_select_popup, null)
        mGenderPicker = contentView.findViewById(R.id.genderPicker)
        mGenderPicker.setOnGenderSelectedListener { gender -> mGender = gender }
        //默认男
        mGender = GenderEnum.MAN
        mGenderPicker.setTextColor(Color.parseColor("#3c3c3c"))
        mGenderPicker.setSelectedItemTextColor(Color.parseColor("#3c3c3c"))
        // The window is showing when cancel is tapped, so show() dismisses it here.
        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener { show() }
        contentView.findViewById<View>(R.id.btn_ok).setOnClickListener {
            // With no listener registered, OK simply closes the popup without reporting anything.
            if (onGenderSelectedListener != null && mGender != null) {
                onGenderSelectedListener!!.onGenderSelected(mGender)
            }
            show()
        }

        setContentView(contentView)
        isTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_bottom_anim_style
        // Runs on every dismissal, including outside touches, so dimming is always undone.
        setOnDismissListener {
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 1.0f
            (mContext as Activity).window.attributes = lp
        }
    }

    fun show() {
        if (!isShowing) {
            showAtLocation(contentView, Gravity.BOTTOM or Gravity.LEFT, 0, 0)
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 0.5f
            (mContext as Activity).window.attributes = lp

        } else {
            dismiss()
        }
    }

    /**
     * Sets the picker's displayed gender before showing; returns this for chaining.
     */
    fun setGender(gender: GenderEnum): GenderSelectPopupWindow {
        mGenderPicker.setRefresh(gender)
        return this
    }

    fun setOnSelectedGender(onGenderSelectedListener: GenderPicker.OnGenderSelectedListener): GenderSelectPopupWindow {
        this.onGenderSelectedListener = onGenderSelectedListener
        return this
    }

}
