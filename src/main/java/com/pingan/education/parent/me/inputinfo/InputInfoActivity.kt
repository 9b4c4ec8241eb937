/*
 * Collects one text value, and optionally a grid of uploaded images, on a screen configured by
 * routed extras for title, hints, text type and whether the clear icon and image grid appear. As
 * the user types, the text watcher keeps mContent, the title-bar action colour, the clear icon and
 * the remaining-character counter in step. Images picked by camera or gallery come back through
 * onActivityResult and go to the presenter for upload. They then return through uploadDone into
 * mImageList, which keeps an add placeholder as its last item until the cap is reached. The right
 * title-bar action either submits the text and images through the presenter or returns the text to
 * the caller.
 */
package com.pingan.education.parent.me.inputinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorManager
import com.luck.picture.lib.entity.LocalMedia
import com.pingan.education.core.log.ELog
import com.pingan.education.parent.R
import com.pingan.education.parent.SE_Parent
import com.pingan.education.parent.answercard.AnswerCardActivity
import com.pingan.education.parent.answercard.decoration.GirdItemDecoration
import com.pingan.education.parent.data.InputInfoImageBean
import com.pingan.education.parent.surpervise.InputInfoContract
import com.pingan.education.parent.surpervise.InputInfoPresenter
import com.pingan.education.parent.widget.PicSelectDialog
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.ui.glideimageview.GlideImageLoader

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.me_input_info_activity.*

@Route(path = "/module/me/inputinfo/inputInfoActivity", name = "信息填写界面")
class InputInfoActivity : BaseActivity(), InputInfoContract.View {

    // Backing list of the image grid: real images are inserted at the front and the add
    // placeholder sits last, and this same list, placeholder included when present, is passed to
    // submitMessage.
    val mImageList = mutableListOf<InputInfoImageBean>()
    // Rebuilt on each tap of a real image so that it holds only real image paths for the preview.
    val mImageUrlList = mutableListOf<String>()

    lateinit var mPresent: InputInfoPresenter
    lateinit var mBaseQuickAdapter: BaseQuickAdapter<InputInfoImageBean, BaseViewHolder>

    // Prior gallery selection handed to the picker; it is reset to empty after each gallery
    // result.
    var mSelectList: List<LocalMedia> = ArrayList()

    private val TAG = AnswerCardActivity::class.java.simpleName

    var mContent = ""

    // Character limit for text types 1 and 2, also used to compute the counter; it stays 0 for
    // type 0, where the counter is hidden.
    var mTextLength: Int = 0
    var mPosition: Int = 0

    @JvmField @Autowired(name = "param_title")
    var mTitle: String = ""
    @JvmField @Autowired(name = "param_title_hint")
    var mTitleHint: String = ""
    @JvmField @Autowired(name = "param_content_hint")
    var mContentHint: String = ""
    @JvmField @Autowired(name = "param_text_type")
    var mTextType: Int = 0
    @JvmField @Autowired(name = "param_image_show")
    var mImageShow: Boolean = false
    @JvmField @Autowired(name = "param_clear_show")
    var mClearShow: Boolean = false
    @BindView(R.id.mIvClear) lateinit var mIvClear: ImageView

    // Tracks whether the add placeholder is in mImageList: uploadDone clears it when the cap drops
    // the placeholder, and deleting an image restores both.
    private var mWithAdd = true

    override fun getContentViewId(): Int {
        return R.layout.me_input_info_activity
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initialize()
        initListener()
    }

    private fun initListener() {
        mCtbLayout.setRightClickListener(View.OnClickListener {
            // Only non-empty text under this one title is submitted through the presenter, and
            // submitSuc closes the screen afterwards. Otherwise non-empty text goes back to the
            // caller as "content" with RESULT_OK, and empty text does nothing.
            if (mContent.isNotEmpty() && mTitle == "反馈使用建议") {
                SE_Parent.reportJ050040301()
                mPresent.submitMessage(mContent, mImageList)
            } else {
                if (mContent.isNotEmpty()) {
                    val data = Intent()
                    data.putExtra("content", mContent)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        })
    }

    @OnClick(R.id.mIvClear)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.mIvClear -> {
                // Clearing the text fires onTextChanged, which also empties mContent, greys the
                // action and refills the counter.
                mEtContent.text.clear()
                mIvClear.visibility = View.GONE
            }
        }
    }


    private fun initialize() {
        initView()
        initPresenter()
    }

    private fun initView() {
        //昵称需要特殊设定，只能输入32个字符以内
        if(getString(R.string.profile_nick_name) == mTitle) {
            // The when below replaces filters for types 1 and 2, so this 32-character limit
            // applies only when mTextType is 0 or an unlisted value.
            mEtContent.filters = arrayOf(InputFilter.LengthFilter(32))
        }

        mTvTitle.text = mTitle
        mTvTitleHint.text = mTitleHint
        mTvTitleHint.visibility = View.VISIBLE
        // Type 0 gives a 48dp single-line field with no counter, 1 a 120dp field capped at 30
        // characters, and 2 a 120dp field capped at 200; any other value keeps the layout's own
        // size.
        when (mTextType) {
            0 -> {
                mRlContent.layoutParams.height = ConvertUtils.dp2px(48.toFloat())
                mRlContent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mTvCount.visibility = View.GONE
                mEtContent.setSingleLine()
            }
            1 -> {
                mRlContent.layoutParams.height = ConvertUtils.dp2px(120.toFloat())
                mRlContent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mTvCount.visibility = View.VISIBLE
                mTextLength = 30
                mTvCount.text = mTextLength.toString()
                mEtContent.filters = arrayOf(InputFilter.LengthFilter(mTextLength))

            }
            2 -> {
                mRlContent.layoutParams.height = ConvertUtils.dp2px(120.toFloat())
                mRlContent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mTvCount.visibility = View.VISIBLE
                mTextLength = 200
                mTvCount.text = mTextLength.toString()
                mEtContent.filters = arrayOf(InputFilter.LengthFilter(mTextLength))

            }
        }
        // The layout params were changed in place, so a new layout pass is needed for the new
        // height to apply.
        mRlContent.requestLayout()


        // The watcher is added before the prefill below, so prefilled text also sets the action
        // colour, the clear icon and the counter.
        mEtContent.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mContent = s.toString()
                var length = mContent.length
                if (length > 0) {
                    mCtbLayout.setRightTextColor(ContextCompat.getColor(this@InputInfoActivity, R.color.text_selecter_color))
                } else {
                    mCtbLayout.setRightTextColor(ContextCompat.getColor(this@InputInfoActivity, R.color._AAAAAA))
                }

                if (mClearShow && length > 0) {
                    mIvClear.visibility = View.VISIBLE
                } else {
                    mIvClear.visibility = View.GONE
                }

                if (mTvCount.visibility == View.VISIBLE) {
                    // Example: with type 1 and 12 characters typed, the counter shows 30 - 12 =
                    // 18.
                    var counts = mTextLength - s.toString().length
                    mTvCount.text = counts.toString()
                }
            }


            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        // For these three profile titles mContentHint is put in as editable text, with a resource
        // string as the hint. Any other title shows mContentHint only as a hint, so the field
        // starts empty.
        if (getString(R.string.profile_nick_name) == mTitle) {
            //昵称
            mEtContent.hint = getString(R.string.profile_nick_name_hint)
            mEtContent.setText(mContentHint)
            mTvTitleHint.visibility = View.GONE
        } else if (getString(R.string.profile_introduce) == mTitle) {
            mEtContent.hint = getString(R.string.profile_introduce_content_hint)
            mEtContent.setText(mContentHint)
        }else if(getString(R.string.profile_small_target) == mTitle){
            //小目标
            mEtContent.hint = getString(R.string.me_input_target)
            mEtContent.setText(mContentHint)

        } else {
            mEtContent.hint = mContentHint
        }

        if (mImageShow) {
            initImageRecycle()
        } else {
            mRcvImage.visibility = View.GONE
        }
    }

    private fun initImageRecycle() {
        // The grid starts with the add tile alone, which keeps it last as images are inserted at
        // index 0.
        val imageBean = InputInfoImageBean()
        imageBean.isAdd = true
        mImageList.add(imageBean)
        mBaseQuickAdapter = object : BaseQuickAdapter<InputInfoImageBean, BaseViewHolder>(R.layout.me_input_info_image_item, mImageList) {
            override fun convert(helper: BaseViewHolder?, item: InputInfoImageBean?) {

                // The add tile hides the delete button and shows the add icon; a real image shows
                // a delete button wired to the child-click listener and loads answerPath with a
                // default picture.
                if (item!!.isAdd) {
                    helper?.setGone(R.id.mRlDelete, false)
                    helper?.setImageResource(R.id.mIvImage, R.drawable.me_input_info_image_add)
                } else {
                    helper?.setGone(R.id.mRlDelete, true)
                    helper?.addOnClickListener(R.id.mRlDelete)
                    val view: ImageView = helper?.getView<View>(R.id.mIvImage) as ImageView
                    GlideImageLoader.create(view)
                            .loadImage(item.answerPath, R.drawable.answer_card_image_default)
                }
            }
        }

        mBaseQuickAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Only real items have a delete button, so this removes an image. If the cap had
                // dropped the placeholder, it is appended again. Example: 9 images with no add
                // tile becomes 8 images plus the add tile.
                mImageList.removeAt(position)

                if (!mWithAdd) {
                    val imageBean = InputInfoImageBean()
                    imageBean.isAdd = true
                    mImageList.add(imageBean)
                    mWithAdd = true
                }

                mBaseQuickAdapter.notifyDataSetChanged()
            }
        })


        mBaseQuickAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Real images come before the placeholder, so the tapped grid position is also
                // that image's index in mImageUrlList and opens the preview on it.
                if (mImageList[position].isAdd) {
                    mPosition = position
                    showChooseDialog()
                } else {
                    mImageUrlList.clear()
                    for (imageBean in mImageList) {
                        if (!imageBean.isAdd) {
                            mImageUrlList.add(imageBean.answerPath ?: "")
                        }
                    }
                    PictureSelectorManager.getInstance().openHttpPhotoPreview(this@InputInfoActivity, position, mImageUrlList)
                }
            }

        })


        // Four columns, scrolling vertically.
        val gridLayoutManagerF = GridLayoutManager(this, 4)
        gridLayoutManagerF.orientation = GridLayoutManager.VERTICAL
        val girdItemDecoration: GirdItemDecoration = GirdItemDecoration(0, 15)
        mRcvImage.addItemDecoration(girdItemDecoration)
        mRcvImage.layoutManager = gridLayoutManagerF
        mRcvImage.adapter = mBaseQuickAdapter

    }


    private fun showChooseDialog() {
        val names = ArrayList<String>()
        names.add(getString(R.string.answer_card_pic_item_camera))
        names.add(getString(R.string.answer_card_pic_item_gallery))
        names.add(getString(R.string.answer_card_pic_item_cancel))
        val dialog = PicSelectDialog(this,
                R.style.dialog_style, object : PicSelectDialog.SelectDialogListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Positions follow the names list: 0 is camera and 1 is gallery, while position 2
                // starts no action here.
                when (position) {
                    0 -> PictureSelectorManager.getInstance().takePhoto(this@InputInfoActivity, false, null)
                    1 -> PictureSelectorManager.getInstance().gotoPictureSelector(this@InputInfoActivity,
                            false, 2, mSelectList)
                }
            }
        }, names)
        // Skips showing the dialog if the activity is already finishing.
        if (!isFinishing) {
            dialog.show()
        }
    }


    override fun showCancelAbleLoading() {
        showLoading()
    }


    /**
     * 提交成功
     */
    override fun submitSuc() {
        finish()
    }

    private fun uploadImageSuc(path: String?) {
        // Adds one returned path at the front so the placeholder stays last; a null path is stored
        // as an empty string in both fields.
        val imageBean = InputInfoImageBean()
        imageBean.isAdd = false

        imageBean.content = path ?: ""
        imageBean.answerPath = path ?: ""
        mImageList.add(0, imageBean)
        mBaseQuickAdapter.notifyDataSetChanged()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than OK or CANCELED are ignored, as are OK results with an unlisted
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // Every selected item's compressPath is sent for upload. mSelectList is then
                    // reset, so the next gallery pick starts with no preselection.
                    mSelectList = PictureSelector.obtainMultipleResult(data)
                    val pathList = mutableListOf<String>()
                    for (localMedia in mSelectList) {
                        val compressPath = localMedia.compressPath
                        pathList.add(compressPath)
                    }
                    mPresent.uploadImage(pathList)
                    mSelectList = ArrayList()
                }
                910 -> {
                    // This result adds the returned path to the grid directly, without a presenter
                    // upload.
                    val result = data?.getStringExtra("REMOTE_LONG_PATH")
                    uploadImageSuc(result)
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            when (requestCode) {
                // A cancelled camera or gallery action shows a toast; any other cancelled request
                // code is only logged.
                188, 910 -> {
                    toastMessage(getString(R.string.answer_card_image_cancel))
                }
                else ->
                    ELog.w(TAG, "onActivityResult unknown code " + requestCode)
            }
        }
    }

    override fun uploadDone(urlList: MutableList<InputInfoImageBean>) {
        // Each bean is copied and inserted at index 0, so a batch lands at the front in reverse
        // order: [a, b] gives b, a, then the earlier items.
        for(bean in urlList){
            val imageBean = InputInfoImageBean()
            imageBean.isAdd = false
            imageBean.content = bean.content
            imageBean.answerPath = bean.answerPath
            mImageList.add(0, imageBean)
        }
       // Example: 8 images plus the add tile is 9 items; one upload makes 10, so the last item,
       // the add tile, is removed and 9 images remain.
       if (mImageList.size >=10){
           mWithAdd = false
           //达到上限，移除末尾的一项
          mImageList.removeAt(mImageList.size -1)
       }
        mBaseQuickAdapter.notifyDataSetChanged()
    }

    private fun initPresenter() {
        // The presenter gets this activity as its view, and its callbacks land in uploadDone and
        // submitSuc.
        mPresent = InputInfoPresenter(this)
    }

    override fun onDestroy() {
        // The presenter is released before the activity tears down.
        mPresent.destroy()
        super.onDestroy()
    }
}
