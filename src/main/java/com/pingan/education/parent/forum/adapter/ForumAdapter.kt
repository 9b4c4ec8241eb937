/*
 * Binds forum posts into list rows. All three item types share one row layout and differ only in
 * which content views are shown. convert fills the avatar, author, class, time and counters for
 * each row, then shows text, images or both according to the item type. Images go through
 * initImageRecycle, which shows one large image for a single thumbnail and a nested grid
 * otherwise. Click listeners are registered on the flower, question, root and single-image views
 * so the adapter's owner receives those taps as item child clicks.
 */
package com.pingan.education.parent.forum.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelectorManager
import com.pingan.education.parent.R
import com.pingan.education.parent.data.ForumBean
import com.pingan.education.ui.glideimageview.GlideImageLoader
import com.pingan.education.utils.CommonUtils

/**
 * Every item type maps to the same layout, so a recycled row may have last shown another type;
 * each branch therefore sets visibility of the content views it uses.
 */
class ForumAdapter(data: MutableList<ForumBean>?) : BaseMultiItemQuickAdapter<ForumBean, BaseViewHolder>(data) {
    init {
        addItemType(ForumBean.TEXT, R.layout.forum_item)
        addItemType(ForumBean.IMAGE, R.layout.forum_item)
        addItemType(ForumBean.TEXT_WITH_IMAGE, R.layout.forum_item)
    }

    /**
     * In this library setGone(id, true) makes a view visible and false sets it GONE.
     */
    override fun convert(helper: BaseViewHolder?, item: ForumBean?) {
        GlideImageLoader.create(helper?.getView<ImageView>(R.id.iv_photo))
                .loadCircleImage(item?.photo, R.drawable.homework_card_parent_default)

        helper?.setText(R.id.tv_teacher, item?.teacher ?: "")
        helper?.setText(R.id.tv_class, item?.className ?: "")

        when (item?.itemType) {
            ForumBean.TEXT -> {
                helper?.setGone(R.id.recycler_image, false)
                helper?.setGone(R.id.iv_image_single_item, false)
                helper?.setGone(R.id.tv_content, true)
                helper?.setText(R.id.tv_content, item.content ?: "")
            }

            ForumBean.IMAGE -> {
                helper?.setGone(R.id.tv_content, false)
                initImageRecycle(helper, item)
            }

            ForumBean.TEXT_WITH_IMAGE -> {
                helper?.setGone(R.id.tv_content, true)
                helper?.setText(R.id.tv_content, item.content ?: "")
                initImageRecycle(helper, item)
            }
        }

        val question = CommonUtils.stringToInt(item?.question)
        val flower = item?.flower ?: 0
        // Zero shows a text label; any value outside 1..999 shows "999". For example, 1500 or -3
        // gives "999", and 42 gives "42".
        val forumQuestion: String = if (question == 0) {
            mContext.getString(R.string.forum_question)
        } else if (question !in 1..999) {
            "999"
        } else {
            question.toString()
        }

        val forumFlower: String = if (flower == 0) {
            mContext.getString(R.string.forum_flower)
        } else if (flower !in 1..999) {
            "999"
        } else {
            flower.toString()
        }

        helper?.setText(R.id.tv_time, item?.time ?: "")
        // A null questionNew counts as false and hides the badge.
        helper?.setGone(R.id.iv_question_new, item?.questionNew == true)
        helper?.setText(R.id.tv_question_count, forumQuestion)
        helper?.setText(R.id.tv_flower, forumFlower)

        // A null or false flowerEnable picks the disabled color and drawable.
        helper?.setTextColor(R.id.tv_flower, ContextCompat.getColor(mContext, if (item?.flowerEnable == true) R.color._0074FF else R.color._999999))
        helper?.setImageResource(R.id.iv_flower, if (item?.flowerEnable == true) R.drawable.forum_flower_enable else R.drawable.forum_flower_disable)
        helper?.addOnClickListener(R.id.rl_flower)
        helper?.addOnClickListener(R.id.rl_question)
        helper?.addOnClickListener(R.id.rl_root)

        // The question area is shown only when isAllowAsk is true.
        helper?.setGone(R.id.rl_question, item?.isAllowAsk == true)
    }

    private fun initImageRecycle(helper: BaseViewHolder?, item: ForumBean) {
        // Only a list of exactly one thumbnail takes this branch; a null list or any other size
        // builds the grid.
        if (item.thumbnailUrlList?.size == 1) {
            helper?.setGone(R.id.recycler_image, false)
            helper?.setGone(R.id.iv_image_single_item, true)
            helper?.addOnClickListener(R.id.iv_image_single_item)
            // The large view loads the first entry of imageList rather than the thumbnail.
            val iv_image = helper?.getView<View>(R.id.iv_image_single_item) as ImageView
            GlideImageLoader.create(iv_image)
                    .loadImage(item.imageList?.get(0), R.drawable.forum_big_image_default)

        } else {
            // 自定义适配器加载图片列表
            helper?.setGone(R.id.recycler_image, true)
            helper?.setGone(R.id.iv_image_single_item, false)
            // A new adapter over thumbnailUrlList is built on every bind of the row.
            val imageAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.forum_item_image, item.thumbnailUrlList) {
                override fun convert(helper: BaseViewHolder?, url: String?) {
                    val iv = helper?.getView<View>(R.id.iv_picture) as ImageView
                    GlideImageLoader.create(iv)
                            .loadImage(url, R.drawable.forum_small_image_default)
                }
            }
            // A tap opens a preview of the full imageList at the tapped position, which requires
            // mContext to be an Activity.
            imageAdapter.setOnItemClickListener { adapter, view, position ->
                PictureSelectorManager.getInstance().openHttpPhotoPreview(mContext as Activity, position, item.imageList)
            }
            val image_recycle = helper?.getView<RecyclerView>(R.id.recycler_image)
            image_recycle?.adapter = imageAdapter
            // Touches on the grid are forwarded to the row's root view. The lambda returns the
            // root's result, so the event is consumed whenever the root handles it.
            image_recycle?.setOnTouchListener { v, event ->
                helper?.getView<RelativeLayout>(R.id.rl_root)!!.onTouchEvent(event)
            }
        }
    }
}
