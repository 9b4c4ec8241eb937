/*
 * Shows a web-based weekly report for the supervised child, with a picker to choose the week.
 * Every reload goes through setWeekSelectLoadView, which updates both week labels, shows the
 * progress overlay and builds the report view on first use. It then shows the user-state popup and
 * loads the report with child, parent and relation values. The first load, a picked week, a login
 * event and a child switch all take this path; the first and last two use the value from
 * getTimeLongForWeekLast. Event subscriptions share one composite disposable that is released in
 * onDestroy along with the report view.
 */
package com.pingan.education.parent.intellig

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.pingan.education.core.AppEventManager
import com.pingan.education.core.event.LoginEvent
import com.pingan.education.parent.R
import com.pingan.education.parent.SE_Parent
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.parent.event.EventManager
import com.pingan.education.parent.event.SwitchChildEvent
import com.pingan.education.parent.intellig.utils.TimeFormatUtils
import com.pingan.education.parent.intellig.view.WebReportView
import com.pingan.education.parent.utils.LogicUtils
import com.pingan.education.parent.utils.ShowPwForUserStateCtl
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.user.UserCenter
import com.pingan.education.widget.WeekSelectPopupWindow
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean
import com.pingan.education.widget.wheelpicker.picker.MonthAndWeekSecPicker

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@Route(path = "/patriarch/intellig/weeklyreportactivity")
class WeeklyReportActivity: BaseActivity() {

    private var webReportView: WebReportView? = null
   /**
    * Created in initView, which must run before initListener; otherwise the safe call registers no
    * week callback.
    */
   internal var weekSelectPopupWindow: WeekSelectPopupWindow? = null
    private var mNetworkErrorView: View? = null
    private var mEmptyView: View? = null
    private var showPwForUserStateCtl: ShowPwForUserStateCtl? = null
    /**
     * Holds the login and child-switch subscriptions so that onDestroy can end them together.
     */
    private val mCompositeDisposable = CompositeDisposable()

    @BindView(R.id.rl_main_layout)
    lateinit var rlMainLayout: RelativeLayout

    @BindView(R.id.mlinearlayout)
    lateinit var mlinearLayout: LinearLayout

    @BindView(R.id.vs_main_report)
    lateinit var vsMainreport: ViewStub

    @BindView(R.id.ll_intellig_content)
    lateinit var ll_intellig_content: LinearLayout
    @BindView(R.id.rl_progressbar)
    lateinit var rl_progressbar: RelativeLayout
    @BindView(R.id.rl_title_bar)
    lateinit var rl_title_bar: RelativeLayout
    @BindView(R.id.tv_week_select_name)
    lateinit var tv_week_select_name: TextView

    @BindView(R.id.tv_selected_week)
    lateinit var tv_selected_week: TextView
    @BindView(R.id.fl_back)
    lateinit var fl_back: FrameLayout
    @BindView(R.id.fl_select_week)
    lateinit var fl_select_week: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate because initialize reads the lateinit view fields, which throw
        // if they are read before being set.
        initialize()
    }


    /**
     * 初始化
     */
    internal fun initialize() {
        initView()
        initListener()
    }

    fun initView() {
        weekSelectPopupWindow = WeekSelectPopupWindow(this)
        setWeekSelectLoadView(TimeFormatUtils.getTimeLongForWeekLast())//第一次加载
    }

    fun initListener() {

        // The picked week is reported to SE_Parent before the isGotoOperation check, so it is
        // reported even when the reload is skipped.
        weekSelectPopupWindow?.setOnSelectedWeek(object : MonthAndWeekSecPicker.OnWeekSelectedListener {
            override fun onWeekSelected(weekSecBean: WeekSecBean) {
                SE_Parent.reportJ02002()
                if (LogicUtils.isGotoOperation())
                    setWeekSelectLoadView(weekSecBean)
            }

        })
        // This layout and the select-week frame open the same picker under the same gate.
        mlinearLayout.setOnClickListener {
            if (LogicUtils.isGotoOperation())
            weekSelectPopupWindow?.show()
        }
        fl_select_week.setOnClickListener {
            if (LogicUtils.isGotoOperation())
            weekSelectPopupWindow?.show()
        }
        fl_back.setOnClickListener { finish() }

        // The reload is posted with runOnUiThread because it touches views, and this handler does
        // not ensure it is already on the main thread. Login resets the view to the
        // getTimeLongForWeekLast value rather than keeping the picked week.
        AppEventManager.getInstance().subscribeLoginEvent(Consumer<LoginEvent> { runOnUiThread { setWeekSelectLoadView(TimeFormatUtils.getTimeLongForWeekLast()) }
                }).addToCompositeDisposable(mCompositeDisposable)
        // A child switch also resets to the getTimeLongForWeekLast value.
        EventManager.getInstance().subscribeSwitchChildEvent(Consumer<SwitchChildEvent>{
            runOnUiThread{
                setWeekSelectLoadView(TimeFormatUtils.getTimeLongForWeekLast())
            }
        }).addToCompositeDisposable(mCompositeDisposable)

    }

    override fun getContentViewId(): Int {
        return R.layout.intellig_fragment
    }


    fun DoneLoadView() {
        // Hides the overlay that setWeekSelectLoadView shows at the start of each reload.
        rl_progressbar.visibility = View.GONE
    }

    fun LoadingView() {
        rl_progressbar.visibility = View.VISIBLE

    }
    fun setWeekSelectLoadView(weekSecBean: WeekSecBean) {
        tv_week_select_name.text = TimeFormatUtils.setWeekSelectTextView(this,weekSecBean.stime)
        tv_selected_week.text = TimeFormatUtils.setWeekSelectTextView(this,weekSecBean.stime)
        rl_progressbar.visibility = View.VISIBLE
        // A ViewStub can be inflated only once, so the report view is created on the first load
        // and reused for every later week.
        if (webReportView == null) {

            val mView = vsMainreport.inflate()
            webReportView = WebReportView(mView, this)

        }
        if(null == showPwForUserStateCtl){
            showPwForUserStateCtl = ShowPwForUserStateCtl(this, rl_title_bar)
        }
        showPwForUserStateCtl?.show()
        // Missing values fall back: with no supervised child, childId is "0"; with no user,
        // parentId is "0"; with no child info, relationType is 1.
        val childId: String = SwitchChildManager.getInstance().getSuperviseChildId() ?: "0"
        val parentId: String = UserCenter.getUserInfo()?.personId ?: "0"
        val relationType: Int = UserCenter.getChildInfo(childId)?.relationType ?: 1
        webReportView?.loadWeb(weekSecBean,relationType,childId,parentId)

    }
    override fun onDestroy() {
        // Subscriptions are disposed first so that no event reloads the report view after it is
        // destroyed.
        mCompositeDisposable.dispose()
        webReportView?.destroy()
        super.onDestroy()
    }

}
