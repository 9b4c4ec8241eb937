/*
 * Shows a full-screen popup with a calendar that marks days returned by the server for one child
 * and work type. The calendar view reports month changes here. Each change rewrites the header
 * label, in English month format when the device language is not Chinese, and asks the presenter
 * for that month. The presenter answers through setData, toastMessage and DoneDataLoad. isLoading
 * links netloadData, a delayed progress check and DoneDataLoad, so the progress bar appears only
 * for slow loads. Dismissing the popup clears any requests still in flight.
 */
package com.pingan.education.widget.parcalendar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.pingan.education.mqtt.R
import com.pingan.education.widget.calendarview.Calendar
import com.pingan.education.widget.calendarview.CalendarView
import com.pingan.education.widget.calendarview.CalendarView.OnDateSelectedListener
import com.pingan.education.widget.calendarview.CalendarView.OnMonthChangeListener
import com.pingan.education.widget.calendarview.CalendarView.OnYearChangeListener
import com.pingan.education.widget.calendarview.pcustomcalendar.PatriarchCalendarEnum
import com.pingan.education.widget.parcalendar.data.api.WorkTypeEnum
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts both as the contract's view and as the listener for its own calendar view, so month changes
 * drive the data loading.
 */
class ParCalendarPopupWindow:PopupWindow,OnDateSelectedListener,OnYearChangeListener, OnMonthChangeListener, ParCalendarContract.IView{
    /**
     * Set true by netloadData and false by DoneDataLoad; the delayed runnable reads it to decide
     * whether the progress bar should appear.
     */
    internal var isLoading = false

    companion object {
        /**
         * Builds one marked day whose scheme is the enum's string form; the presenter uses it with
         * HAS_TASK for each day the server lists.
         */
        fun getSchemeCalendar(year:Int, month:Int, day:Int, penum:PatriarchCalendarEnum):Calendar{
            val calendar = Calendar()
            calendar.year = year
            calendar.month = month
            calendar.day = day
            calendar.scheme = penum.toString()
            return calendar
        }
    }
    internal var mContext:Context
    internal var type:WorkTypeEnum = WorkTypeEnum.TAG_HOMEWORK
    /**
     * Sent as the classid argument of getCalendarData.
     */
    internal var childid: Long
    /**
     * sdf1 parses the year-month label built in onMonthChange; sdf2 reformats that date as an
     * abbreviated English month followed by the year.
     */
    internal lateinit var sdf1: SimpleDateFormat
    internal lateinit var sdf2: SimpleDateFormat
    internal lateinit var contentView: View
    internal var mCalendarView: CalendarView? = null
    internal lateinit var rl_progressbar: RelativeLayout
    internal lateinit var textView_year_month: TextView

    internal lateinit var parCalendarPresenter: ParCalendarContract.Presenter

    internal lateinit var mHandler:Handler

    /**
     * The popup is MATCH_PARENT in both dimensions. Its own listeners are registered on the
     * calendar view here, and the public setters below replace them.
     */
    constructor(mContext:Context, type:WorkTypeEnum = WorkTypeEnum.TAG_HOMEWORK, childid: Long):super(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT){
        this.mContext = mContext
        this.type = type
        this.childid = childid
        sdf1 = SimpleDateFormat("yyyy年MM月")
        sdf2 = SimpleDateFormat("MMM yyyy", Locale.ENGLISH) // ENGLISH
        contentView = LayoutInflater.from(this.mContext).inflate(R.layout.calendar_patriarch_popup, null)
        mCalendarView = contentView.findViewById(R.id.calendarView)
        rl_progressbar =  contentView.findViewById(R.id.rl_progressbar)
        mCalendarView!!.setOnDateSelectedListener(this)
        mCalendarView!!.setOnYearChangeListener(this)
        mCalendarView!!.setOnMonthChangeListener(this)
        setContentView(contentView)

        isFocusable = true
        isTouchable = true
        // An empty ColorDrawable has colour 0, so the popup gets a transparent background.
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.popwin_top_anim_style

        var rl_dismiss:RelativeLayout = contentView.findViewById(R.id.rl_dismiss)
        // Routes through the overridden dismiss, so tapping this area also clears pending
        // requests.
        rl_dismiss.setOnClickListener( View.OnClickListener {
            if (isShowing){
                dismiss()
            }
        })

        textView_year_month = contentView.findViewById(R.id.tv_year_month)
        parCalendarPresenter = ParCalendarPresenter(this)
        // Handler() binds to the constructing thread's Looper, so the popup must be built on a
        // thread that has one, such as the main thread.
        mHandler = Handler()
    }

    /**
     * These setters replace this popup as listener. If the month listener is replaced,
     * onMonthChange here stops running, so the label and loading no longer update.
     */
    fun setOnDateSelectedListener(onDateSelectedListener: OnDateSelectedListener) {
        if (mCalendarView != null) {
            mCalendarView!!.setOnDateSelectedListener(onDateSelectedListener)
        }
    }

    fun setOnYearChangeListener(onYearChangeListener: OnYearChangeListener) {
        if (mCalendarView != null) {
            mCalendarView!!.setOnYearChangeListener(onYearChangeListener)
        }
    }

    fun setOnMonthChangeListener(onMonthChangeListener: OnMonthChangeListener) {
        if (mCalendarView != null) {
            mCalendarView!!.setOnMonthChangeListener(onMonthChangeListener)
        }
    }

    /**
     * Returns the primary locale: the first entry of the locale list on API 24 and above,
     * otherwise the single legacy locale.
     */
    fun getLocale():Locale{
        var locale:Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = mContext.resources.configuration.locales.get(0)
        } else {
            locale = mContext.resources.configuration.locale!!
        }

        return locale
    }

    /**
     * Acts as a toggle: a second call while showing closes the popup instead.
     */
    fun show(){
        if (isShowing == false){
            // Anchored at top-left with zero offsets, so the full-size popup covers the window.
            showAtLocation(contentView, Gravity.LEFT or Gravity.TOP, 0, 0)
        }else{
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing disposes the outstanding subscriptions, so the presenter does not call back
        // into the closed popup.
        parCalendarPresenter.disconnectDisposable()
        // destroy only clears the container that disconnectDisposable has already cleared.
        parCalendarPresenter.destroy()
    }

    /**
     * Marks loading, schedules the slow-load check, then sends the request with type.index as the
     * numeric work type.
     */
    fun netloadData(year: Int, month: Int){

        isLoading = true
        // Only show the progress bar if loading takes longer than 500 ms
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if(isLoading){
                    rl_progressbar.visibility = View.VISIBLE
                }
            }
        }, 500)

        parCalendarPresenter.getCalendarData(childid, year, month, type.index)

    }

    /**
     * The presenter calls this on success, on failure and on error. Clearing the flag here means a
     * delayed check that has not run yet will not show the bar.
     */
    override fun DoneDataLoad() {
        isLoading = false
        rl_progressbar.visibility = View.GONE
    }

    override fun toastMessage(str: String) {
        ToastUtils.showShort(str)
    }

    /**
     * Keys each day by its toString. Entries with equal keys keep only the last one. The new map
     * replaces the marked days, and invalidate redraws the calendar.
     */
    override fun setData(calendars: List<Calendar>) {
        var map = HashMap<String, Calendar>()
        var size = calendars.size
        for(idx in 0 until size){
            map.put(calendars.get(idx).toString(), calendars.get(idx))
        }

        mCalendarView!!.setSchemeDate(map)
        mCalendarView!!.invalidate()
    }

    override fun onYearChange(year: Int) {

    }

    /**
     * Builds a Chinese-style year-month label and parses it with sdf1. For a non-Chinese language
     * it is reformatted with sdf2, so month 3 shows as "Mar" followed by the year. If parsing
     * fails, the unformatted label is kept.
     */
    override fun onMonthChange(year: Int, month: Int) {

        var date_str = year.toString()+ "年" + month.toString() + "月"
        try {
            var date: Date = sdf1.parse(date_str)

            if (StringUtils.equals(getLocale().getLanguage(), "zh") == false){
                date_str =  sdf2.format(date)
            }
        }catch (e:ParseException){
            LogUtils.e(e)
        }

        textView_year_month.text = date_str

        // Every month change starts a fresh load for that month.
        netloadData(year, month)
    }

    override fun onDateSelected(calendar: Calendar, isClick: Boolean) {
    }

}
