/*
 * Pairs a calendar view with its presenter: the presenter loads a month's calendar data and
 * reports back through setData, toastMessage and DoneDataLoad.
 */
package com.pingan.education.widget.parcalendar

import com.pingan.education.ui.mvp.BasePresenter
import com.pingan.education.widget.calendarview.Calendar

interface ParCalendarContract {

    interface IView {

        fun setData(calendars: List<Calendar>)

        fun toastMessage(str:String)

        fun DoneDataLoad()
    }

    interface Presenter : BasePresenter {
        fun getCalendarData(classid:Long, year:Int, month:Int, type:Int)

        fun disconnectDisposable()
    }

}
