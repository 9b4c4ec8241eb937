/*
 * Defines the supervise screen: the presenter fetches homework or preview data for a child, class
 * and time, plus child info, and the view receives the item list or a failure notice.
 */
package com.pingan.education.parent.surpervise

import com.pingan.education.parent.data.SuperviseItemBean
import com.pingan.education.ui.mvp.BasePresenter
import com.pingan.education.ui.mvp.BaseView

interface SurperViseContract {

    interface View : BaseView {
        fun updateList(dataList: MutableList<SuperviseItemBean>)
        fun updateFail()
    }

    interface Presenter : BasePresenter {
        fun getHomeworkData(childId: String, classId: String, time: String, parentId: String?)
        fun getPreviewData(childId: String, classId: String, time: String)
        fun getChildInfo()
    }
}
