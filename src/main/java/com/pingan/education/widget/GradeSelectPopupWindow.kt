/*
 * Shows a bottom sheet of four grade rows, marks the chosen row with a check image and reports the
 * choice to a listener. The constructor inflates the layout, binds the fields and click handlers
 * through ButterKnife, and wires a cancel button. show() toggles: it either displays the popup and
 * dims the host activity, or dismisses it, and the dismiss listener restores full brightness. Each
 * row click notifies the listener, updates the marks through setGrade, then calls show() while the
 * popup is visible, which closes it. mContext must be an Activity, because showing and dismissing
 * cast it to one to change the window alpha.
 */
package com.pingan.education.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.pingan.education.data.GradeEnum
import com.pingan.education.mqtt.R

class GradeSelectPopupWindow(internal var mContext: Context) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    /**
     * Holds the inflated layout, which serves as the popup's content and as the anchor view passed
     * to showAtLocation.
     */
    internal var contentView: View

    @BindView(R.id.iv_excellent)
    lateinit var iv_excellent:ImageView
    @BindView(R.id.iv_well)
    lateinit var iv_well:ImageView
    @BindView(R.id.iv_medium)
    lateinit var iv_medium:ImageView
    @BindView(R.id.iv_strive)
    lateinit var iv_strive:ImageView

    @BindView(R.id.rl_excellent)
    lateinit var rl_excellent: RelativeLayout
    @BindView(R.id.rl_well)
    lateinit var rl_well: RelativeLayout
    @BindView(R.id.rl_medium)
    lateinit var rl_medium: RelativeLayout
    @BindView(R.id.rl_strive)
    lateinit var rl_strive: RelativeLayout

    /**
     * Stays null until setOnSelectedGradeListener is called; until then the safe calls in the
     * click handlers skip notification.
     */
    internal var onSelectGradeListener: OnSelectGradeListener? = null

    interface OnSelectGradeListener {
        fun OnSelectGrade(grade: GradeEnum)
    }

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.grade_select_popup, null)
        // Binding must happen before any setGrade call, because the lateinit image fields are
        // assigned only here and reading them earlier throws.
        ButterKnife.bind(this, contentView)

        val btn_cancel = contentView!!.findViewById<View>(R.id.btn_cancel)
        // Cancel can only be tapped while the popup is showing, so show() takes its dismiss branch
        // here.
        btn_cancel.setOnClickListener { show() }
        setContentView(contentView)

        setTouchable(true)
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_bottom_anim_style
        // Runs on each dismissal, whether from cancel or a row click, and undoes the 0.5 alpha
        // that show() set.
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

    @OnClick(R.id.rl_excellent)
    fun onClickExcellent() {
        // The listener is called before the marks change and while the popup is still on screen.
        onSelectGradeListener?.OnSelectGrade(GradeEnum.TAG_EXCELLENT)
        setGrade(GradeEnum.TAG_EXCELLENT)
        show()
    }

    @OnClick(R.id.rl_well)
    fun onClickWell() {
        onSelectGradeListener?.OnSelectGrade(GradeEnum.TAG_WELL)
        setGrade(GradeEnum.TAG_WELL)
        show()
    }

    @OnClick(R.id.rl_medium)
    fun onClickMedium() {
        onSelectGradeListener?.OnSelectGrade(GradeEnum.TAG_MEDIUM)
        setGrade(GradeEnum.TAG_MEDIUM)
        show()
    }

    @OnClick(R.id.rl_strive)
    fun onClickStrive() {
        onSelectGradeListener?.OnSelectGrade(GradeEnum.TAG_STRIVE)
        setGrade(GradeEnum.TAG_STRIVE)
        show()
    }

    /**
     * 根据Tag设置展示年级
     */
    fun setGrade(grade: GradeEnum): GradeSelectPopupWindow {
        // Hiding all four marks first keeps at most one visible. For example, setGrade(TAG_WELL)
        // after TAG_EXCELLENT hides iv_excellent and leaves only iv_well shown.
        iv_excellent.visibility = View.GONE
        iv_well.visibility = View.GONE
        iv_medium.visibility = View.GONE
        iv_strive.visibility = View.GONE

        when (grade) {
            GradeEnum.TAG_EXCELLENT -> {
                iv_excellent.visibility = View.VISIBLE
            }
            GradeEnum.TAG_WELL -> {
                iv_well.visibility = View.VISIBLE
            }
            GradeEnum.TAG_MEDIUM -> {
                iv_medium.visibility = View.VISIBLE
            }
            GradeEnum.TAG_STRIVE -> {
                iv_strive.visibility = View.VISIBLE
            }
        }
        // Returning this lets callers chain setGrade with setOnSelectedGradeListener and show().
        return this
    }

    fun setOnSelectedGradeListener(onSelectGradeListener: OnSelectGradeListener): GradeSelectPopupWindow {
        this.onSelectGradeListener = onSelectGradeListener
        return this
    }
}
