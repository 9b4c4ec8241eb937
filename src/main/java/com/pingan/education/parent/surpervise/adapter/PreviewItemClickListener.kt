/*
 * Shared click handler for nested preview rows: each tap uses ARouter to open the supervise
 * preview route and passes the tapped row index as the "position" extra.
 */
package com.pingan.education.parent.surpervise.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal object PreviewItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        ARouter.getInstance().build("/module/supervise/preview/").withInt("position", position).navigation()
    }

}
