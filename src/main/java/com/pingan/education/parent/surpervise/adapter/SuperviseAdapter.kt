/*
 * Renders the supervise screen as a multi-type list with three kinds of row: a header card with
 * the student's profile and certification state, a homework section and a preview section. Both
 * sections share one body layout. Each section either binds a nested vertical RecyclerView, backed
 * by an anonymous single-layout adapter, or shows an empty-state panel when its item list is null
 * or empty. On each nested row, a status code picks a label plus one matching color for text and
 * border; homework rows use integer codes, and preview rows use the string constants declared at
 * the bottom. A section's more link opens a full-list activity, while taps on nested rows go
 * through the shared click listener objects.
 */
package com.pingan.education.parent.surpervise.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pingan.education.parent.R
import com.pingan.education.parent.answercard.decoration.SpacesItemDecoration
import com.pingan.education.parent.data.SuperviseItemBean
import com.pingan.education.parent.preview.activity.PreviewCardsActivity
import com.pingan.education.parent.surpervise.homework.HomeworkActivity
import com.pingan.education.ui.glideimageview.GlideImageLoader
import com.pingan.education.ui.widget.ShapeTextView
import com.pingan.education.utils.CommonUtils
import com.pingan.education.utils.IsNullUtils

/**
 * The row layout is chosen from SuperviseItemBean.getItemType(), so every bean in the list must
 * report one of the three types registered in the constructor.
 */
class SuperviseAdapter : BaseMultiItemQuickAdapter<SuperviseItemBean, BaseViewHolder> {
    /**
     * Maps each type to its layout; HOMEWORK and PREVIEW both use supervise_body_item, so both
     * branches of convert address the same view ids.
     */
    constructor(data: List<SuperviseItemBean>?) : super(data) {
        addItemType(SuperviseItemBean.CARD, R.layout.supervise_head)
        addItemType(SuperviseItemBean.HOMEWORK, R.layout.supervise_body_item)
        addItemType(SuperviseItemBean.PREVIEW, R.layout.supervise_body_item)
    }

    /**
     * Called for each bound row; helper and item are nullable, and a null item or an unregistered
     * type matches no branch, so nothing is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: SuperviseItemBean?) {
        when (item?.getItemType()) {
            SuperviseItemBean.CARD -> {
                val headBean = item.headBean
                // A CARD item whose headBean is null leaves every header view unbound.
                headBean?.let {
                    helper?.setText(R.id.mTvSchool, it.school)
                    GlideImageLoader.create(helper?.getView(R.id.mIvSchoolLogo)).loadCornerImage(it.corpLogo, R.drawable.supervise_logo)
                    GlideImageLoader.create(helper?.getView(R.id.mIvPhoto)).loadCornerImage(it.photoUrl, R.drawable.parent_child_avatar)
                    helper?.setText(R.id.mTvName, it.name)
                    // Each label joins a localized prefix with the field and substitutes a fixed
                    // literal when the field is null, so a missing value shows the prefix plus
                    // that literal rather than "null".
                    helper?.setText(R.id.mTvSex, mContext.getString(R.string.surpervise_sex) + (it.sex
                            ?: "男"))
                    helper?.setText(R.id.mTvClass, mContext.getString(R.string.surpervise_class) + (it.shoolClass
                            ?: "未知"))
                    helper?.setText(R.id.mTvStudentCode, mContext.getString(R.string.surpervise_student_code) + (it.studentCode
                            ?: "-"))

                    // In this adapter library, setGone(id, true) makes the view VISIBLE and false
                    // makes it GONE, so only certified students show the certify icon.
                    if (it.isCertify) {
                        helper?.setGone(R.id.mIvCertify, true)
                        helper?.setText(R.id.mTvCertify, mContext.getString(R.string.surpervise_certify))
                    } else {
                        helper?.setGone(R.id.mIvCertify, false)
                        helper?.setText(R.id.mTvCertify, mContext.getString(R.string.surpervise_no_certify))
                    }
                }

            }
            // Homework section: title, an optional more link, then either the nested list or the
            // empty panel.
            SuperviseItemBean.HOMEWORK -> {
                val homeworkBean = item.homeworkBean
                homeworkBean?.let {
                    helper?.setText(R.id.mTvTitle, mContext.getString(R.string.surpervise_homework))
                    // The more link is shown only when hasMore is true.
                    helper?.setGone(R.id.mTvMore, it.hasMore)
                    // The listener is set again on every bind, so a recycled view still opens
                    // HomeworkActivity for this row.
                    helper?.getView<TextView>(R.id.mTvMore)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mContext.startActivity(Intent(mContext, HomeworkActivity::class.java))
                        }
                    })
                    // When IsNullUtils.isNull reports the list as missing, the nested RecyclerView
                    // is hidden and the empty panel shows the homework empty message instead.
                    if (IsNullUtils.isNull(it.homeworkItemBeanList)) {
                        helper?.setGone(R.id.mRecycle, false)
                        helper?.setGone(R.id.mLlEmpty, true)
                        helper?.setText(R.id.mTvEmptyMsg, mContext.getString(R.string.surpervise_homework_empty))
                    } else {
                        helper?.setGone(R.id.mRecycle, true)
                        helper?.setGone(R.id.mLlEmpty, false)
                        // The layout manager, decoration and adapter are all assigned inside the
                        // bind, so each rebind of this row sets them again on the same
                        // RecyclerView.
                        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                        helper?.getView<RecyclerView>(R.id.mRecycle)?.layoutManager = layoutManager
                        val itemDecoration = SpacesItemDecoration(0, 0, 0, 0)
                        helper?.getView<RecyclerView>(R.id.mRecycle)?.addItemDecoration(itemDecoration)
                        // The anonymous adapter's convert parameters shadow the outer helper and
                        // item, so inside it those names refer to the nested row.
                        val homeworkAdapter = object : BaseQuickAdapter<SuperviseItemBean.HomeworkBean.HomeworkItemBean, BaseViewHolder>(R.layout.supervise_body_recycle_item, it.homeworkItemBeanList) {
                            override fun convert(helper: BaseViewHolder?, item: SuperviseItemBean.HomeworkBean.HomeworkItemBean?) {
                                // Codes 1 to 4 each map to one label and one color, applied to
                                // both text and border; for example, status 3 gets the approved
                                // label in _65CC8D.
                                when (item?.status) {
                                    1 -> {
                                        helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_status_new))
                                        helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._FF7575))
                                        helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._FF7575))
                                    }
                                    2 -> {
                                        helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_status_wait_approval))
                                        helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._FFAD49))
                                        helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._FFAD49))
                                    }
                                    3 -> {
                                        helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_status_approvaled))
                                        helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._65CC8D))
                                        helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._65CC8D))
                                    }
                                    4 -> {
                                        helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_status_wait_done))
                                        helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._FF3862))
                                        helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._FF3862))
                                    }
                                    else -> {
                                        helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_status_new))
                                        helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._FF7575))
                                        helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._FF7575))
                                    }
                                }
                                helper?.setText(R.id.mTvTopic, item?.topic)
                                // The deadline is formatted into the homework_deadline string
                                // after passing through CommonUtils.checkNull.
                                helper?.setText(R.id.mTvDeadlineTime, mContext.getString(R.string.homework_deadline, CommonUtils.checkNull(item?.deadlineTime)))
                            }
                        }
                        // The position handed to the route is the index inside this nested
                        // homework list, not the row's index in the outer adapter.
                        homeworkAdapter.onItemClickListener = HomeworkItemClickListener
                        helper?.getView<RecyclerView>(R.id.mRecycle)?.adapter = homeworkAdapter
                    }
                }
            }
            // The preview section repeats the homework layout steps, but opens
            // PreviewCardsActivity and decodes status with the string constants.
            SuperviseItemBean.PREVIEW -> {
                val previewBean = item.previewBean
                previewBean?.let { preview ->
                    helper?.setText(R.id.mTvTitle, mContext.getString(R.string.surpervise_surpervise))
                    helper?.setGone(R.id.mTvMore, preview.hasMore)
                    helper?.getView<TextView>(R.id.mTvMore)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mContext.startActivity(Intent(mContext, PreviewCardsActivity::class.java))
                        }
                    })
                    // An empty or null preview list shows the preview empty message in place of
                    // the nested list.
                    if (IsNullUtils.isNull(preview.previewItemBeanList)) {

                        helper?.setGone(R.id.mRecycle, false)
                        helper?.setGone(R.id.mLlEmpty, true)
                        helper?.setText(R.id.mTvEmptyMsg, mContext.getString(R.string.surpervise_preview_empty))
                    } else {
                        helper?.setGone(R.id.mRecycle, true)
                        helper?.setGone(R.id.mLlEmpty, false)
                        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                        helper?.getView<RecyclerView>(R.id.mRecycle)?.layoutManager = layoutManager
                        val itemDecoration = SpacesItemDecoration(0, 0, 0, 0)
                        helper?.getView<RecyclerView>(R.id.mRecycle)?.addItemDecoration(itemDecoration)
                        // The row layout is shared with homework rows; only the status rules
                        // differ.
                        val superviseAdapter = object : BaseQuickAdapter<SuperviseItemBean.PreviewBean.PreviewItemBean, BaseViewHolder>(R.layout.supervise_body_recycle_item, preview.previewItemBeanList) {
                            override fun convert(helper: BaseViewHolder?, item: SuperviseItemBean.PreviewBean.PreviewItemBean?) {

                                // Status is compared with equals, so a null item or an unmatched
                                // status satisfies none of the checks, and no status text or color
                                // is set in this bind.
                                val status = item?.status
                                // Overdue only when isOverdue equals IS_OVERDUE.
                                val isOverdue = IS_OVERDUE.equals(item?.isOverdue)
                                val isFinish_Overdue = FINISH_OVERDUE.equals(status)

                                // Later matching checks overwrite the status set by earlier ones
                                if (UN_START.equals(status) || START.equals(status)) {
                                    helper?.setText(R.id.mStvStatus, mContext.getString(R.string.preview_no_finish))
                                    helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._FF5D5D))
                                    helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._FF5D5D))
                                }
                                // Example: status START with isOverdue equal to IS_OVERDUE first
                                // gets the not-finished label, then this block replaces it with
                                // the overdue label in _B802E1.
                                if (isOverdue) {
                                    helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_overdue))
                                    helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._B802E1))
                                    helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._B802E1))
                                }
                                // Because this check runs after the overdue one, a FINISH item
                                // shows the finished label even when isOverdue is set.
                                if (FINISH.equals(status) || isFinish_Overdue) {
                                    helper?.setText(R.id.mStvStatus, mContext.getString(R.string.homework_hava_finish))
                                    helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._66CE77))
                                    helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._66CE77))
                                }
                                // Example: status FINISH_OVERDUE also passed the previous check;
                                // this block then replaces the finished label with the
                                // overdue-finished label in _FF7E1E.
                                if (isFinish_Overdue) {
                                    helper?.setText(R.id.mStvStatus, mContext.getString(R.string.preview_overdue_finish))
                                    helper?.setTextColor(R.id.mStvStatus, ContextCompat.getColor(mContext, R.color._FF7E1E))
                                    helper?.getView<ShapeTextView>(R.id.mStvStatus)?.setBorderColorNormal(ContextCompat.getColor(mContext, R.color._FF7E1E))
                                }
                                helper?.setText(R.id.mTvTopic, item?.topic)
                                helper?.setText(R.id.mTvDeadlineTime, mContext.getString(R.string.homework_deadline, CommonUtils.checkNull(item?.deadlineTime)))
                            }
                        }
                        // As with homework, the routed position is relative to the nested preview
                        // list.
                        superviseAdapter.onItemClickListener = PreviewItemClickListener
                        helper?.getView<RecyclerView>(R.id.mRecycle)?.adapter = superviseAdapter
                    }
                }
            }

        }

    }

    private val NO_SUBMIT_NO_ANSWER = "1"//未提交未批阅
    private val HAVE_SUBMIT_TO_APPROVAL = "2"//已提交未批阅
    private val HAVE_SUBMIT_HAVE_APPROVAL = "3"//已提交，已批阅
    /**
     * Has the same value as UN_START, but is compared only against isOverdue, never against
     * status.
     */
    internal val IS_OVERDUE = "1"//是否过期
    private val OVERDUE = "4"//过期
    /**
     * Preview status codes, matched by equals against PreviewItemBean.status; FINISH_OVERDUE
     * satisfies both the finished check and the overdue-finished check, and the later one wins.
     */
    internal val UN_START = "1"
    internal val START = "2"
    internal val FINISH = "3"
    internal val FINISH_OVERDUE = "4"
}
