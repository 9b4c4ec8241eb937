/*
 * Shows a refreshable list of supervise items for the selected child, fetched through
 * SurperVisePresenter, with overlays for empty, network-error and account-state cases. Setup runs
 * once in onActivityCreated: the empty and error overlays first, then the list and
 * pull-to-refresh, then the presenter, then the first fetch. Child-switch and login events re-run
 * initData on the UI thread; their subscriptions are cleared in onDestroyView. The presenter
 * answers through updateList or updateFail. mChildId and mClassId keep the last queried ids for
 * pull-to-refresh, and mButtonType tells onClick which screen the state overlay's skip button
 * opens.
 */
package com.pingan.education.parent.surpervise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.pingan.education.core.AppEventManager
import com.pingan.education.parent.R
import com.pingan.education.parent.R2
import com.pingan.education.parent.answercard.decoration.SpacesItemDecoration
import com.pingan.education.parent.child.activity.ChildBindActivity
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.parent.data.SuperviseItemBean
import com.pingan.education.parent.event.EventManager
import com.pingan.education.parent.intellig.view.EmptyReportView
import com.pingan.education.parent.surpervise.adapter.SuperviseAdapter
import com.pingan.education.parent.utils.NetworkEmptyViewProvider
import com.pingan.education.parent.utils.ShowPwForUserStateCtl
import com.pingan.education.ui.fragment.BaseFragment
import com.pingan.education.ui.glideimageview.progress.GlideApp
import com.pingan.education.user.UserCenter
import com.pingan.education.utils.IsNullUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Implements the contract's View so the presenter can push results back, and is itself the click
 * listener given to EmptyReportView for its skip button.
 */
class SurperViseFragment : BaseFragment(), SurperViseContract.View, View.OnClickListener {
    @BindView(R2.id.mChildAvatar)
    lateinit var mChildAvatar: ImageView

    @BindView(R2.id.mChildName)
    lateinit var mChildName: TextView

    @BindView(R2.id.mCurrentChildLayout)
    lateinit var mCurrentChildLayout: LinearLayout
    /**
     * Created in initPresenter, which initializable runs before the first initData; any fetch
     * before that would hit an uninitialized lateinit.
     */
    lateinit var mPresenter: SurperVisePresenter

    lateinit var mSuperviseAdapter: SuperviseAdapter

    /**
     * The adapter keeps this same list instance, so updates must clear and refill it in place
     * rather than assign a new list.
     */
    lateinit var mDataList: MutableList<SuperviseItemBean>

    /**
     * Created lazily by the first state overlay from a ViewStub; later overlays reuse it and only
     * change its texts.
     */
    var mEmptyReportView: EmptyReportView? = null

    /**
     * Both overlays are added to rlMainLayout in iniDefaultView and start GONE.
     */
    private var mEmptyView: View? = null
    private var mNetworkErrorView: View? = null

    @BindView(R2.id.rl_main_layout)
    lateinit var rlMainLayout: RelativeLayout
    /**
     * Looked up in initView and used as the anchor for the user-state popup.
     */
    lateinit var rl_title: RelativeLayout

    /**
     * Built on the first initData that finds no token or no children while the fragment is
     * visible; hidden again when the fragment is hidden.
     */
    private var showPwForUserStateCtl: ShowPwForUserStateCtl? = null

    /**
     * One request code serves both the bind and the login screens, so either returning RESULT_OK
     * triggers a reload.
     */
    val CODE_USER_INFO = 100

    /**
     * mIsBind, mIsLogin and mIsNoCooperation are the three values mButtonType can take; the
     * default 3 matches mIsNoCooperation, for which onClick starts nothing.
     */
    var mIsBind = 1
    var mIsLogin = 2
    var mIsNoCooperation = 3
    var mButtonType = 3
    /**
     * Empty until the first initData; pull-to-refresh reuses whatever the last initData stored
     * here.
     */
    var mChildId = ""
    var mClassId = ""

    /**
     * clear() drops the subscriptions but leaves the container usable, so a recreated view can
     * subscribe again.
     */
    private var mCompositeDisposable = CompositeDisposable()


    override fun getContentViewId(): Int {
        return R.layout.surpervise_fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializable()
    }


    override fun onDestroyView() {
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Order matters: iniDefaultView needs rlMainLayout, initView sets rl_title and the adapter,
     * and initData needs the presenter and the overlays.
     */
    private fun initializable() {
        iniDefaultView()
        initView()
        initPresenter()
        initData()
        // Tapping the current-child row opens the child switcher through its ARouter route.
        mCurrentChildLayout.setOnClickListener {
            ARouter.getInstance().build("/parent/me/switchchild/SwitchChildActivity")
                .navigation()
        }

        // Event callbacks are moved to the UI thread before touching views; activity?. skips the
        // reload when the fragment is detached.
        EventManager.getInstance().subscribeSwitchChildEvent(Consumer {
            activity?.runOnUiThread {
                initData()
            }
        }).addToCompositeDisposable(mCompositeDisposable)
        AppEventManager.getInstance().subscribeLoginEvent(Consumer {
            activity?.runOnUiThread {
                initData()
            }
        }).addToCompositeDisposable(mCompositeDisposable)
    }

    /**
     * On becoming visible again the header and data are refreshed; on hiding, the user-state popup
     * is closed so it does not stay over another screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateAvatar()
        if (!hidden) {
            initData()
        } else {
            showPwForUserStateCtl?.hide()
        }
    }

    /**
     * The child row shows only with a token, a selected supervise child and a child count other
     * than one; e.g. two children shows it, exactly one hides it and returns before loading the
     * avatar, and a null list also shows it.
     */
    fun updateAvatar() {
        if (TextUtils.isEmpty(UserCenter.getToken()))
            mCurrentChildLayout.visibility = View.GONE
        else if (TextUtils.isEmpty(SwitchChildManager.getInstance().getSuperviseChildId())) {
            mCurrentChildLayout.visibility = View.GONE
        } else {
            val childrenInfo = UserCenter.getChildrenInfo()
            if (null == childrenInfo || childrenInfo.size != 1) {
                mCurrentChildLayout.visibility = View.VISIBLE
            } else {
                mCurrentChildLayout.visibility = View.GONE
                return
            }
            // Uses an empty URL when the child or photo is missing; the circle-cropped image falls
            // back to the placeholder drawable while loading.
            val avatarUrl = UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId())?.getPhoto() ?: ""
            GlideApp.with(this).load(avatarUrl).apply(RequestOptions.circleCropTransform()).placeholder(
                R.drawable.parent_child_avatar).into(this.mChildAvatar)
            mChildName.text = String.format(getString(R.string.child_name), UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId())?.getPersonName())
        }
    }

    /**
     * Both branches fetch with the same arguments; the second also shows the user-state popup when
     * the fragment is visible.
     */
    fun initData() {
        updateAvatar()
        if (!TextUtils.isEmpty(UserCenter.getToken()) && !IsNullUtils.isNull(UserCenter.getChildrenInfo())) {
            mChildId = SwitchChildManager.getInstance().getSuperviseChildId()
            // The chain ends in toString(), so a child with no class sends the text "null" rather
            // than a Kotlin null.
            mClassId = UserCenter.getChildInfo(mChildId)?.getClassInfoList()?.firstOrNull()?.getClassId().toString()
            val userInfo = UserCenter.getUserInfo()
            mPresenter.getHomeworkData(mChildId, mClassId, "-1", userInfo.getPersonId())
        } else {
            if (!isHidden) {
                // The popup is created once and reused; activity!! requires the fragment to be
                // attached here.
                if (this.showPwForUserStateCtl == null) {
                    this.showPwForUserStateCtl =
                            ShowPwForUserStateCtl(activity!!, rl_title)
                }
                showPwForUserStateCtl?.show()
            }
            mChildId = SwitchChildManager.getInstance().getSuperviseChildId()
            mClassId = UserCenter.getChildInfo(mChildId)?.getClassInfoList()?.firstOrNull()?.getClassId().toString()
            val userInfo = UserCenter.getUserInfo()
            mPresenter.getHomeworkData(mChildId, mClassId, "-1", userInfo.getPersonId())
        }
        // Clears old overlays after the fetch starts; the presenter callback then shows the one
        // matching the new result.
        hideEmptyAndFailed()
    }

    /**
     * Names longer than 15 characters are cut to 15 plus "...", e.g. a 20-character name keeps its
     * first 15; the skip label is empty and mButtonType becomes mIsNoCooperation, so onClick
     * ignores the button.
     */
    private fun initNoCooperationView() {
        var childName = UserCenter.getChildInfo(mChildId).getPersonName()
        if (childName != null) {
            childName = if (childName.length > 15) {
                childName.substring(0, 15) + "..."
            } else {
                childName
            }
        }
        mButtonType = mIsNoCooperation
        hideEmptyAndFailed()
        // A ViewStub leaves the hierarchy after inflate(), so a second lookup would return null;
        // hence later calls update the existing view instead.
        if (mEmptyReportView == null) {
            mEmptyReportView = EmptyReportView(
                requireView().findViewById<ViewStub>(R.id.mEmptyReportViewStub).inflate(),
                getString(R.string.main_supervise_tab), getString(R.string.surpervise_state_info), childName + "非示例合作校学生", "", this@SurperViseFragment)
        } else {
            mEmptyReportView?.setVisibility(true)
            mEmptyReportView?.setTitle(getString(R.string.main_supervise_tab))
            mEmptyReportView?.setNoInfo(getString(R.string.surpervise_state_info))
            mEmptyReportView?.setStateInfo(childName + "非示例合作校学生")
            mEmptyReportView?.setSkip("", this@SurperViseFragment)
        }
    }

    private fun initPresenter() {
        mPresenter = SurperVisePresenter(this)
    }

    /**
     * Shows the not-bound message with a to-bind button; tapping it opens ChildBindActivity.
     */
    private fun initBindView() {
        mButtonType = mIsBind
        hideEmptyAndFailed()
        if (mEmptyReportView == null) {
            mEmptyReportView = EmptyReportView(
                requireView().findViewById<ViewStub>(R.id.mEmptyReportViewStub).inflate(),
                getString(R.string.main_supervise_tab), getString(R.string.surpervise_state_info), getString(R.string.surpervise_state_no_bind), getString(R.string.surpervise_state_to_bind), this@SurperViseFragment)
        } else {
            mEmptyReportView?.setVisibility(true)
            mEmptyReportView?.setTitle(getString(R.string.main_supervise_tab))
            mEmptyReportView?.setNoInfo(getString(R.string.surpervise_state_info))
            mEmptyReportView?.setStateInfo(getString(R.string.surpervise_state_no_bind))
            mEmptyReportView?.setSkip(getString(R.string.surpervise_state_to_bind), this@SurperViseFragment)
        }
    }

    /**
     * Shows the logged-out message with a to-login button; tapping it opens the phone login route.
     */
    private fun initLoginView() {
        mButtonType = mIsLogin
        hideEmptyAndFailed()
        if (mEmptyReportView == null) {
            mEmptyReportView = EmptyReportView(
                requireView().findViewById<ViewStub>(R.id.mEmptyReportViewStub).inflate(),
                getString(R.string.main_supervise_tab), getString(R.string.surpervise_state_info), getString(R.string.surpervise_state_logout), getString(R.string.surpervise_state_to_login), this@SurperViseFragment)
        } else {
            mEmptyReportView?.setVisibility(true)
            mEmptyReportView?.setTitle(getString(R.string.main_supervise_tab))
            mEmptyReportView?.setNoInfo(getString(R.string.surpervise_state_info))
            mEmptyReportView?.setStateInfo(getString(R.string.surpervise_state_logout))
            mEmptyReportView?.setSkip(getString(R.string.surpervise_state_to_login), this@SurperViseFragment)
        }
    }


    /**
     * Only the skip button acts, and only for the bind and login states; both screens are started
     * with CODE_USER_INFO.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.tv_skip)) {
            if (mButtonType == mIsBind) {
                val intent = Intent(mActivity, ChildBindActivity::class.java)
                mActivity.startActivityForResult(intent, CODE_USER_INFO)
            }
            if (mButtonType == mIsLogin) {
                ARouter.getInstance().build("/portalp/login/activity/LoginPhoneActivity").navigation(activity, CODE_USER_INFO)
            }
        }
    }

    /**
     * A successful return from bind or login reloads with the new account state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_USER_INFO) {
            initData()
        }
    }

    /**
     * Both overlays share one centered, full-width LayoutParams; the error overlay's retry button
     * uses getDefaultBtnClick.
     */
    private fun iniDefaultView() {
        mEmptyView = NetworkEmptyViewProvider.getEmptyView(mActivity).getView()
        mEmptyView?.visibility = View.GONE
        var mParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        rlMainLayout.addView(mEmptyView, mParams)

        mNetworkErrorView = NetworkEmptyViewProvider.getNetWorkErroView(mActivity, getDefaultBtnClick()!!).getView()
        mNetworkErrorView?.visibility = View.GONE
        rlMainLayout.addView(mNetworkErrorView, mParams)
    }

    /**
     * Sets up a vertical list with zero spacing over mDataList; refresh is on and load-more off.
     */
    private fun initView() {
        rl_title = requireView().findViewById(R.id.rl_title)
        mDataList = mutableListOf<SuperviseItemBean>()
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRcvChild).setLayoutManager(layoutManager)
        val decoration = SpacesItemDecoration(0, 0, 0, 0)
        requireView().findViewById<RecyclerView>(R.id.mRcvChild).addItemDecoration(decoration)
        mSuperviseAdapter = SuperviseAdapter(mDataList)
        requireView().findViewById<RecyclerView>(R.id.mRcvChild).adapter = mSuperviseAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            // Repeats the last initData query from the stored ids instead of re-reading the
            // selected child.
            override fun onRefresh(it: RefreshLayout) {
                val userInfo = UserCenter.getUserInfo()
                mPresenter.getHomeworkData(mChildId, mClassId, "-1", userInfo.getPersonId())
            }
        })
    }

    /**
     * An empty result shows the empty overlay, clears the old list items and finishes the refresh
     * animation.
     */
    override fun updateList(dataList: MutableList<SuperviseItemBean>) {
        if (dataList.size == 0) {
            showEmpty()
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            mDataList.clear()
            mSuperviseAdapter.notifyDataSetChanged()
        } else {
            // In the non-empty branch, a missing refresh layout returns before the list is
            // touched.
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) ?: return
            hideEmptyAndFailed()
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            // Replacing the contents in place keeps the adapter bound to mDataList.
            mDataList.clear()
            mDataList.addAll(dataList)
            mSuperviseAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Stops the refresh animation first, then shows the error overlay if the list is empty.
     */
    override fun updateFail() {
        hideLoading()
        showNetworkErrorView()
    }

    /**
     * Ends both refresh and load-more animations, whichever was running.
     */
    override fun hideLoading() {
        super.hideLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
    }

    /**
     * The error overlay appears only when no items are shown; e.g. with 5 items on screen a failed
     * refresh just stops the animation and keeps the old list.
     */
    override fun showNetworkErrorView() {
        super.showNetworkErrorView()
        if (mDataList.size == 0) {
            mEmptyView?.visibility = View.GONE
            mNetworkErrorView?.visibility = View.VISIBLE
        }
    }

    /**
     * Empty and error overlays are kept mutually exclusive: showing one hides the other.
     */
    override fun showEmpty() {
        super.showEmpty()
        mEmptyView?.visibility = View.VISIBLE
        mNetworkErrorView?.visibility = View.GONE
    }

    override fun hideEmptyAndFailed() {
        super.hideEmptyAndFailed()
        mEmptyView?.visibility = View.GONE
        mNetworkErrorView?.visibility = View.GONE
    }

    /**
     * Returns a new listener each call; the retry clears the overlays and runs a full initData.
     */
    override fun getDefaultBtnClick(): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(it: View?) {
                hideEmptyAndFailed()
                initData()
            }
        }
    }
}
