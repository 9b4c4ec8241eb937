/*
 * Builds ModuleEmptyView placeholders that are already shown: a forum empty state with fixed title
 * and body text, an empty state with caller-supplied text, and a network-error state with a
 * refresh prompt. Each call creates a fresh view that the caller must place in its layout.
 */
package com.pingan.education.parent.utils

import android.content.Context
import android.view.View

import com.pingan.education.parent.R
import com.pingan.education.parent.widget.ModuleEmptyView

object NetworkEmptyViewProvider {

    fun getEmptyView(context: Context): ModuleEmptyView {
       return ModuleEmptyView(context).apply {
            setEmptyImg(R.drawable.empty_no_data_img)
            setEmptyInfoOneText(context.getString(R.string.forum_empty_title))
            setEmptyInfoTwoText(context.getString(R.string.forum_empty_content))
            show()
        }
    }

    fun getEmptyView(context: Context, tips: String): ModuleEmptyView {
        return ModuleEmptyView(context).apply {
            setEmptyImg(R.drawable.empty_no_data_img)
            // Only the first text line is set here, so the second line keeps whatever
            // ModuleEmptyView shows by default.
            setEmptyInfoOneText(tips)
            show()
        }
    }

    fun getNetWorkErroView(context: Context, listener: View.OnClickListener): ModuleEmptyView {
       return ModuleEmptyView(context).apply {
            setEmptyImg(R.drawable.network_error)
            setEmptyInfoOneText(context.getString(R.string.network_page_fail))
            setEmptyInfoTwoText(context.getString(R.string.network_error_fly))
            setEmptyRefreshText(context.getString(R.string.network_refresh))
            // The caller's listener handles the refresh tap, so the retry logic stays with the
            // screen that owns the request.
            setEmptyClick(listener)
            show()
        }
    }
}
