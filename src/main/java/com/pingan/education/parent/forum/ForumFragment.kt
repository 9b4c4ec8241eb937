/*
 * Shows a paged forum list for a parent and keeps it in step with the selected child and the login
 * state. When the activity is created, the fragment builds the empty and network-error overlays,
 * the list and the refresh controls, creates a ForumPresenter with itself as the view, and asks it
 * to load. Child-switch and login events rerun that load on the UI thread. The presenter calls
 * back through refreshData, appendData, showEmpty, showNetworkErrorView and sendFlowerSuccess.
 * Taps on list items either send a flower or open the detail screen for a result, and mDataList
 * holds the rows those handlers look up by adapter position.
 */
package com.pingan.education.parent.forum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.SimpleItemAnimator

import butterknife.BindView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelectorManager
import com.pingan.education.core.AppEventManager
import com.pingan.education.core.event.LoginEvent
import com.pingan.education.parent.R
import com.pingan.education.parent.R2
import com.pingan.education.parent.SE_Parent
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.parent.data.ForumBean
import com.pingan.education.parent.event.EventManager
import com.pingan.education.parent.event.SwitchChildEvent
import com.pingan.education.parent.forum.adapter.ForumAdapter
import com.pingan.education.parent.forum.data.ForumConstants
import com.pingan.education.parent.surpervise.ForumContract
import com.pingan.education.parent.surpervise.ForumPresenter
import com.pingan.education.parent.utils.LogicUtils
import com.pingan.education.parent.utils.NetworkEmptyViewProvider
import com.pingan.education.parent.utils.ShowPwForUserStateCtl
import com.pingan.education.ui.fragment.BaseFragment
import com.pingan.education.ui.glideimageview.progress.GlideApp
import com.pingan.education.user.UserCenter
import com.pingan.education.utils.IsNullUtils
import com.pingan.education.widget.lqr.LQRRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ForumFragment : BaseFragment(), ForumContract.View {
    @BindView(R2.id.currentChildLayout)
    lateinit var mCurrentChildLayout: LinearLayout
    @BindView(R2.id.childAvatar)
    lateinit var mChildAvatar: ImageView
    @BindView(R2.id.childName)
    lateinit var mChildName: TextView

    /**
     * Created in initView only when the token or the children info is missing and the fragment is
     * not hidden; otherwise it stays null and the hide and show calls in onHiddenChanged do
     * nothing.
     */
    private var showPwForUserStateCtl: ShowPwForUserStateCtl? = null

    lateinit var mAdapter: ForumAdapter
    /**
     * Rows looked up by adapter position in the click handlers, sendFlowerSuccess and
     * onActivityResult; refreshData swaps in the presenter's list and appendData extends it.
     */
    private var mDataList: MutableList<ForumBean>? = null

    private val TIME_NO_DATA = 1500
    /**
     * Request code for the detail screen; onActivityResult reads a result only for this code.
     */
    private val CODE_DETAIL = 100

    private var mEmptyView: View? = null
    private var mNetworkErrorView: View? = null

    /**
     * Row last opened in the detail screen, so the returned state can be written back to the same
     * position.
     */
    private var mPositionClick: Int = 0
    /**
     * Collects the child-switch and login subscriptions made in initializable.
     */
    private var mCompositeDisposable = CompositeDisposable()
    lateinit var mPresenter: ForumPresenter
    /**
     * Rows per page; a response shorter than this is taken as the last page and turns load-more
     * off.
     */
    private val PAGE_SIZE = 10

    override fun getContentViewId(): Int  = R.layout.forum_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup runs here because the helpers reach views through view!!, which is set once
        // onCreateView has returned.
        initializable()
    }

    private fun initializable() {
        // mPresenter is lateinit and initData calls it, so initPresenter must come before
        // initData; the views are built first so presenter callbacks find the adapter and
        // overlays.
        iniDefaultView()
        initView()
        initPresenter()
        initData()
        //订阅切换孩子的事件
        EventManager.getInstance().subscribeSwitchChildEvent(Consumer<SwitchChildEvent> {
            // Event callbacks may arrive off the main thread, so the reload is posted to the UI
            // thread, and a null activity skips it.
            activity?.runOnUiThread {
                initData()
            }
        }).addToCompositeDisposable(mCompositeDisposable)
        AppEventManager.getInstance().subscribeLoginEvent(Consumer<LoginEvent> {
            activity?.runOnUiThread {
                initData()
            }
        }).addToCompositeDisposable(mCompositeDisposable)
        // Tapping the child badge routes to the child-switching screen.
        mCurrentChildLayout.setOnClickListener { v -> ARouter.getInstance().build("/parent/me/switchchild/SwitchChildActivity").navigation() }
    }

    /**
     * Reloads the list through the presenter and refreshes the child badge; runs at start and on
     * every child-switch or login event.
     */
    fun initData() {
        mPresenter.init()
        updateAvatar()
    }

    private fun initPresenter() {
        mPresenter = ForumPresenter(this)
    }

    /**
     * Shows the badge only when there is a token, a supervised child id is set, and the children
     * list is not exactly one entry. Example: token, id set and two children → visible with that
     * child's photo and name; one child → hidden; a null children list also ends up visible.
     */
    fun updateAvatar() {
        if (TextUtils.isEmpty(UserCenter.getToken())) {
            mCurrentChildLayout.visibility = View.GONE
            return
        }

        //设置选中的学生的头像
        val studentId = SwitchChildManager.getInstance().superviseChildId
        if (TextUtils.isEmpty(studentId)) {
            mCurrentChildLayout.visibility = View.GONE
            return
        }
        val childrenInfo = UserCenter.getChildrenInfo()
        if (childrenInfo != null && childrenInfo.size == 1) {
            mCurrentChildLayout.visibility = View.GONE
        } else {
            mCurrentChildLayout.visibility = View.VISIBLE

            val childInfo = UserCenter.getChildInfo(SwitchChildManager.getInstance().superviseChildId)
            // Missing child info or a missing photo becomes an empty URL rather than null.
            val photo = childInfo?.photo ?: ""
            GlideApp.with(this).load(photo).apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.parent_child_avatar)
                    .into(mChildAvatar)

            val format = getString(R.string.child_name)
            mChildName.text = String.format(format, UserCenter.getChildInfo(SwitchChildManager.getInstance().superviseChildId)?.personName)
        }
    }

    /**
     * Refreshes the badge whenever the fragment is shown or hidden, since the selected child may
     * have changed in the meantime, and moves the login banner with the visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateAvatar()
        if (hidden) {
            showPwForUserStateCtl?.hide()
        } else {
            showPwForUserStateCtl?.show()
        }
    }

    /**
     * Builds both overlays hidden and centered in rlMainLayout; the error view's button uses
     * getDefaultBtnClick to reload page 1.
     */
    private fun iniDefaultView() {
        mEmptyView = NetworkEmptyViewProvider.getEmptyView(mActivity).view
        mEmptyView?.visibility = View.GONE
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        view!!.findViewById<RelativeLayout>(R.id.rlMainLayout)?.addView(mEmptyView, params)

        mNetworkErrorView = NetworkEmptyViewProvider.getNetWorkErroView(mActivity,
                defaultBtnClick!!).view
        mNetworkErrorView?.visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rlMainLayout)?.addView(mNetworkErrorView,params)
    }

    private fun initView() {
        // Logged in with children means no banner; otherwise, if visible, one banner controller
        // anchored to rl_title is created and shown.
        if(!TextUtils.isEmpty(UserCenter.getToken()) && !IsNullUtils.isNull(UserCenter.getChildrenInfo())){
            showPwForUserStateCtl = null
        }else if(!isHidden){
            if(showPwForUserStateCtl == null){
                showPwForUserStateCtl = ShowPwForUserStateCtl(activity!!,view!!.findViewById<RelativeLayout>(R.id.rl_title))
            }
            showPwForUserStateCtl?.show()
        }

        mDataList = ArrayList()

        mAdapter = ForumAdapter(mDataList)
        view!!.findViewById<LQRRecyclerView>(R.id.recycler_view).adapter = mAdapter
        view!!.findViewById<LQRRecyclerView>(R.id.recycler_view).setOnComfirmViewType(object : LQRRecyclerView.OnComfirmViewType {
            // Lets LQRRecyclerView tell real rows from the adapter's extra views by their view
            // type.
            override fun isDataItem(position: Int): Boolean {
                // header, loading, footer and empty views are not data items
                return when (mAdapter.getItemViewType(position)) {
                    1365, 819, 546, 273 -> false
                    else -> true
                }
            }
        })
        val animator = view!!.findViewById<LQRRecyclerView>(R.id.recycler_view).itemAnimator
        // Change animations are off so that the notifyItemChanged calls after a flower or a flag
        // update redraw the row without the default cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.rl_flower -> {
                        SE_Parent.reportJ03002()
                        // Each tap is first reported through SE_Parent, then gated by
                        // LogicUtils.isGotoOperation before anything else happens.
                        if (LogicUtils.isGotoOperation()) {
                            // A flower is sent only while flowerEnable is false; sendFlowerSuccess
                            // then sets it true, so the same row cannot send twice. A missing id
                            // is sent as "0".
                            if (mDataList?.get(position)?.flowerEnable == false) {
                                val id = mDataList?.get(position)?.parentNoticeId ?: "0"
                                mPresenter.sendFlower(id, position)
                            }
                        }
                    }
                }
                when(view.id){
                    R.id.iv_image_single_item ->{
                        // Previews only the row's first image, opened at index 0.
                        PictureSelectorManager.getInstance().openHttpPhotoPreview(mActivity!!,0, arrayListOf(mDataList?.get(position)?.imageList?.get(0)))
                    }
                }
                when (view.id) {
                    R.id.rl_question -> {
                        SE_Parent.reportJ03003()
                        if (LogicUtils.isGotoOperation()) {
                            mPositionClick = position
                            // position to scroll to in the detail screen
                            val questionPosition = if (mDataList?.get(position)?.questionNew == true) {
                                            ForumConstants.PARAM_KEY_QUESTION_FOOTER
                            }else{
                                        ForumConstants.PARAM_KEY_QUESTION_HEAD
                            }
                            // Started for result with CODE_DETAIL so that onActivityResult can
                            // copy back the flower and question state; the four ids come from the
                            // tapped row and may be null.
                            ARouter.getInstance().build("/module/forum/detail/")
                                    .withInt("question_position", questionPosition)
                                    .withString("express_id", mDataList?.get(position)?.expressId)
                                    .withString("student_id", mDataList?.get(position)?.studentId)
                                    .withString("class_id", mDataList?.get(position)?.classId)
                                    .withString("teacher_id", mDataList?.get(position)?.teacherId)
                                    .navigation(mActivity, CODE_DETAIL)
                            // The flag is cleared locally right away, so the row is redrawn with
                            // questionNew off even if the detail screen returns no result.
                            if (mDataList?.get(position)?.questionNew == true) {
                                mDataList?.get(position)?.questionNew = false
                                mAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                    // Tapping the row body opens the same detail screen, but at the page head
                    // instead of a question position.
                    R.id.rl_root -> {
                        SE_Parent.reportJ03001()
                        if (LogicUtils.isGotoOperation()) {
                            mPositionClick = position
                            ARouter.getInstance().build("/module/forum/detail/")
                                    .withInt("question_position", ForumConstants.PARAM_KEY_PAGE_HEAD)
                                    .withString("express_id", mDataList?.get(position)?.expressId)
                                    .withString("student_id", mDataList?.get(position)?.studentId)
                                    .withString("class_id", mDataList?.get(position)?.classId)
                                    .withString("teacher_id", mDataList?.get(position)?.teacherId)
                                    .navigation(mActivity, CODE_DETAIL)
                            if (mDataList?.get(position)?.questionNew == true) {
                                mDataList?.get(position)?.questionNew = false
                                mAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        }
        initRefreshLayout()
    }

    /**
     * Pull-down reloads page 1; pull-up asks for currentPage() + 1.
     */
    fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true) //是否启用下拉刷新功能
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true) //是否启用上拉加载功能
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getDataByPage(1, pageSize())
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.getDataByPage(currentPage().plus(1), pageSize())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled detail screen leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            CODE_DETAIL -> {// back from the detail screen
                val bean = data?.getParcelableExtra<ForumBean>("forumbean")
                // Without a forumbean extra nothing is patched.
                if (bean!= null) {
                    mDataList?.get(mPositionClick)?.flower = bean.flower
                    mDataList?.get(mPositionClick)?.flowerEnable = bean.flowerEnable
                    mDataList?.get(mPositionClick)?.question = bean.question
                    // questionNew is forced to false whatever the returned bean holds.
                    mDataList?.get(mPositionClick)?.questionNew = false
                    mAdapter.notifyItemChanged(mPositionClick)
                }
            }
        }
    }


    /**
     * Derives the last loaded page from the adapter's item count by integer division. Example with
     * pageSize 10: 0 items → 1, 10 → 1, 20 → 2, 25 → 2; with 20 items the next pull-up asks for
     * page 3.
     */
    private fun currentPage(): Int {
        if (mAdapter.itemCount == 0) {
            return 1
        }
        val currentPage = mAdapter.itemCount / pageSize()
        return currentPage
    }

    /**
     * Presenter callback for page 1: resets the refresh controls and replaces the adapter
     * contents. Null or empty data shows the empty overlay, fewer than pageSize rows turns
     * load-more off, and a full page re-arms it with setNoMoreData(false).
     */
    override fun refreshData(data: MutableList<ForumBean>?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.layout?.visibility = View.VISIBLE
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.VISIBLE
        hideEmptyAndFailed()
        mDataList = data
        // Both finish calls run so that whichever spinner started this load stops.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (data.isNullOrEmpty()) {
            showEmpty()
        } else {
            if (data!!.size < pageSize()) {
                mAdapter.removeAllFooterView()
                mAdapter.replaceData(data!!)
                showNoMore()
            } else {
                if (isLoadMoreEnable()) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                }
                mAdapter.removeAllFooterView()
                mAdapter.replaceData(data!!)
            }
        }
    }

    /**
     * Turns off pull-up loading; refreshData and appendData switch it back on at the start of
     * their next call.
     */
    private fun showNoMore() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    private fun isLoadMoreEnable(): Boolean {
        return true
    }

    /**
     * Presenter callback for later pages. Example with pageSize 10: 10 rows are added and
     * load-more stays on, 4 rows are added and load-more is turned off, and no rows only turns it
     * off.
     */
    override fun appendData(data: MutableList<ForumBean>?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.layout?.visibility = View.VISIBLE
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        view!!.findViewById<LQRRecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        hideEmptyAndFailed()
        if (mDataList == null) {
            mDataList = ArrayList()
        } else {
            mDataList!!.addAll(data ?: ArrayList())
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (data.isNullOrEmpty()) {
            showNoMore()
        } else {
            if (data!!.size < pageSize()) {
                mAdapter.addData(data!!)
                showNoMore()
            } else {
                mAdapter.addData(data!!)
            }
        }
    }

    /**
     * Marks the row as flowered so that the click handler will not send again, and raises its
     * count, treating null as 0 (null → 1, 5 → 6).
     */
    override fun sendFlowerSuccess(position: Int) {
        val flower = mDataList?.get(position)?.flower
        mDataList?.get(position)?.flowerEnable = true
        mDataList?.get(position)?.flower = (flower ?: 0) + 1
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Exposed through ForumContract.View; it is also the size that the pull-down and pull-up
     * handlers send.
     */
    override fun pageSize(): Int = PAGE_SIZE

    override fun pullListFailed(code: String?, msg: String?) {
    }

    override fun showNetworkErrorView() {
        super.showNetworkErrorView()
        // The error overlay replaces the list only when mDataList is an empty list; with rows
        // already loaded, or a null list, the list stays visible.
        if (mDataList?.size == 0) {
            //没有数据
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).layout.visibility = View.GONE
            mEmptyView?.visibility = View.GONE
            mNetworkErrorView?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the empty overlay, clears the adapter's rows and disables pull-up loading, since there
     * is no page to follow.
     */
    override fun showEmpty() {
        super.showEmpty()
        mEmptyView?.visibility = View.VISIBLE
        mNetworkErrorView?.visibility = View.GONE

        mAdapter.data?.clear()
        mAdapter.notifyDataSetChanged()

        if(view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null){
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    override fun hideEmptyAndFailed() {
        super.hideEmptyAndFailed()
        mNetworkErrorView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
    }

    override fun hideLoading() {
        super.hideLoading()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    /**
     * Handler for the network-error view's button: hides both overlays and reloads page 1.
     */
    override fun getDefaultBtnClick(): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideEmptyAndFailed()
                mPresenter.getDataByPage(1, PAGE_SIZE)
            }
        }
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the base teardown so that later events no longer call
        // initData against a destroyed view.
        mCompositeDisposable.clear()
        super.onDestroyView()
    }
}
