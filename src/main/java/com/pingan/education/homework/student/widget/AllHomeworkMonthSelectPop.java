/*
 * Shows a dropdown of the current month and the six before it, worked out from the server
 * timestamp, and reports the picked month and year to a listener. initialize builds the labels,
 * sizes the window, fills a list adapter, and plays an entry animation. Tapping a row parses the
 * year and month back out of its label. The listener is called directly on each tap and on each
 * dismissal.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.allhomework.AllHomeworkSpacesItemDecoration;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;
import com.pingan.education.homework.student.main.homework.common.HomeworkUtil;

import java.util.ArrayList;
import java.util.List;

public class AllHomeworkMonthSelectPop extends PopupWindow implements PopupWindow.OnDismissListener {
    private RecyclerView recyclermonth;
    private IAllHomeworkMonthSelect mIAllHomeworkMonthSelect;
    /**
     * Row count above which the popup gets a fixed height instead of wrapping its content.
     */
    private static final int MAX_HEIGHT_SIZE = 9;

    /**
     * Passing recover as true shows the list without the entry animation.
     */
    public AllHomeworkMonthSelectPop(Context context, boolean recover, GetHomeworkListReport.Entity entity) {
        super(context);
        initialize(context, recover, entity);
    }
    private void initialize(final Context context, boolean recover, GetHomeworkListReport.Entity entity) {
        final List<String> monthList = new ArrayList<>();
        String time = HttpDataSource.getInstance().getTimeStamp();
        // With no timestamp the method returns before any content view, size or adapter is set.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Index 0 holds the month and index 1 the year.
        int[] monthAndYear = HomeworkUtil.getMonthAndYear(context, time);
        int year = monthAndYear[1];
        int month = monthAndYear[0];

        // the current month and the six months before it
        for (int i = 0; i < 7; i++) {
            // Only the last three digits of the year are kept by year % 1000. Starting from month
            // 2, the steps go to 1, then wrap to month 12 of the previous year, and end at month 8
            // after seven labels.
            monthList.add(context.getString(R.string.homework_allhomework_month_unit, (year % 1000), month));
            if (month > 1) {
                month--;
            } else {
                month = 12;
                year--;
            }
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.homework_allhomework_month_select_pop, null);
        recyclermonth = (RecyclerView) popupView.findViewById(R.id.recycler_month);

        RecyclerView recyclerViewMonth = (RecyclerView) popupView.findViewById(R.id.recycler_month);
        setWidth((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_width));

        // With seven labels built above, this always takes the wrap-content branch.
        if (monthList.size() > MAX_HEIGHT_SIZE) {
            setHeight((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_pop_height));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setContentView(popupView);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        setOutsideTouchable(true);
        // Turning off clipping lets the popup window extend past the screen edges.
        setClippingEnabled(false);
        setOnDismissListener(this);
        BaseQuickAdapter<String, BaseViewHolder> adapterMonth = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.homework_allhomework_month_selct_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, String name) {
                helper.setText(R.id.tv_month, name);

            }
        };

        adapterMonth.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tvStr = monthList.get(position);
                // The localized year and month strings act as separators. The text before the year
                // marker, plus 2000, gives the year. The trimmed text between the markers gives
                // the month. Adding 2000 undoes the year % 1000, so the round trip holds for years
                // from 2000 to 2999.
                int year = Integer.parseInt(tvStr.substring(0, tvStr.indexOf(context.getString(R.string.year)))) + 2000;
                int month = Integer.parseInt(tvStr.substring(tvStr.indexOf(context.getString(R.string.year)) + 1, tvStr.indexOf(context.getString(R.string.month))).trim());
                // The listener is called before dismiss, which then fires onDismiss and a second
                // callback, onMonthSelectDismiss.
                mIAllHomeworkMonthSelect.onMonthSelect(month, year);
                dismiss();
            }
        });
        AllHomeworkSpacesItemDecoration itemDecoration = new AllHomeworkSpacesItemDecoration((int) context.getResources().getDimension(R.dimen.homework_allhomework_item_line_width));

        recyclerViewMonth.addItemDecoration(itemDecoration);
        recyclerViewMonth.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        recyclerViewMonth.setAdapter(adapterMonth);
        // Rows are added after the adapter is attached, filling the empty adapter with the seven
        // labels.
        adapterMonth.addData(monthList);
        if (!recover) {
            Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.homework_allhomework_month_pop_in_anim);
            recyclerViewMonth.startAnimation(scaleAnimation);
        }

    }

    public void setOnAllWorkMonthSelectListener(IAllHomeworkMonthSelect listener) {
        this.mIAllHomeworkMonthSelect = listener;
    }


    @Override
    public void onDismiss() {
        // Runs on every dismissal, both after a selection and after an outside touch.
        mIAllHomeworkMonthSelect.onMonthSelectDismiss();
    }

    public interface IAllHomeworkMonthSelect {
        void onMonthSelect(int month, int year);

        void onMonthSelectDismiss();
    }
}
