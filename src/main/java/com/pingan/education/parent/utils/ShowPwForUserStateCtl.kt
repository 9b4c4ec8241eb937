/*
 * Shows a popup banner just below a title view to users who are not logged in, or who are logged
 * in but have no supervised child. The constructor inflates the banner and wires its close button.
 * show() creates the PopupWindow once and positions it after layout, and hide() dismisses it. The
 * close handler and show() share the isShow flag, so closing the banner suppresses it for the
 * lifetime of this object.
 */
package com.pingan.education.parent.utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.blankj.utilcode.util.BarUtils
import com.pingan.education.parent.R
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.user.UserCenter

class ShowPwForUserStateCtl(context: Context, titleview: View) {

    private val context: Context
    private var popupWindow: PopupWindow? = null
    private var mView: View? = null
    private var titleview: View? = null
    /**
     * Starts true and is set false only by the close button; nothing resets it, so later show()
     * calls do nothing.
     */
    private var isShow: Boolean = true

    init {
        this.context = context
        this.mView = LayoutInflater.from(context).inflate(R.layout.common_fake_data_toast, null)
        this.titleview = titleview

        mView!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            hide()
            isShow = false
        }
    }


    fun show() {
        if (titleview != null) {
            // The window is created on first use and reused afterwards, so repeated show() calls
            // share one PopupWindow.
            if (popupWindow == null) {
                this.popupWindow = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                    this.isOutsideTouchable = false
                    this.isFocusable = false
                    this.isTouchable = true
                }
            }

            if (isShow) {
                // Posting defers the work until the title view has been laid out; before layout
                // its height reads 0 and the banner would overlap it.
                titleview!!.post {
                    val titleHeight = titleview!!.height
                    // A logged-in user with a supervised child gets no banner; a logged-out user
                    // always gets it.
                    if (!TextUtils.isEmpty(UserCenter.getToken())) {
                        val superviseChildId = SwitchChildManager.getInstance().superviseChildId
                        if (TextUtils.isEmpty(superviseChildId)) {
                            // The y offset from the top sits the banner below both the status bar
                            // and the title; for example, a 48 px title plus a 24 px status bar
                            // gives 72.
                            popupWindow?.showAtLocation(titleview, Gravity.TOP, 0, titleHeight + BarUtils.getStatusBarHeight())
                        }
                    } else {
                        popupWindow?.showAtLocation(titleview, Gravity.TOP, 0, titleHeight + BarUtils.getStatusBarHeight())
                    }
                }
            }
        }
    }

    fun hide() {
        popupWindow?.dismiss()
    }
}
