/*
 * Requests the days with tasks for one month and work type, and hands them to the view as calendar
 * entries marked HAS_TASK. Each request's Disposable goes into one CompositeDisposable, which
 * disconnectDisposable and destroy both clear. Each response, successful or not, ends with
 * DoneDataLoad so the view can hide its progress bar; errors show no message.
 */
package com.pingan.education.widget.parcalendar

import com.pingan.education.core.http.api.ApiExecutor
import com.pingan.education.core.http.api.ApiSubscriber
import com.pingan.education.core.http.api.GenericResp
import com.pingan.education.widget.calendarview.Calendar
import com.pingan.education.widget.calendarview.pcustomcalendar.PatriarchCalendarEnum
import com.pingan.education.widget.parcalendar.data.api.RequestCalendarData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

class ParCalendarPresenter : ParCalendarContract.Presenter {

    companion object {
        private val TAG = ParCalendarPresenter::class.java.simpleName
    }

    private val mView: ParCalendarContract.IView
    /**
     * Parses each day string from the response; only the day of month is taken from the result.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    constructor(mView: ParCalendarContract.IView) {
        this.mView = mView
    }

    private val mDisposables = CompositeDisposable()

    override fun init() {

    }

    override fun destroy() {
        mDisposables.clear()
    }

    override fun getCalendarData(classid: Long, year:Int, month:Int, type:Int) {
        var  parRequest = RequestCalendarData(classid, year, month, type)
        // The returned Disposable is kept so that dismissing the popup can clear the request
        // before it completes.
        var disposable: Disposable = ApiExecutor.execute(parRequest.build(), object : ApiSubscriber<GenericResp<RequestCalendarData.Entity>>() {
            override fun onNext(reqdata: GenericResp<RequestCalendarData.Entity>) {
                // On success the converted days are sent to the view; otherwise the server's
                // message is shown as a toast. Both paths then call DoneDataLoad.
                if (reqdata.isSuccess()) {
                    mView.setData(getCalendar(reqdata.getBody()))
                    mView.DoneDataLoad()
                } else {
                    mView.toastMessage(reqdata.getMessage())
                    mView.DoneDataLoad()
                }
            }

            override fun onError(t: Throwable) {
                mView.DoneDataLoad()
            }
        })
        mDisposables.add(disposable)
    }

    override fun disconnectDisposable() {
        // Cleared, not disposed, so the popup can load again when it is shown anew.
        mDisposables.clear()
    }

    /**
     * Returns an empty list when the body or its months list is null. Year and month come from
     * each month entry's yearX and monthX, and only the day comes from the parsed string; a day
     * string ending in "-07" yields day 7.
     */
    private fun getCalendar(reqdata: RequestCalendarData.Entity?): List<Calendar> {
        var calendar: MutableList<Calendar> = ArrayList()

        if (reqdata != null && reqdata!!.months != null) {
            var size = reqdata!!.months.size

            for (idx in 0 until size) {

                var year = reqdata!!.months.get(idx).yearX
                var month = reqdata!!.months.get(idx).monthX

                var sizeDays = reqdata!!.months.get(idx).days.size

                for (i in 0 until sizeDays) {
                    var date = sdf.parse(reqdata!!.months.get(idx).days.get(i))
                    var date_calendar = java.util.Calendar.getInstance()
                    date_calendar.setTime(date)
                    calendar.add(ParCalendarPopupWindow.getSchemeCalendar(year, month, date_calendar.get(java.util.Calendar.DAY_OF_MONTH), PatriarchCalendarEnum.HAS_TASK))
                }
            }
        }

        return calendar
    }
}
