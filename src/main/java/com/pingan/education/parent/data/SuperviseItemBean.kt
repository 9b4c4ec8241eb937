/*
 * Wraps one row of a multi-type list. getItemType returns type, which is expected to be CARD,
 * HOMEWORK or PREVIEW, and the row's data sits in the matching nullable bean. Nothing here links
 * type to which bean is filled, so callers must set both consistently.
 */
package com.pingan.education.parent.data

import androidx.annotation.IntDef
import com.chad.library.adapter.base.entity.MultiItemEntity

class SuperviseItemBean : MultiItemEntity {
    override fun getItemType(): Int = type

    var type: Int = 0
    var homeworkBean: HomeworkBean? = null
    var previewBean: PreviewBean? = null
    var headBean: HeadBean? = null

    companion object {
        const val CARD = 0
        const val HOMEWORK = 1
        const val PREVIEW = 2
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        CARD,
        HOMEWORK,
        PREVIEW
    )
    annotation class ItemType

    class HomeworkBean {
        var hasMore: Boolean = false
        var homeworkItemBeanList: List<HomeworkItemBean>? = null

        /**
         * Here status is an Int, but in PreviewItemBean it is a String, so the two item classes
         * are not interchangeable.
         */
        class HomeworkItemBean {
            var topic: String? = null
            var status: Int? = null
            var deadlineTime: String? = null
            var homeworkId: String? = null
            var isOverdue: String? = null
        }
    }

    class PreviewBean {
        /**
         * hasMore is set on its own, and nothing here derives it from the size of the list.
         */
        var hasMore: Boolean = false
        var previewItemBeanList: List<PreviewItemBean>? = null

        class PreviewItemBean {
            var topic: String? = null
            var status: String? = null
            var deadlineTime: String? = null
            var homeworkId: String? = null
            var isOverdue: String? = null
        }
    }

    class HeadBean {
        var photoUrl: String? = null
        var name: String? = null
        var sex: String? = null
        var studentCode: String? = null
        var shoolClass: String? = null

        var school: String? = null

        //公司logo
        var corpLogo: String? = null
        var isCertify: Boolean = false
    }
}
