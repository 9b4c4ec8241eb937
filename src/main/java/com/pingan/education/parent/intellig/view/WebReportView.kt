/*
 * Shows the weekly report web page inside the wv_layout container of the given view and reports
 * loading progress back to the hosting activity. Construction binds the views first and then
 * creates the web view, so the container exists before the web view is added to it. loadWeb puts
 * the activity into its loading state and loads the report URL; the page listener calls
 * DoneLoadView when loading finishes. When the page sends a LoadURLTask, a routed screen opens
 * with the requested URL. destroy releases the web view created at construction.
 */
package com.pingan.education.parent.intellig.view

import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.widget.FrameLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.android.arouter.launcher.ARouter
import com.pingan.education.h5.H5Const
import com.pingan.education.parent.R
import com.pingan.education.parent.intellig.WeeklyReportActivity
import com.pingan.education.webview.EWebViewEngine
import com.pingan.education.webview.core.EWebView
import com.pingan.education.webview.core.SimpleOnPageListener
import com.pingan.education.webview.core.data.ParamsOut
import com.pingan.education.webview.core.data.TaskReq
import com.pingan.education.webview.core.util.OnTaskCallBack
import com.pingan.education.webview.task.webview.LoadURLTask
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean

import io.reactivex.subjects.PublishSubject

/**
 * webView
 */
class WebReportView(private val view: View, var weeklyReportActivity: WeeklyReportActivity) {
    @BindView(R.id.wv_layout)
    lateinit var mWebViewLayout: FrameLayout

    /**
     * Built again on every read from the current H5Const.H5_PATRIARCH_HOUSEHOLD base, followed by
     * the fixed /task/weeklyreport path.
     */
    val reportURL: String
        get() = String.format("%s/task/weeklyreport", H5Const.H5_PATRIARCH_HOUSEHOLD)

    private var mWebView: EWebView? = null

    init {
        // Must run before initWebView, which adds the web view to mWebViewLayout; that lateinit
        // field is set only by this binding.
        ButterKnife.bind(this, view)
        initWebView()
    }

    /**
     * Acts on the whole root view; GONE also removes it from layout rather than just hiding it.
     */
    fun setVisibility(isShow: Boolean) {
        view.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    fun initWebView() {
        // create webview
        mWebView = EWebViewEngine.getInstance().createWebView(weeklyReportActivity)
        // 和EWebView绑定;通过绑定,EWebView可以和native进行通讯
        mWebView!!.attachBaseView(weeklyReportActivity)
        mWebViewLayout.addView(mWebView!!.webView)
        mWebView!!.setOnPageListener(object : SimpleOnPageListener() {
            override fun onPageLoadComplete() {
                weeklyReportActivity.DoneLoadView()
            }

            override fun onReceivedSslError(handler: SslErrorHandler, error: SslError) {
            }

            override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
            }
        })
        // When the page sends this task, the page's url is passed to the rescueLesspoint route
        // under the key tag_cwebview_url.
        mWebView!!.registerTask(LoadURLTask::class.java, object : OnTaskCallBack<TaskReq<LoadURLTask.Req>, ParamsOut> {
            override fun onReceive(task: TaskReq<LoadURLTask.Req>, subject: PublishSubject<ParamsOut>) {
                val postcard = ARouter.getInstance().build("/patriarch/intellig/rescueLess/rescueLesspoint")
                postcard.withString("tag_cwebview_url", task.data.url).navigation(weeklyReportActivity)
            }
        })
    }

    fun destroy() {
        mWebView!!.destroy()
    }

    fun loadWeb(weekSecBean: WeekSecBean, role: Int, childId: String, parentId: String) {
        weeklyReportActivity.LoadingView()
        // Values are appended as they are, for example role 1, childId c1, parentId p1 and stime
        // 1000 give ".../task/weeklyreport?role=1&childId=c1&parentId=p1&startDate=1000".
        val builder = StringBuffer(reportURL).append("?")
                .append("role=").append(role.toString()).append("&")
                .append("childId=").append(childId).append("&")
                .append("parentId=").append(parentId).append("&")
                .append("startDate=").append(weekSecBean.stime.toString())

        mWebView!!.loadUrl(builder.toString())
    }
}
