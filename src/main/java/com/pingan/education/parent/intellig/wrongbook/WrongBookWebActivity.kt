/*
 * Hosts a web page in an embedded web view and connects its native tasks to this screen.
 * initialize creates the user-state popup, builds the web view, wires the title bar and then calls
 * loadData, which loads the URL passed in the intent. Three task handlers link the page to native
 * code. WrongBookDataTask enables or disables the right title button. WrongSearchTask hands over a
 * subject that a tap on the right button later feeds. NativeShareTask asks for storage
 * permissions, downloads a document and opens a share popup.
 */
package com.pingan.education.parent.intellig.wrongbook

import android.Manifest
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.pingan.education.core.file.FileStorage
import com.pingan.education.core.http.core.HttpDataSource
import com.pingan.education.parent.R
import com.pingan.education.parent.intellig.wrongbook.data.WrongBookDataTask
import com.pingan.education.parent.intellig.wrongbook.data.WrongSearchTask
import com.pingan.education.parent.task.NativeShareTask
import com.pingan.education.parent.utils.LogicUtils
import com.pingan.education.parent.utils.NetworkEmptyViewProvider
import com.pingan.education.parent.utils.ShowPwForUserStateCtl
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.ui.emptyview.EmptyView
import com.pingan.education.ui.titlebar.CommonTitleBar
import com.pingan.education.utils.DownloadUtils
import com.pingan.education.utils.ShareTool
import com.pingan.education.webview.EWebViewEngine
import com.pingan.education.webview.core.EWebView
import com.pingan.education.webview.core.SimpleOnPageListener
import com.pingan.education.webview.core.data.ParamsOut
import com.pingan.education.webview.core.data.TaskReq
import com.pingan.education.webview.core.util.OnTaskCallBack
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat

@Route(path = "/patriarch/intellig/wrongbook/wrongbookactivity")
class WrongBookWebActivity : BaseActivity(){

    private var mWebView: EWebView? = null

    private var url_str:String? = null


    /**
     * Holds the subject from the most recent WrongSearchTask request. It stays null until the page
     * sends one, so a tap on the right button before then pushes nothing.
     */
    internal var mErrorSubjectSelectTaskSubject: PublishSubject<WrongSearchTask.Resp>? = null

    private var showPwForUserStateCtl : ShowPwForUserStateCtl? = null

    private var TAG = javaClass.simpleName

    /**
     * Reassigned from DownloadUtils.get() on every ShareFile call.
     */
    lateinit var mDownloadUtils: DownloadUtils
    @BindView(R.id.ctb_layout)
    lateinit var ctb_layout: CommonTitleBar

    @BindView(R.id.ll_webview_container)
    lateinit var mWebViewLayout: FrameLayout

    @BindView(R.id.rl_wrongbook_progressbar)
    lateinit var rl_wrongbook_progressbar : RelativeLayout


    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initialize()

    }
    override fun getContentViewId(): Int {
        return R.layout.wrongbook_webview_activity
    }

    fun initialize() {
        // The progress overlay swallows all touches while it is shown
        rl_wrongbook_progressbar.setOnTouchListener { v, event -> true }
        // Creates the controller only when it is still null, so a second call to initialize reuses
        // the existing one before showing it again.
        showPwForUserStateCtl?: let {
            showPwForUserStateCtl = ShowPwForUserStateCtl(this, ctb_layout)
        }
        showPwForUserStateCtl?.show()

        initWebView()

        ctb_layout.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onClickBack()
            }
        })

        ctb_layout.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (LogicUtils.isGotoOperation()) {
                    // A tap answers the page's pending WrongSearchTask with an empty response.
                    // This is how the page learns that the right button was pressed.
                    mErrorSubjectSelectTaskSubject?.onNext(WrongSearchTask.Resp(null))
                }
            }
        })
        loadData()
    }

    fun loadData(){
        // Reads the extra under the key "tag_cwebview_url"; the result is null when the extra is
        // absent.
        url_str = intent.getStringExtra("tag_cwebview_url")
        // The custom title view is inflated with no parent and then set as the title bar's center
        // view, so its layout params come from setCenterView rather than from a parent.
        window.layoutInflater.inflate(R.layout.custom_title_center, null).apply {
            findViewById<TextView>(R.id.tv_custome_title).text = resources.getString(R.string.wrong_book_title_str)
            findViewById<TextView>(R.id.tv_custome_title).textSize = 17f
            findViewById<TextView>(R.id.tv_custome_title).setTextColor(resources.getColor(R.color.black))
            ctb_layout.visibility = View.VISIBLE
            ctb_layout.setCenterView(this)
        }
        // initWebView must already have run, since mWebView is dereferenced with !!. A missing
        // extra or an empty string is not loaded: the empty view shows, with no loading indicator.
        if(StringUtils.isEmpty(url_str)) {
            showEmpty()
        } else {
            showLoading()
            mWebView!!.loadUrl(url_str!!)
        }
    }

    override fun getMyDefaultView(): EmptyView {
        return NetworkEmptyViewProvider.getEmptyView(this)
    }

    override fun showEmpty() {
        super.showCustomView()
    }

    /**
     * Must run before loadData, which dereferences mWebView with !!.
     */
    fun initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this)
        mWebView!!.attachBaseView(this)
        mWebViewLayout.addView(mWebView!!.webView)
        mWebView!!.setOnPageListener(object : SimpleOnPageListener() {
            override fun onPageLoadComplete() {
                hideLoading()
            }
            // Load errors and SSL errors hide the loading indicator and show the error view.
            override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
                hideLoading()
                showEmpty()
            }
            override fun onReceivedSslError(handler: SslErrorHandler, error: SslError) {
                hideLoading()
                showEmpty()
            }
        })
        // The right button's colour and enabled state follow isData. For example, when isData is
        // false the text turns grey and the button is disabled, so its click cannot reach
        // mErrorSubjectSelectTaskSubject.
        mWebView!!.registerTask(WrongBookDataTask::class.java,object : OnTaskCallBack<TaskReq<WrongBookDataTask.Req>, WrongBookDataTask.Resp> {
            override fun onReceive(taskReq: TaskReq<WrongBookDataTask.Req>, subject: PublishSubject<WrongBookDataTask.Resp>) {
                if(taskReq.data.isData){
                    ctb_layout.rightTextView.setTextColor(Color.parseColor("#0074FF"))
                }else{
                    ctb_layout.rightTextView.setTextColor(Color.parseColor("#999999"))
                }
                ctb_layout.rightTextView.isEnabled=taskReq.data.isData
            }
        })
        mWebView!!.registerTask(NativeShareTask::class.java, object : OnTaskCallBack<TaskReq<NativeShareTask.Req>, ParamsOut> {
            override fun onReceive(task: TaskReq<NativeShareTask.Req>, subject: PublishSubject<ParamsOut>) {
                if (LogicUtils.isGotoOperation()) {
                    // Both storage permissions must be granted before the download starts; a
                    // single accept flag covers the pair.
                    RxPermissions(this@WrongBookWebActivity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe({ accept ->
                                if(accept){
                                    // A null fileUrl is passed on as an empty string.
                                    ShareFile(task.data.fileUrl ?: "",task.data.name.toString())
                                }else{
                                    toastMessage(getString(R.string.permissions_get_failed))
                                }
                            })
                }
            }
        })
        mWebView!!.registerTask(WrongSearchTask::class.java, object : OnTaskCallBack<TaskReq<WrongSearchTask.Req>, WrongSearchTask.Resp> {
            override fun onReceive(paramsInTaskReq: TaskReq<WrongSearchTask.Req>, subject: PublishSubject<WrongSearchTask.Resp>) {
                // Each new request replaces the stored subject, so only the latest one receives
                // the button tap.
                mErrorSubjectSelectTaskSubject = subject
            }
        })
    }
    fun onClickBack() {
        finish()
    }
    /**
     * Prefers the timestamp held by HttpDataSource and falls back to the device clock only when
     * that string is empty. A non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    fun getCurrentTime(): Long {
        var currentTimeStamp =  if (TextUtils.isEmpty(HttpDataSource.getInstance().timeStamp)) {
            System.currentTimeMillis()
        } else {
            java.lang.Long.valueOf(HttpDataSource.getInstance().timeStamp)
        }
        return currentTimeStamp
    }
    fun ShareFile(netPath:String,name:String){
        val  sdf1 = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        // Only the last path segment of name is kept. For example, "dir/report" becomes "report"
        // and the file is saved as ROOT_PATH_EXTERNAL_APP/report-yyyy-MM-dd-HH-mm-ss.docx, stamped
        // with getCurrentTime().
        val fileName = File(name).name
        val filePath = FileStorage.ROOT_PATH_EXTERNAL_APP.toString()+File.separator+fileName+"-"+sdf1.format(getCurrentTime())+".docx"
        var file = File(filePath)
        // The overlay swallows touches (see initialize), so the screen is blocked until the
        // download either succeeds or fails.
        rl_wrongbook_progressbar.visibility = View.VISIBLE
        mDownloadUtils = DownloadUtils.get()
        mDownloadUtils.download(netPath, filePath, object : DownloadUtils.OnDownloadListener{
            override fun onDownloadSuccess() {
                // Hiding the overlay is posted to the UI thread because the download callbacks may
                // arrive on another thread.
                runOnUiThread { rl_wrongbook_progressbar.visibility = View.GONE }
                // The popup receives the File object built earlier from filePath, which the
                // download has just written.
                val pw = ShareWrongBookPw(this@WrongBookWebActivity,file)
                pw.setOnSelectedShareListener(object : ShareWrongBookPw.OnSelectShareListener{
                    override fun OnSelectWX(filepath: File) {
                        downloadSuc(filepath,2)
                    }

                    override fun OnSelectQQ(filepath: File) {
                        downloadSuc(filepath,1)
                    }
                })
                pw.show()

            }
            override fun onDownloading(progress: Float) {

            }
            override fun onDownloadFailed() {
                runOnUiThread { rl_wrongbook_progressbar.visibility = View.GONE }
                downloadFail()
            }


        })
    }

    /**
     * OnSelectQQ passes 1 and OnSelectWX passes 2; any other value does nothing.
     */
    fun downloadSuc(filepath: File, mShareSelect:Int){
        when (mShareSelect) {
            1 -> ShareTool.shareFileToQQ(this, filepath)
            2 -> ShareTool.shareWechatFriend(this, filepath)
        }
    }
    fun downloadFail(){
        // Shows the share-download-failure message; the overlay has already been hidden by the
        // caller.
        toastMessage(getString(R.string.share_download_fail), 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed after the base class teardown; it is null-safe in case
        // initWebView never ran.
        mWebView?.destroy()
    }
}
