/*
 * Wraps an existing empty-state layout and fills its title, no-info, state-info and skip TextViews
 * from the constructor strings. Construction binds the views with ButterKnife before initView
 * runs. Each text view is shown only when its string is non-empty and hidden with GONE otherwise.
 * The setters apply the same rule later, and setVisibility shows or hides the whole root.
 */
package com.pingan.education.parent.intellig.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.blankj.utilcode.util.StringUtils
import com.pingan.education.parent.R2

class EmptyReportView(private val view: View, private val title: String, private val noinfo: String, private val stateinfo: String, private val skip: String, private val skiplistener: View.OnClickListener) {

    @BindView(R2.id.tv_skip)
    lateinit var tvSkip: TextView
    @BindView(R2.id.tv_state_info)
    lateinit var tvStateInfo: TextView
    @BindView(R2.id.tv_no_info)
    lateinit var tvNoInfo: TextView
    @BindView(R2.id.tv_title)
    lateinit var tvTitle: TextView

    init {
        // Must run before initView, because reading a lateinit view before binding throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, this.view)
        initView()
    }

    fun initView() {
        // StringUtils.isEmpty is true only for null or zero length, so a string of spaces still
        // makes the title visible.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(title)
        } else {
            tvTitle.visibility = View.GONE
        }
        if (!StringUtils.isEmpty(noinfo)) {
            tvNoInfo.visibility = View.VISIBLE
            tvNoInfo.setText(noinfo)
        } else {
            tvNoInfo.visibility = View.GONE
        }
        if (!StringUtils.isEmpty(stateinfo)) {
            tvStateInfo.visibility = View.VISIBLE
            tvStateInfo.setText(stateinfo)
        } else {
            tvStateInfo.visibility = View.GONE
        }
        if (!StringUtils.isEmpty(skip)) {
            tvSkip.visibility = View.VISIBLE
            tvSkip.setText(skip)
            // Clicks on the skip text are forwarded to skiplistener with the clicked view.
            tvSkip.setOnClickListener {
                skiplistener?.onClick(it)
            }
        } else {
            tvSkip.visibility = View.GONE
        }
    }

    fun setTitle(str: String) {
        if (!StringUtils.isEmpty(str)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(str)
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    fun setNoInfo(str: String) {
        if (!StringUtils.isEmpty(str)) {
            tvNoInfo.visibility = View.VISIBLE
            tvNoInfo.setText(str)
        } else {
            tvNoInfo.visibility = View.GONE
        }
    }

    fun setStateInfo(str: String) {
        if (!StringUtils.isEmpty(str)) {
            tvStateInfo.visibility = View.VISIBLE
            tvStateInfo.setText(str)
        } else {
            tvStateInfo.visibility = View.GONE
        }
    }

    fun setSkip(str: String, listeners: View.OnClickListener) {
        if (!StringUtils.isEmpty(str)) {
            tvSkip.visibility = View.VISIBLE
            tvSkip.setText(str)
            // Replaces the click handler set in initView, so later clicks go to listeners instead
            // of skiplistener.
            tvSkip.setOnClickListener {
                listeners?.onClick(it)
            }
        } else {
            tvSkip.visibility = View.GONE
        }
    }

    fun setVisibility(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden root takes no layout space.
        view.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    fun resume() {}

    fun destroy() {

    }
}
