/*
 * Shows a drop-down popup that lists five numbered labels and reports which row was tapped. The
 * constructor fills the list, inflates the layout, sizes and configures the window, and attaches
 * an adapter. The adapter's click handler calls onItemSelect and then dismisses the popup. That
 * dismissal runs onDismiss, which calls onSelectDismiss, so a row tap produces both callbacks in
 * that order, while a tap outside produces only onSelectDismiss. setOnItemSelectListener must be
 * called before the popup is shown, because both paths call the listener directly.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.allhomework.AllHomeworkSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectChapterPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {


    /**
     * Row labels, filled once in initialize; a position passed to the listener is an index into
     * this list.
     */
    private List<String> mDatas = new ArrayList<>();
    public IChapterSelect mItemSelectListener;
    private Context context;


    public interface IChapterSelect {
        void onItemSelect(int position);

        void onSelectDismiss();
    }


    public static final int STATUS_ALL = 15;
    /**
     * Row count above which the popup gets a fixed height from a dimension resource instead of
     * wrapping its content.
     */
    private static final int MAX_HEIGHT_SIZE = 9;

    public SelectChapterPopWindow(Context context) {
        super(context);
        this.context = context;
        initialize(context);
    }

    private void initialize(Context mContext) {

        // i runs from 1 to 5, so there are five rows at positions 0 to 4.
        for (int i = 1; i < 6; i++) {
            mDatas.add("第" + i + "章");
        }

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.homework_chapter_select_pop, null);
        RecyclerView recyclerViewItem = popupView.findViewById(R.id.recycler_item);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With five rows, 5 > 9 is false, so the height always wraps the list here.
        if (mDatas.size() > MAX_HEIGHT_SIZE) {
            setHeight((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_pop_height));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setContentView(popupView);

        // With a background drawable set and outside touch enabled, a tap outside the popup closes
        // it and goes through onDismiss.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        setOutsideTouchable(true);
        // Turning clipping off lets the popup sit partly past the screen edges instead of being
        // pushed back inside them.
        setClippingEnabled(false);
        setOnDismissListener(this);


        BaseQuickAdapter<String, BaseViewHolder> adapterChapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.homework_chapter_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, String name) {
                helper.setText(R.id.tv_select_item, name);
            }
        };

        adapterChapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String name = mDatas.get(position);
                // The adapter holds the same labels in the same order as mDatas, so the adapter
                // position is also the mDatas index.
                mItemSelectListener.onItemSelect(position);
                dismiss();
            }
        });


        AllHomeworkSpacesItemDecoration itemDecoration = new AllHomeworkSpacesItemDecoration((int) context.getResources().getDimension(R.dimen.homework_allhomework_item_line_width));
        recyclerViewItem.addItemDecoration(itemDecoration);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        recyclerViewItem.setAdapter(adapterChapter);
        adapterChapter.addData(mDatas);


    }


    @Override
    public void onDismiss() {
        // Runs after every dismissal, including the one that the row click handler triggers right
        // after onItemSelect.
        mItemSelectListener.onSelectDismiss();
    }


    public void setOnItemSelectListener(IChapterSelect mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }


}
