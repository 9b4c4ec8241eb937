/*
 * Shows a popup at the bottom of the screen that holds a YearPicker and passes the picker's
 * current year to a caller's listener when OK is pressed. The picker callback overwrites mYear,
 * and OK forwards it and then closes the popup. show() toggles visibility and dims the host window
 * to half alpha, and the dismiss listener sets it back to 1, so the context must be an Activity.
 * setTime and setOnSelectedYear return this for chaining.
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.pingan.education.mqtt.R
import com.pingan.education.widget.wheelpicker.bean.YearBean
import com.pingan.education.widget.wheelpicker.picker.YearPicker

class YearSelectPopupWindow(mContext: Context) : PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
    LinearLayout.LayoutParams.WRAP_CONTENT) {

    internal var mContext: Context = mContext
    internal var contentView: View
    internal var onYearSelectedListener: YearPicker.OnYearSelectedListener? = null
    internal var mYearPicker: YearPicker
    internal var time: Long = 0L
    /**
     * This holds the year the picker last reported. It is seeded at construction and overwritten
     * on every selection callback.
     */
    internal var mYear: YearBean? = null

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.year_select_popup, null)
        mYearPicker = contentView.findViewById(R.id.datePicker) as YearPicker

        mYearPicker.setOnYearSelectedListener(object : YearPicker.OnYearSelectedListener {
            override fun onYearSelected(year: YearBean) {

                mYear=year

            }

        })
        // Seeding here means pressing OK straight away still delivers the picker's starting year,
        // if the picker has one.
        mYear = mYearPicker.yearBean

        // Normal and selected items get the same grey, so any highlight of the selection comes
        // from the picker's own styling.
        mYearPicker.setTextColor(Color.parseColor("#3c3c3c"));
        mYearPicker.setSelectedItemTextColor(Color.parseColor("#3c3c3c"));


        val btn_cancel = contentView.findViewById(R.id.btn_cancel) as View
        btn_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                // The popup is open when this can be pressed, so the toggling show() dismisses it.
                show()
            }

        })


        val btn_ok = contentView.findViewById(R.id.btn_ok) as View
        btn_ok.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                // With no listener set, or no year yet, OK just closes the popup.
                if (onYearSelectedListener != null && mYear != null) {
                    onYearSelectedListener!!.onYearSelected(mYear!!)
                }
                show()
            }

        })


        setContentView(contentView)
        setTouchable(true)
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_bottom_anim_style
        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // This restores the full alpha that show() halved, on every kind of dismissal.
                val lp = (this@YearSelectPopupWindow.mContext as Activity).window.attributes
                lp.alpha = 1f
                (this@YearSelectPopupWindow.mContext as Activity).window.attributes = lp
            }
        })
    }

    fun show(){


        // The window is dimmed only on the opening path. Dismissing triggers the listener that
        // undoes the dim.
        if (!isShowing) {
            showAtLocation(contentView, Gravity.LEFT or Gravity.BOTTOM, 0, 0)
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 0.5f
            (mContext as Activity).window.attributes = lp
        }else{
            dismiss()
        }

    }


    fun setTime(time: Long): YearSelectPopupWindow {
        // The time goes to the picker's setRefresh. mYear is not reset here, so it keeps the last
        // value the picker reported.
        mYearPicker.setRefresh(time)
        return this
    }

    fun setOnSelectedYear(onYearSelectedListener: YearPicker.OnYearSelectedListener): YearSelectPopupWindow {
        this.onYearSelectedListener = onYearSelectedListener
        return this
    }

}
