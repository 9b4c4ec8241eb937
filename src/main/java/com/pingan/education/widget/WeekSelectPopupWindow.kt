/*
 * Shows a popup at the bottom of the screen that holds a MonthAndWeekSecPicker, keeps the week the
 * picker last reported and passes it to a caller's listener when OK is pressed. The picker
 * callback updates mWeekSecBean and the year label, and OK forwards that bean and then closes the
 * popup. show() toggles the popup and dims the host window to half alpha, and the dismiss listener
 * restores full alpha. Because both of these cast the context, it must be an Activity. setTime and
 * setOnSelectedWeek return this, so they can be chained before show().
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pingan.education.mqtt.R
import com.pingan.education.utils.DateUtil
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean
import com.pingan.education.widget.wheelpicker.picker.MonthAndWeekSecPicker

class WeekSelectPopupWindow(mContext: Context) : PopupWindow(
    LinearLayout.LayoutParams.MATCH_PARENT,
    LinearLayout.LayoutParams.WRAP_CONTENT) {

    internal var mContext: Context = mContext
    internal var contentView: View
    /**
     * This listener receives the held week on OK. While it is null, OK only closes the popup.
     */
    internal var onSelectedWeek: MonthAndWeekSecPicker.OnWeekSelectedListener? = null
    internal var mMonthAndWeekSecPicker: MonthAndWeekSecPicker
    internal var time: Long = 0L
    var mWeekSecBean: WeekSecBean? = null

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.week_select_popup, null)
        mMonthAndWeekSecPicker = contentView.findViewById(R.id.datePicker) as MonthAndWeekSecPicker
        mMonthAndWeekSecPicker.setOnWeekSelectedListener(object : MonthAndWeekSecPicker.OnWeekSelectedListener {
            // This runs each time the picker reports a week. The label is derived from the week's
            // end time etime, not its start.
            override fun onWeekSelected(it: WeekSecBean) {
                mWeekSecBean = it
                val tv_year = contentView.findViewById(R.id.tv_year) as TextView
                tv_year.text = DateUtil.LongTimeToYear(it.etime)


            }

        })

        // The held week is seeded from the picker's starting value so that OK delivers a week even
        // before any scroll. The !! on the line below throws if the picker starts with no week.
        mWeekSecBean = mMonthAndWeekSecPicker.weekSecBean
        val tv_year = contentView.findViewById(R.id.tv_year) as TextView
        tv_year.text = DateUtil.LongTimeToYear(mWeekSecBean!!.etime)

        val btn_cancel = contentView.findViewById(R.id.btn_cancel) as View
        btn_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                // show() toggles the popup, and it is showing whenever this button can be pressed,
                // so this call dismisses it.
                show()
            }

        })


        val btn_ok = contentView.findViewById(R.id.btn_ok) as View
        btn_ok.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                // Both null checks guard the !! calls that follow.
                if (onSelectedWeek != null && mWeekSecBean != null) {
                    onSelectedWeek!!.onWeekSelected(mWeekSecBean!!)
                }
                // As with cancel, this toggles the open popup closed after the listener has run.
                show()
            }

        })



        setContentView(contentView)
        setTouchable(true)
        setFocusable(true)
        // A ColorDrawable with no colour argument is transparent, so only the inflated layout is
        // visible.
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_bottom_anim_style
        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // This undoes the 0.5 alpha that show() set, whether the popup was closed by a
                // button or in any other way.
                val lp = (this@WeekSelectPopupWindow.mContext as Activity).window.attributes
                lp.alpha = 1f
                (this@WeekSelectPopupWindow.mContext as Activity).window.attributes = lp
            }
        })


    }

    fun show() {


        // The window is dimmed only when the popup opens. The else branch dismisses it, and the
        // dismiss listener then restores alpha 1.
        if (!isShowing) {
            showAtLocation(contentView, Gravity.LEFT or Gravity.BOTTOM, 0, 0)
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 0.5f
            (mContext as Activity).window.attributes = lp
        }else{
            dismiss()
        }

    }


    fun setTime(time: Long): WeekSelectPopupWindow {
        // The time is handed to the picker, and this is returned so the call can be chained.
        mMonthAndWeekSecPicker.setTime(time)
        return this
    }

    fun setOnSelectedWeek(onSelectedWeek: MonthAndWeekSecPicker.OnWeekSelectedListener): WeekSelectPopupWindow {
        this.onSelectedWeek = onSelectedWeek
        return this
    }

}
