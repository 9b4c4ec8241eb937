/*
 * Stacks a weekday header and a custom-drawn month grid in a vertical LinearLayout, and keeps the
 * shown year and month, today and the selected day as fields of the outer view. The inner
 * MonthView holds no dates of its own. On every measure and draw it reads mYear, mMonth,
 * mSelected, mToday and mSchemeDates, and it turns taps and horizontal flings into calls to
 * selectDay and moveMonth. Those two methods update the state, ask the grid to redraw (and to
 * relayout on a month change), then call the matching listeners. A month listener set after the
 * first attach misses the one-time initial month report.
 */
package com.pingan.education.widget.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pingan.education.mqtt.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Month calendar: a WeekBar over a grid of the days of one month, weeks starting on Sunday. Today
 * is highlighted, the selected day is circled, and every day that has an entry in the scheme map
 * (keyed by Calendar.toString()) gets a dot. A tap selects a day; a horizontal swipe moves to the
 * next or previous month. The month shown when the view is first attached is reported to the
 * month listener, so a host can title and load it.
 *
 * The week bar is a plain WeekBar unless the layout names a WeekBar subclass in
 * app:week_bar_view; that class is built through its (Context) constructor.
 */
public class CalendarView extends LinearLayout {

    /**
     * Sunday as java.util.Calendar numbers it (1). Both the grid's blank leading cells and the
     * week bar's first label derive from it, so changing it here moves both together.
     */
    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    private final WeekBar mWeekBar;
    private final MonthView mMonthView;

    /**
     * Shown month as a year plus a month from 1 to 12; after construction only moveMonth changes
     * it.
     */
    private int mYear;
    private int mMonth;
    /**
     * Filled once in the constructor from the device clock, so the highlighted day is the day the
     * view was created.
     */
    private final Calendar mToday = new Calendar();
    /**
     * Starts as today and is built by newCalendar, so it can lie in a month other than the shown
     * one; then no cell is circled.
     */
    private Calendar mSelected;
    private Map<String, Calendar> mSchemeDates = new HashMap<>();
    /**
     * Guards onAttachedToWindow so that detaching and reattaching the view does not report the
     * month again.
     */
    private boolean mHasReportedMonth;

    private OnDateSelectedListener mOnDateSelectedListener;
    private OnMonthChangeListener mOnMonthChangeListener;
    private OnYearChangeListener mOnYearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        String weekBarClass = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
            a.recycle();
        }
        mWeekBar = createWeekBar(context, weekBarClass);
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called after the bar is added; the default bar builds its seven labels here, starting
        // with Sunday.
        mWeekBar.onWeekStartChange(WEEK_START);

        mMonthView = new MonthView(context);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday.setYear(now.get(java.util.Calendar.YEAR));
        // java.util.Calendar counts months from 0, while this view and its listeners use 1 to 12.
        mToday.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mToday.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mYear = mToday.getYear();
        mMonth = mToday.getMonth();
        mSelected = newCalendar(mYear, mMonth, mToday.getDay());
    }

    /**
     * A null or empty name gives the default bar. Otherwise the class is loaded by name and its
     * public (Context) constructor is called. A missing class, a missing constructor or a
     * constructor that throws is rethrown as IllegalArgumentException with the cause attached.
     */
    private static WeekBar createWeekBar(Context context, String className) {
        if (TextUtils.isEmpty(className)) {
            return new WeekBar(context);
        }
        try {
            return (WeekBar) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("week_bar_view " + className + " is not a WeekBar with a (Context) constructor", e);
        }
    }

    /**
     * When the scheme map has an entry under this day's toString() key, only that entry's scheme
     * is copied onto the new day, so listeners get the mark together with the date.
     */
    private Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = mSchemeDates.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
        }
        return calendar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports the starting month on the first attach only, so a host listening from before
        // attach can title and load it once.
        if (!mHasReportedMonth) {
            mHasReportedMonth = true;
            if (mOnMonthChangeListener != null) {
                mOnMonthChangeListener.onMonthChange(mYear, mMonth);
            }
        }
    }

    /**
     * Replaces the marked days; keys are Calendar.toString() of the marked day.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // A null map becomes an empty one, so newCalendar and onDraw need no null check. Only the
        // grid is redrawn; the selected day keeps the scheme it was built with.
        mSchemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        mMonthView.invalidate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mOnYearChangeListener = listener;
    }

    /**
     * Moves the shown month by delta months and reports the new month, and the new year when it
     * changed.
     */
    private void moveMonth(int delta) {
        int oldYear = mYear;
        // Counts months from year zero, so crossing a year boundary is plain division. Example:
        // December 2023 plus 1 gives 2023*12 + 11 + 1 = 24288, which is year 2024 and month 0 + 1
        // = January. January 2024 minus 1 gives 24287, which is year 2023 and month 11 + 1 =
        // December.
        int index = mYear * 12 + (mMonth - 1) + delta;
        mYear = index / 12;
        mMonth = index % 12 + 1;
        // Relayout is needed because a month spans 4, 5 or 6 rows, and the grid height comes from
        // the row count.
        mMonthView.requestLayout();
        mMonthView.invalidate();
        // The month listener fires first; the year listener follows only when the move crossed
        // into another year.
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(mYear, mMonth);
        }
        if (mYear != oldYear && mOnYearChangeListener != null) {
            mOnYearChangeListener.onYearChange(mYear);
        }
    }

    private void selectDay(int day) {
        // The day must lie in 1..daysInMonth of the shown month, and dayAt only hands over such
        // values. isClick is always true because a tap is the only way a day gets selected.
        mSelected = newCalendar(mYear, mMonth, day);
        mMonthView.invalidate();
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(mSelected, true);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /**
         * @param month 1 to 12
         */
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * The day grid of the shown month.
     */
    private class MonthView extends View {
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Row height of 44dp in pixels; onMeasure also uses it as the wanted cell width.
         */
        private final int mCellHeight;
        private final float mDotRadius;
        private final GestureDetector mGestureDetector;
        /**
         * Reused in every onDraw to build the scheme lookup key for each day, instead of
         * allocating one per cell per frame.
         */
        private final Calendar mKey = new Calendar();

        MonthView(Context context) {
            super(context);
            mCellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
            mDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            mShapePaint.setStyle(Paint.Style.FILL);
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event makes onTouchEvent return true for it. The view then
                    // keeps receiving the move and up events that taps and flings are detected
                    // from.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int day = dayAt(e.getX(), e.getY());
                    if (day > 0) {
                        selectDay(day);
                    }
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Only a mainly horizontal fling changes the month: a leftward fling (negative
                    // velocityX) shows the next month, a rightward one the previous.
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        moveMonth(velocityX < 0 ? 1 : -1);
                        return true;
                    }
                    return false;
                }
            });
        }

        private int firstDayOffset() {
            java.util.Calendar first = java.util.Calendar.getInstance();
            // clear() drops the current time and other fields, so the set date alone decides the
            // weekday.
            first.clear();
            first.set(mYear, mMonth - 1, 1);
            // Number of blank cells before day 1, from 0 to 6. Example: a month whose first day is
            // a Wednesday (DAY_OF_WEEK 4) gives (4 - 1 + 7) % 7 = 3.
            return (first.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7;
        }

        private int daysInMonth() {
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(mYear, mMonth - 1, 1);
            // The library handles month lengths and leap years: February 2024 gives 29 and
            // February 2023 gives 28.
            return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }

        private int rowCount() {
            // Cells needed, rounded up to whole weeks. Example: offset 6 with 31 days gives (6 +
            // 31 + 6) / 7 = 6 rows; a 28-day February starting on Sunday gives (0 + 28 + 6) / 7 =
            // 4.
            return (firstDayOffset() + daysInMonth() + 6) / 7;
        }

        /**
         * Day of the shown month under the point, or 0 for an empty cell.
         */
        private int dayAt(float x, float y) {
            float cellWidth = getWidth() / 7f;
            int col = (int) (x / cellWidth);
            // A row past the last week still gives a day above daysInMonth, which is rejected
            // below, so no upper row check is needed.
            int row = (int) (y / mCellHeight);
            if (col < 0 || col > 6 || row < 0) {
                return 0;
            }
            // Example: a width of 700 px gives cells 100 px wide. With 132 px rows and offset 3, a
            // tap at (450, 150) falls in column 4, row 1, so day = 7 + 4 - 3 + 1 = 9.
            int day = row * 7 + col - firstDayOffset() + 1;
            return day >= 1 && day <= daysInMonth() ? day : 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Asks for square cells (seven row heights wide) but accepts whatever width the parent
            // imposes; dayAt and onDraw divide the real width by seven.
            int width = resolveSize(mCellHeight * 7, widthMeasureSpec);
            int height = resolveSize(mCellHeight * rowCount(), heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cellWidth = getWidth() / 7f;
            int offset = firstDayOffset();
            int days = daysInMonth();
            // Example: 100 px wide and 132 px tall cells with a 6 px dot give a circle radius of
            // 50 - 12 = 38 px.
            float radius = Math.min(cellWidth, mCellHeight) / 2f - mDotRadius * 2;
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            for (int day = 1; day <= days; day++) {
                // Cell index counts the blank leading cells; cell % 7 is the column and cell / 7
                // the row.
                int cell = offset + day - 1;
                float cx = (cell % 7) * cellWidth + cellWidth / 2f;
                float cy = (cell / 7) * mCellHeight + mCellHeight / 2f;

                boolean selected = mSelected != null && mSelected.getYear() == mYear
                        && mSelected.getMonth() == mMonth && mSelected.getDay() == day;
                boolean today = mToday.getYear() == mYear && mToday.getMonth() == mMonth && mToday.getDay() == day;
                // Selection wins over today: the selected day gets a filled circle and white text,
                // while today otherwise only gets coloured text.
                if (selected) {
                    mShapePaint.setColor(0xff21cc65);
                    canvas.drawCircle(cx, cy, radius, mShapePaint);
                    mTextPaint.setColor(0xffffffff);
                } else if (today) {
                    mTextPaint.setColor(0xff0074ff);
                } else {
                    mTextPaint.setColor(0xff333333);
                }
                // Subtracting half of ascent plus descent moves the baseline so the glyphs are
                // centred on cy.
                canvas.drawText(String.valueOf(day), cx, cy - (metrics.ascent + metrics.descent) / 2f, mTextPaint);

                mKey.setYear(mYear);
                mKey.setMonth(mMonth);
                mKey.setDay(day);
                if (mSchemeDates.containsKey(mKey.toString())) {
                    // The dot sits just below the number's descent. It is white on the selected
                    // circle and red elsewhere, so it shows on either background.
                    mShapePaint.setColor(selected ? 0xffffffff : 0xffff5353);
                    canvas.drawCircle(cx, cy + metrics.descent + mDotRadius * 2, mDotRadius, mShapePaint);
                }
            }
        }
    }
}
