/*
 * A dropdown of homework status filters in which each row shows a label followed by a count, and
 * the selected status is highlighted. The selection lives in a public static field, so it outlives
 * each popup instance. Tapping a row reports its status to the listener and dismisses, which then
 * reports the dismissal too. setData swaps the rows after construction.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;

import java.util.List;

public class AllHomeworkStatusSelectPop extends PopupWindow implements PopupWindow.OnDismissListener {
    private IAllHomeworkStatusSelect mIAllHomeworkStatusSelect;
    private List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> mData;
    private static final int MAX_HEIGHT_SIZE = 9;
    /**
     * Status value that stands for no filter; it is the starting selection.
     */
    public static final int STATUS_ALL = 15;
    /**
     * Shared by every instance and read by convert on each bind. The popup never writes it, so
     * callers must update it for the highlight to move.
     */
    public static int mStatusSelect = STATUS_ALL;
    /**
     * Both colors are looked up once here, so convert only assigns them.
     */
    private int mColor_33A4FE, mColor_999999;
    private BaseQuickAdapter<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean, BaseViewHolder> mAdapter;

    /**
     * data must not be null, because initialize reads its size.
     */
    public AllHomeworkStatusSelectPop(Context context, List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> data) {
        super(context);
        mData = data;
        initialize(context);
    }

    /**
     * Relies on the adapter that the constructor creates; setNewData replaces the adapter's list
     * with the given one.
     */
    public void setData(List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> data) {
        mData = data;
        mAdapter.setNewData(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void initialize(final Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.homework_allhomework_month_select_pop, null);

        mColor_33A4FE = context.getResources().getColor(R.color.homework_33A4FE);
        mColor_999999 = context.getResources().getColor(R.color.homework_999999);

        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_month);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        setWidth((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_width));

        // With nine rows or fewer, the popup wraps its content.
        if (mData.size() <= MAX_HEIGHT_SIZE) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setContentView(popupView);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setOnDismissListener(this);

        mAdapter = new BaseQuickAdapter<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean, BaseViewHolder>(R.layout.homework_allhomework_status_selct_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean item) {
                TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
                // Label and count are joined with no separator, so a label "Done" with count 3
                // shows "Done3".
                tv_status.setText(new StringBuilder(item.getLabel()).append(item.getCount()));
                if (item.getStatus() == mStatusSelect) {
                    tv_status.setTextColor(mColor_33A4FE);
                } else {
                    tv_status.setTextColor(mColor_999999);
                }
            }
        };


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The status is read from mData, which setData keeps in step with the adapter's
                // list, so positions line up.
                mIAllHomeworkStatusSelect.onStatusSelect(mData.get(position).getStatus());
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        recyclerView.setAdapter(mAdapter);
        // The adapter was built with no list, so this fills it with mData after it is attached.
        mAdapter.addData(mData);
        // The entry animation plays on every construction, with no option to skip it.
        Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.homework_allhomework_month_pop_in_anim);
        recyclerView.startAnimation(scaleAnimation);
    }

    public void setOnAllWorkMonthSelectListener(IAllHomeworkStatusSelect listener) {
        this.mIAllHomeworkStatusSelect = listener;
    }


    @Override
    public void onDismiss() {
        // Runs on every dismissal, so after a tap the listener gets onStatusSelect followed by
        // onStatusSelectDismiss.
        mIAllHomeworkStatusSelect.onStatusSelectDismiss();
    }

    public interface IAllHomeworkStatusSelect {
        void onStatusSelect(int status);

        void onStatusSelectDismiss();
    }
}
