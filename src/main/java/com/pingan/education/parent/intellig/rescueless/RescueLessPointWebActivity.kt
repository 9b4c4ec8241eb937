/*
 * Shows a web page in an EWebView, with a week picker in the title bar that rewrites the page
 * URL's time and reloads it. onViewCreated runs initialize, which creates the week popup and shows
 * the user-state controller, then builds the web view, then loads the URL passed in the intent,
 * and finally wires the listeners. The page can call two registered tasks: one opens another
 * routed screen with a given URL, and the other gets back whether the user is logged in and
 * whether the supervised child is bound. onDestroy releases the web view and hides the user-state
 * controller.
 */
package com.pingan.education.parent.intellig.rescueless

import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonObject
import com.pingan.education.parent.R
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.parent.intellig.rescueless.data.task.LoginAndBindTask
import com.pingan.education.parent.intellig.utils.TimeFormatUtils
import com.pingan.education.parent.utils.LogicUtils
import com.pingan.education.parent.utils.NetworkEmptyViewProvider
import com.pingan.education.parent.utils.ShowPwForUserStateCtl
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.ui.emptyview.EmptyView
import com.pingan.education.ui.titlebar.CommonTitleBar
import com.pingan.education.user.UserCenter
import com.pingan.education.webview.EWebViewEngine
import com.pingan.education.webview.core.EWebView
import com.pingan.education.webview.core.SimpleOnPageListener
import com.pingan.education.webview.core.data.ParamsIn
import com.pingan.education.webview.core.data.ParamsOut
import com.pingan.education.webview.core.data.TaskReq
import com.pingan.education.webview.core.util.OnTaskCallBack
import com.pingan.education.webview.task.webview.LoadURLTask
import com.pingan.education.widget.WeekSelectPopupWindow
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean
import com.pingan.education.widget.wheelpicker.picker.MonthAndWeekSecPicker
import io.reactivex.subjects.PublishSubject

/**
 * 知识点 页面
 */
@Route(path = "/patriarch/intellig/rescueLess/rescueLesspoint")
class RescueLessPointWebActivity : BaseActivity() {
    private var TAG = this::class.java.simpleName
    private var showPwForUserStateCtl: ShowPwForUserStateCtl? = null
    /**
     * Current page URL. Each week pick rewrites this value again, so later picks start from the
     * already-rewritten URL rather than the one from the intent.
     */
    private var url_str: String? = null
    private var mWebView: EWebView? = null
    /**
     * Created in initialize; its week listener is attached only in setListener, which runs after
     * it.
     */
    internal var weekSelectPopupWindow: WeekSelectPopupWindow? = null
    @BindView(R.id.cwebview_layout)
    lateinit var mWebViewLayout: FrameLayout
    @BindView(R.id.tv_week_select_name)
    lateinit var tv_week_select_name: TextView
    @BindView(R.id.rl_rescueless_progressbar)
    lateinit var rl_rescueless_progressbar: RelativeLayout
    @BindView(R.id.ctb_layout)
    lateinit var ctb_layout: CommonTitleBar

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initialize()
    }

    override fun getContentViewId(): Int {
        return R.layout.rescueless_webview_activity
    }

    /**
     * Order matters: initWebView must come before loadData, which dereferences mWebView with !!,
     * and setListener must come after the popup exists.
     */
    fun initialize() {
        weekSelectPopupWindow = WeekSelectPopupWindow(this)
        // The null check keeps one controller if initialize runs more than once.
        if (showPwForUserStateCtl == null)
            showPwForUserStateCtl = ShowPwForUserStateCtl(this, ctb_layout)
        showPwForUserStateCtl?.show()
        initWebView()
        loadData()
        setListener()
    }

    /**
     * 添加监听
     */
    fun setListener() {
        // Consume all touches on the progress overlay
        rl_rescueless_progressbar.setOnTouchListener(object : View.OnTouchListener {
            // Returning true means views beneath the loading overlay get no taps while it is
            // visible.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return true
            }
        })
        weekSelectPopupWindow?.setOnSelectedWeek(object : MonthAndWeekSecPicker.OnWeekSelectedListener {
            override fun onWeekSelected(weekSecBean: WeekSecBean) {
                setWeekSelectLoadView(weekSecBean)
            }
        })
        ctb_layout.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onClickBack()
            }
        })
        tv_week_select_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The picker opens only when LogicUtils.isGotoOperation() returns true.
                if (LogicUtils.isGotoOperation()) {
                    weekSelectPopupWindow?.show()
                }
            }
        })
    }

    /**
     * 周切换刷新
     */
    fun setWeekSelectLoadView(weekSecBean: WeekSecBean) {
        // The label and the URL both use the same stime, so the shown week matches the reloaded
        // page. No loading overlay is shown on this path.
        tv_week_select_name.setText(TimeFormatUtils.getRescueLessPointWeekSelectTextView(this@RescueLessPointWebActivity, weekSecBean.stime))
        // Expects loadData to have set a non-null URL; the !! throws otherwise.
        url_str = TimeFormatUtils.getNewUrl(url_str!!, weekSecBean.stime)
        mWebView!!.loadUrl(url_str!!)
    }

    /**
     * 加载网页
     */
    fun loadData() {
        // Reads the "tag_cwebview_url" extra, the same key this screen passes on when it routes to
        // the wrong-book page.
        url_str = intent.getStringExtra("tag_cwebview_url")
        if (!StringUtils.isEmpty(url_str)) {
            // The week label starts from the time parsed out of the incoming URL, so it matches
            // the first page shown.
            tv_week_select_name.setText(TimeFormatUtils.getRescueLessPointWeekSelectTextView(this@RescueLessPointWebActivity, TimeFormatUtils.getUrlTime(url_str!!)))
        }
        val inflater = window.layoutInflater
        val title_view = inflater.inflate(R.layout.custom_webview_title_center, null)
        title_view.findViewById<TextView>(R.id.tv_custome_title).setText(getResources().getString(R.string.rescuelesspoint_title_str))
        title_view.findViewById<TextView>(R.id.tv_custome_title).setTextSize(17f)
        title_view.findViewById<TextView>(R.id.tv_custome_title).setTextColor(getResources().getColor(R.color.black))
        ctb_layout.visibility = View.VISIBLE
        ctb_layout.setCenterView(title_view)
        // A null or empty URL shows the empty view and loads nothing. Otherwise showLoading raises
        // the overlay, which onPageLoadComplete later hides.
        if (StringUtils.isEmpty(url_str)) {
            showEmpty()
        } else {
            showLoading()
            mWebView!!.loadUrl(url_str!!)
        }
    }

    override fun getMyDefaultView(): EmptyView {
        return NetworkEmptyViewProvider.getEmptyView(this)
    }

    /**
     * The empty state goes through the base class's showCustomView.
     */
    override fun showEmpty() {
        super.showCustomView()
    }

    /**
     * 初始化webview
     */
    fun initWebView() {
        // Each activity gets its own web view, attached to this screen and placed inside the
        // cwebview_layout container.
        mWebView = EWebViewEngine.getInstance().createWebView(this)
        mWebView!!.attachBaseView(this)
        mWebViewLayout.addView(mWebView!!.webView)
        mWebView!!.setOnPageListener(object : SimpleOnPageListener() {
            override fun onPageLoadComplete() {
                hideLoading()
            }

            override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
            }

            override fun onReceivedSslError(handler: SslErrorHandler, error: SslError) {
            }
        })
        // The page asks to open a URL, and it is forwarded to the wrong-book route. Nothing is
        // emitted on the subject, so the page gets no reply.
        mWebView!!.registerTask(LoadURLTask::class.java, object : OnTaskCallBack<TaskReq<LoadURLTask.Req>, ParamsOut> {
            override fun onReceive(task: TaskReq<LoadURLTask.Req>?,
                                   subject: PublishSubject<ParamsOut>?) {
                val postcard = ARouter.getInstance().build("/patriarch/intellig/wrongbook/wrongbookactivity")
                postcard.withString("tag_cwebview_url", task!!.data.url).navigation()
            }
        })
        mWebView!!.registerTask(LoginAndBindTask::class.java, object : OnTaskCallBack<TaskReq<ParamsIn>, LoginAndBindTask.Resp> {
            override fun onReceive(task: TaskReq<ParamsIn>?, subject: PublishSubject<LoginAndBindTask.Resp>?) {
                // ext is always sent as an empty JSON object.
                val ext = JsonObject()
                // Logged in means the stored token is non-empty.
                val isLogin = !TextUtils.isEmpty(UserCenter.getToken())
                val childId = SwitchChildManager.getInstance().getSuperviseChildId()
                // If no child info is found, the safe call yields null and isCertify returns
                // false.
                val isBind = isCertify(UserCenter.getChildInfo(childId)?.resouceType)
                // Emits exactly one response and then completes the subject, ending this request.
                subject!!.onNext(LoginAndBindTask.Resp(isLogin, isBind, ext))
                subject.onComplete()
                LogicUtils.isGotoOperation()
            }
        })
    }

    /**
     * Returns false for null or empty input, and true only for the exact string "1". For example,
     * "1" gives true, while "01" or " 1" give false.
     */
    fun isCertify(resouceType: String?): Boolean {
        if (TextUtils.isEmpty(resouceType)) {
            return false
        }
        return resouceType == "1"
    }

    /**
     * 返回按钮
     */
    fun onClickBack() {
        finish()
    }

    /**
     * Destroys the web view created in initWebView and hides the controller shown in initialize.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebView?.destroy()
        showPwForUserStateCtl?.hide()
    }
}
