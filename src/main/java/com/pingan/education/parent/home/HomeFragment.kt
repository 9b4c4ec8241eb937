/*
 * The parent app's home screen hosts an H5 page in an EWebView and bridges it to native screens
 * and to the currently supervised child. When the view is created, initialize wires the web view,
 * then the event listeners, then the child header. The page's HomePageInitTask request hands over
 * a PublishSubject, which is kept in mChildIdSub. Later switch-child, login and homework-update
 * events push the supervised child id through that subject. The header showing the child's avatar
 * and name is refreshed on setup, on every resume and on switch-child and login events. Destroying
 * the view destroys the web view and clears all event subscriptions.
 */
package com.pingan.education.parent.home

import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.pingan.education.core.AppEventManager
import com.pingan.education.h5.H5Const
import com.pingan.education.parent.R
import com.pingan.education.parent.R2
import com.pingan.education.parent.SE_Parent
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.parent.data.preference.ModulePreference
import com.pingan.education.parent.event.EventManager
import com.pingan.education.parent.intellig.utils.TimeFormatUtils
import com.pingan.education.parent.task.NavigateToTask
import com.pingan.education.ui.fragment.BaseFragment
import com.pingan.education.ui.glideimageview.progress.GlideApp
import com.pingan.education.user.UserCenter
import com.pingan.education.webview.EWebViewEngine
import com.pingan.education.webview.core.EWebView
import com.pingan.education.webview.core.SimpleOnPageListener
import com.pingan.education.webview.core.data.ParamsOut
import com.pingan.education.webview.core.data.TaskReq
import com.pingan.education.webview.core.util.OnTaskCallBack
import com.pingan.education.webview.task.webview.LoadURLTask
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * 家长APP 首页
 */
class HomeFragment : BaseFragment() {

    @BindView(R2.id.child_avatar)
    lateinit var mChildAvatar: ImageView

    @BindView(R2.id.child_name)
    lateinit var mChildName: TextView

    /**
     * Header row that opens the child switcher; updateAvatar hides it unless a user is logged in,
     * a child is selected and more than one child is known.
     */
    @BindView(R2.id.current_child_container)
    lateinit var mCurrentChildLayout: LinearLayout

    @BindView(R2.id.webview_container)
    lateinit var mWebViewLayout: FrameLayout

    /**
     * Created in initWebView and destroyed in onDestroyView, so it is null outside that window and
     * accessed with safe calls.
     */
    private var mWebView: EWebView? = null

    /**
     * Stays null until the page sends HomePageInitTask, so events arriving earlier push nothing to
     * the page.
     */
    private var mChildIdSub: PublishSubject<HomePageInitTask.Resp>? = null

    private var mNetworkErrorView: View? = null

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * initialize runs on the view returned by the base class, so the bound lateinit views must
     * already be set when super returns, or accessing them throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            initialize()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after the base teardown so the page stops running once the view is gone.
        mWebView?.destroy()
        // Disposes every event subscription added in initListener, so no callback runs against a
        // destroyed view. Clearing keeps the composite usable for the next view lifecycle.
        mCompositeDisposable.clear()
    }

    /**
     * Tasks are registered inside initWebView before its loadUrl call, and the listeners only push
     * through a subject the page supplies later, so this order never emits before the page asks.
     */
    internal fun initialize() {
        initWebView()
        initListener()
        initData()
    }

    /**
     * Each subscription is added to mCompositeDisposable and is therefore disposed in
     * onDestroyView; callbacks hop to the UI thread and are skipped when the fragment has no
     * activity.
     */
    fun initListener() {
        // Reports the tap, then routes to the child switcher, whose result comes back as a
        // switch-child event below.
        mCurrentChildLayout.setOnClickListener {
            SE_Parent.reportJ01008()
            ARouter.getInstance().build("/parent/me/switchchild/SwitchChildActivity").navigation()
        }

        // After a child switch, the header shows the new child and the page receives the new id so
        // it can reload that child's data.
        EventManager.getInstance().subscribeSwitchChildEvent({
            activity?.runOnUiThread {
                updateAvatar()
                mChildIdSub?.onNext(HomePageInitTask.Resp(SwitchChildManager.getInstance().getSuperviseChildId()))
            }
        }).addToCompositeDisposable(mCompositeDisposable)

        // A login changes the token and the children list, so both the header and the page's child
        // id are refreshed.
        AppEventManager.getInstance().subscribeLoginEvent({
            activity?.runOnUiThread {
                updateAvatar()
                mChildIdSub?.onNext(HomePageInitTask.Resp(SwitchChildManager.getInstance().getSuperviseChildId()))
            }
        }).addToCompositeDisposable(mCompositeDisposable)

        // A homework update leaves the child unchanged, so only the same id is re-sent, prompting
        // the page to refresh.
        EventManager.getInstance().subscribeHomeWorkUpDateEvent({
            activity?.runOnUiThread {
                mChildIdSub?.onNext(HomePageInitTask.Resp(SwitchChildManager.getInstance().getSuperviseChildId()))
            }
        }).addToCompositeDisposable(mCompositeDisposable)
    }

    fun initData() {
        updateAvatar()
    }

    /**
     * Chooses one of three outcomes: hidden when the token or the child id is empty, hidden when
     * exactly one child is listed, otherwise shown with a circle-cropped photo and a formatted
     * name. For example, with a token, child "c1" and two children, the header shows c1's photo
     * and name.
     */
    fun updateAvatar() {
        if (!TextUtils.isEmpty(UserCenter.getToken()) && !TextUtils.isEmpty(SwitchChildManager.getInstance().getSuperviseChildId())) {
            val childrenInfos = UserCenter.getChildrenInfo()
            // With one child there is nothing to switch to; a null list falls through and still
            // shows the header.
            if (childrenInfos != null && childrenInfos.size == 1) {
                mCurrentChildLayout?.visibility = View.GONE
                return
            }
            mCurrentChildLayout?.visibility = View.VISIBLE
            val url = UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId())?.photo ?: ""
            // The placeholder is shown while the photo loads.
            GlideApp.with(this).load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.parent_child_avatar).into(mChildAvatar)
            mChildName.text = String.format(getString(R.string.child_name), UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId())?.personName)
            return
        }
        mCurrentChildLayout?.visibility = View.GONE
    }

    override fun getContentViewId(): Int {
        return R.layout.home_fragment
    }

    /**
     * Re-reads the user and child data each time the screen returns, since it may have changed on
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        updateAvatar()
    }

    /**
     * The loading indicator is hidden on the first of page completion, a load error or an SSL
     * error.
     */
    fun initWebView() {
        showLoading()
        mWebView = EWebViewEngine.getInstance().createWebView(context)
        mWebView?.attachBaseView(this)
        // The non-null assertion holds because mWebView was assigned two lines above.
        mWebViewLayout.addView(mWebView!!.webView)
        mWebView?.setOnPageListener(object : SimpleOnPageListener() {
            override fun onPageLoadComplete() {
                hideLoading()
            }

            override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
                hideLoading()
            }

            override fun onReceivedSslError(handler: SslErrorHandler, error: SslError) {
                hideLoading()
            }
        })
        // Each request from the page replaces the stored subject and is answered right away with
        // the current child id; later events reuse this subject.
        mWebView?.registerTask(HomePageInitTask::class.java, object : OnTaskCallBack<TaskReq<HomePageInitTask.Req>, HomePageInitTask.Resp> {
            override fun onReceive(req: TaskReq<HomePageInitTask.Req>, subject: PublishSubject<HomePageInitTask.Resp>) {
                mChildIdSub = subject
                subject.onNext(HomePageInitTask.Resp(SwitchChildManager.getInstance().getSuperviseChildId()))
            }
        })
        // Only new-window requests are handled, opening CWebViewActivity with a visible, empty
        // title; other requests get no response on the subject.
        mWebView?.registerTask(LoadURLTask::class.java, object : OnTaskCallBack<TaskReq<LoadURLTask.Req>, ParamsOut> {
            override fun onReceive(req: TaskReq<LoadURLTask.Req>, subject: PublishSubject<ParamsOut>) {
                if (req.getData().isNewWindow) {
                    ARouter.getInstance()
                            .build("/common/customwebview/CWebViewActivity")
                            .withBoolean("tag_isshow_title", true)
                            .withString("tag_cwebview_title", "")
                            .withString("tag_cwebview_url", req.getData().url)
                            .navigation(context)
                }
            }
        })
        // Maps the page's id to a native screen: 1 preview, 2 homework with dateType, 3 homework
        // report, 4 answer situation, 5 lost-score page, 6 wrong book. Any other id does nothing.
        mWebView?.registerTask(NavigateToTask::class.java, object : OnTaskCallBack<TaskReq<NavigateToTask.Req>, ParamsOut> {
            override fun onReceive(req: TaskReq<NavigateToTask.Req>, subject: PublishSubject<ParamsOut>) {
                val pref = ModulePreference()
                val childId = SwitchChildManager.getInstance().getSuperviseChildId()
                val bundle = Bundle()
                when (req.getData().id) {
                    1 -> {
                        ARouter.getInstance()
                                .build("/module/supervise/preview/")
                                .withBoolean("hasNew", req.getData().hasNew)
                                .withBundle("bundle", bundle)
                                .navigation()
                    }
                    2 -> ARouter.getInstance()
                            .build("/module/supervise/homework/")
                            .withBoolean("hasNew", req.getData().hasNew)
                            .withInt("dataType", req.getData().dateType)
                            .withBundle("bundle", bundle)
                            .navigation()
                    3 -> {
                        // The homework id is read from a preference key made of the child id plus
                        // a suffix, so child "c1" reads "c1homework_report".
                        bundle.putString("homeworkId", pref.getData(childId + "homework_report"))
                        ARouter.getInstance()
                                .build("/module/homeworkreport/")
                                .withBundle("bundle", bundle)
                                .navigation()
                    }
                    4 -> {
                        bundle.putString("homeworkId", pref.getData(childId + "answer_situation"))
                        ARouter.getInstance()
                                .build("/module/answersituationactivity/")
                                .withBundle("bundle", bundle)
                                .navigation()
                    }
                    // The URL is built at tap time, so it reflects the child selected at that
                    // moment.
                    5 -> {
                        ARouter.getInstance()
                                .build("/patriarch/intellig/rescueLess/rescueLesspoint")
                                .withString("tag_cwebview_url", getLoessUrl())
                                .navigation(context)
                    }
                    6 -> {
                        ARouter.getInstance()
                                .build("/patriarch/intellig/wrongbook/wrongbookactivity")
                                .withString("tag_cwebview_url", getWrongBookUrl())
                                .navigation()
                    }
                }
            }
        })
        // Loaded after all tasks are registered, so the page's calls find their handlers.
        mWebView?.loadUrl(String.format("%s/home", H5Const.H5_PATRIARCH_HOUSEHOLD))
    }

    /**
     * Builds the lost-score URL from the selected child, the user's personId and the child's
     * relation type. With role 1, childId "c1" and parentId "p9" it gives
     * "<base>/task/lostscore?role=1&childId=c1&parentId=p9&startDate=<stime>", where stime comes
     * from TimeFormatUtils.getTimeLongForWeekLast.
     */
    fun getLoessUrl(): String {
        val childId = SwitchChildManager.getInstance().getSuperviseChildId()
        val parentId = UserCenter.getUserInfo()?.personId
        val role = UserCenter.getChildInfo(childId)?.relationType
        return StringBuffer(String.format("%s/task/lostscore", H5Const.H5_PATRIARCH_HOUSEHOLD)).append("?")
                .append("role=").append(role.toString()).append("&")
                .append("childId=").append(childId).append("&")
                .append("parentId=").append(parentId).append("&")
                .append("startDate=").append(TimeFormatUtils.getTimeLongForWeekLast().stime.toString())
                .toString()
    }

    /**
     * Builds the wrong-book URL with only the child id, e.g. "<base>/task/wronglist?childId=c1".
     */
    fun getWrongBookUrl(): String {
        val childId = SwitchChildManager.getInstance().getSuperviseChildId()
        return StringBuffer(String.format("%s/task/wronglist", H5Const.H5_PATRIARCH_HOUSEHOLD)).append("?")
                .append("childId=").append(childId)
                .toString()
    }

}
