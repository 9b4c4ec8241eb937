/*
 * Works out Saturday-to-Friday weeks with a Calendar, formats them for display, and reads or
 * rewrites the startDate value in &-separated URLs. Each week method steps back from an instant to
 * the latest Saturday, keeping its time of day, then forward six days to Friday. Labels use a
 * Chinese numeric pattern when the locale language is zh and an English month-abbreviation pattern
 * otherwise, through the shared formatters below.
 */
package com.pingan.education.parent.intellig.utils

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.StringUtils
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtils {

    /**
     * Uses the default locale; sdf2 is pinned to English so its month abbreviations never follow
     * the device language.
     */
    internal var sdf1 = SimpleDateFormat("M月d日")
    internal var sdf2 = SimpleDateFormat("MMM d", Locale.ENGLISH)

    internal var sdf3 = SimpleDateFormat("M/d")

    /**
     * @param context
     * @return 日期格式
     */
    fun setWeekSelectTextView(context: Context, time: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        var w = cal.get(Calendar.DAY_OF_WEEK) //今天的星期
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so subtracting w lands on the latest Saturday:
        // Wednesday gives w=4 and goes back four days, Saturday gives 0 and stays.
        if (w < 0 || w == Calendar.SATURDAY) w = 0 //周六记为第零天
        cal.add(Calendar.DAY_OF_MONTH, -w) //获取不同的星期，只要在这个基础上加或减就行了
        val stime = cal.timeInMillis
        cal.add(Calendar.DAY_OF_MONTH, 6)
        val etime = cal.timeInMillis

        // Only the exact language code zh picks M月d日-M月d日; every other language gets MMM d - MMM
        // d.
        val time_str = if (StringUtils.equals(getLocale(context).language, "zh")) {
            sdf1.format(stime) + "-" + sdf1.format(etime)
        } else {
            sdf2.format(Date(stime)) + " - " + sdf2.format(etime)
        }
        return time_str
    }

    /**
     * @param context
     * @return 日期格式
     */
    fun getRescueLessPointWeekSelectTextView(context: Context, time: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        var w = cal.get(Calendar.DAY_OF_WEEK) //今天的星期
        if (w < 0 || w == Calendar.SATURDAY) w = 0 //周六记为第零天
        cal.add(Calendar.DAY_OF_MONTH, -w) //获取不同的星期，只要在这个基础上加或减就行了
        val stime = cal.timeInMillis
        cal.add(Calendar.DAY_OF_MONTH, 6)
        val etime = cal.timeInMillis

        val time_str = if (StringUtils.equals(getLocale(context).language, "zh")) {
            // Same week as setWeekSelectTextView; only the Chinese branch differs, using M/d -
            // M/d.
            sdf3.format(stime) + " - " + sdf3.format(etime)
        } else {
            sdf2.format(Date(stime)) + " - " + sdf2.format(etime)
        }
        return time_str
    }

    fun getNewUrl(url: String, newTime: Long): String {
        val mStrList = url.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val sb = StringBuilder()
        val size = mStrList.size
        for (i in 0 until size) {
            var appendStr = mStrList[i]
            // Any segment beginning with startDate is replaced whole, so the rebuilt URL keeps
            // every other segment in its order.
            if (appendStr.startsWith("startDate")) {
                appendStr = "startDate=" + newTime
            }
            sb.append(appendStr).append("&")
        }
        // Removes the & appended after the last segment.
        var s = sb.toString().substring(0, sb.toString().length - 1)
        return s
    }

    fun getTimeLongForWeek(): WeekSecBean {
        val time: Long = System.currentTimeMillis()

        var etimes: Long = 0
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        var w = cal.get(Calendar.DAY_OF_WEEK) //今天的星期
        if (w < 0 || w == Calendar.SATURDAY) w = 0 //周六记为第零天
        cal.add(Calendar.DAY_OF_MONTH, -w) //获取不同的星期，只要在这个基础上加或减就行了
        cal.add(Calendar.DAY_OF_MONTH, 6)
        etimes = cal.timeInMillis
        // cal sits on Friday after the line above, so it is reset to now and moved back w days
        // again for the Saturday start.
        cal.timeInMillis = time
        cal.add(Calendar.DAY_OF_MONTH, -w)

        val mDateBean = WeekSecBean(cal.timeInMillis, etimes)
        return mDateBean
    }

    fun getUrlTime(url: String): Long {
        var time = 0L
        val idList = url.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val size = idList.size
        for (i in 0 until size) {
            if (idList[i].startsWith("startDate")) {
                // If several segments start with startDate the last wins; none leaves 0, and a
                // non-numeric value makes toLong throw NumberFormatException.
                time = idList[i].replace("startDate=", "").toLong()
            }
        }
        return time
    }

    fun getTimeLongForWeekLast(): WeekSecBean {
        val time = System.currentTimeMillis()
        var stime: Long = 0
        var etime: Long = 0
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        var w = cal.get(Calendar.DAY_OF_WEEK) //今天的星期
        if (w < 0 || w == Calendar.SATURDAY) w = 0 //周六记为第零天
        cal.add(Calendar.DAY_OF_MONTH, -w) //获取不同的星期，只要在这个基础上加或减就行了
        // Seven more days back reaches the previous week's Saturday, and the +6 below reaches its
        // Friday.
        cal.add(Calendar.DAY_OF_MONTH, -7)
        stime = cal.timeInMillis
        cal.add(Calendar.DAY_OF_MONTH, 6)
        etime = cal.timeInMillis

        val mDateBean = WeekSecBean(stime, etime)
        return mDateBean
    }

    fun getLocale(context: Context): Locale {
        // Configuration.locales exists from API 24; older releases only have the single locale
        // field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
    }

    fun getXAxisValueFormat(context: Context, index: Int, time: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // index counts days on from time: index 0 labels time itself, and index 3 from a Saturday
        // labels the Tuesday.
        cal.add(Calendar.DAY_OF_MONTH, index)
        val result = if (StringUtils.equals(getLocale(context).language, "zh")) {
            sdf1.format(cal.timeInMillis)
        } else {
            sdf2.format(cal.timeInMillis)
        }
        return result
    }
}
