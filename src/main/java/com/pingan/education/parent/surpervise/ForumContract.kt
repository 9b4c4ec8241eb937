/*
 * Defines the two sides of a paged forum list: the presenter sends a flower for a notice id and
 * list position, and the view is told which position succeeded.
 */
package com.pingan.education.parent.surpervise

import com.pingan.education.parent.data.ForumBean
import com.pingan.education.ui.mvp.BaseListView
import com.pingan.education.ui.mvp.BasePresenter

interface ForumContract {

    interface View : BaseListView<ForumBean> {

        /**
         * 送花成功
         * @param position 传入数据 position
         */
        fun sendFlowerSuccess(position: Int)
    }

    interface Presenter : BasePresenter {
        fun sendFlower(patriarchNoticeId: String, positon: Int)
    }
}
