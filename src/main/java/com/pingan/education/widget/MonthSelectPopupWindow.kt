/*
 * Shows a bottom-sheet month picker whose year label follows the month under the wheel. The wheel
 * listener stores the latest MonthBean and its position. The OK button reads those two values and
 * passes them to the caller's OnMonthSelectedListener. Cancel closes the popup. show() toggles
 * visibility and dims the host Activity to 0.5 alpha, and the dismiss listener restores 1. The
 * constructor context must be an Activity, because that casting happens both on show and on
 * dismiss.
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
import android.widget.TextView

import com.pingan.education.mqtt.R
import com.pingan.education.utils.DateUtil
import com.pingan.education.widget.wheelpicker.bean.MonthBean
import com.pingan.education.widget.wheelpicker.picker.SigleMonthPicker
import com.pingan.education.widget.wheelpicker.picker.SigleMonthPicker.OnMonthSelectedListener

/**
 * 月选择器弹出框
 */
class MonthSelectPopupWindow(internal var mContext: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT) {
    /**
     * Stays null until the wheel reports a selection. While it is null, the OK button sends
     * nothing.
     */
    var mMonthSecBean: MonthBean? = null
    internal var contentView: View = LayoutInflater.from(mContext).inflate(R.layout.month_select_popup, null)
    internal var mMonthSecPicker: SigleMonthPicker
    internal var onSelectedMonth: OnMonthSelectedListener? = null
    internal var time: Long = 0
    internal var positon: Int = 0

    init {
        val tv_year = contentView.findViewById<TextView>(R.id.tv_year)
        // The label starts at the current year and is overwritten on every wheel change.
        tv_year.text = DateUtil.LongTimeToYear(System.currentTimeMillis())
        mMonthSecPicker = contentView.findViewById<View>(R.id.datePicker) as SigleMonthPicker
        // The lambda's positon shadows the field, so the qualified this is needed to store it.
        // Together with mMonthSecBean, it is the pair the OK button forwards.
        mMonthSecPicker.setOnMonthSelectedListener { it, positon ->
            mMonthSecBean = it
            contentView.findViewById<TextView>(R.id.tv_year).text = DateUtil.LongTimeToYear(it.time)
            this@MonthSelectPopupWindow.positon = positon
        }
        // Cancel calls dismiss() directly, which still triggers the alpha reset in the dismiss
        // listener.
        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.btn_ok).setOnClickListener {
            // Both checks must pass. If no listener is set, or the wheel has never fired, the tap
            // has no effect.
            if (null != onSelectedMonth && null != mMonthSecBean) {
                onSelectedMonth!!.onMonthSelected(mMonthSecBean, positon)
            }
        }
        setContentView(contentView)
        this.isTouchable = true
        this.isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        // 设置弹出窗体动画效果
        animationStyle = R.style.popwin_bottom_anim_style
        // Undoes the 0.5 dimming from show() on any kind of dismissal.
        onDismissListener = PopupWindow.OnDismissListener {
            val lp = (mContext as Activity).window.attributes
            lp.alpha = 1f
            (mContext as Activity).window.attributes = lp
        }
    }

    /**
     * Toggle. A second call while the popup is open closes it instead of showing it again.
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
     * 选中Month
     */
    fun setTime(time: Long): MonthSelectPopupWindow {
        // Hands the timestamp to the picker so the wheel can move there. Returns this for
        // chaining.
        mMonthSecPicker.setRefresh(time)
        return this
    }

    fun setOnSelectedMonth(onSelectedMonth: OnMonthSelectedListener): MonthSelectPopupWindow {
        this.onSelectedMonth = onSelectedMonth
        return this
    }
}
