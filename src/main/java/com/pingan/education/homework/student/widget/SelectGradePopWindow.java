/*
 * Builds a popup with a vertical list of five numbered labels and reports the tapped row's
 * position through IGradeSelect. All setup runs in the constructor: the labels are built, the
 * window is sized and made dismissible by outside taps, and an adapter is attached. A row tap
 * calls onItemSelect and then dismisses the popup, and the dismissal calls onSelectDismiss through
 * this object's OnDismissListener. The listener has to be registered with setOnItemSelectListener
 * before the popup is shown, because neither callback path checks it.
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

public class SelectGradePopWindow extends PopupWindow implements PopupWindow.OnDismissListener {


    /**
     * Labels shown as rows; positions reported to the listener refer to this list.
     */
    private List<String> mDatas = new ArrayList<>();
    public IGradeSelect mItemSelectListener;
    private Context context;


    public interface IGradeSelect {
        void onItemSelect(int position);

        void onSelectDismiss();
    }


    public static final int STATUS_ALL = 15;
    /**
     * Threshold on the row count. More rows than this switch the popup to a fixed height from a
     * dimension resource.
     */
    private static final int MAX_HEIGHT_SIZE = 9;

    public SelectGradePopWindow(Context context) {
        super(context);
        this.context = context;
        initialize(context);
    }

    private void initialize(Context mContext) {

        // Loop bounds 1 and 6 give labels for 1 through 5, that is, five rows.
        for (int i = 1; i < 6; i++) {
            mDatas.add("第" + i + "章");
        }

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.homework_chapter_select_pop, null);
        RecyclerView recyclerViewItem = popupView.findViewById(R.id.recycler_item);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Five rows never exceed 9, so this branch always picks WRAP_CONTENT.
        if (mDatas.size() > MAX_HEIGHT_SIZE) {
            setHeight((int) context.getResources().getDimension(R.dimen.homework_allhomework_month_select_pop_height));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setContentView(popupView);

        // The background drawable pairs with setOutsideTouchable so that touching outside the
        // window dismisses it.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.homework_00000000)));
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // Every dismissal, whether from a row tap or from outside, then reaches onDismiss below.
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
                // Only the position is reported; the caller maps it back to its own list, and
                // dismiss follows so the dismiss callback comes second.
                mItemSelectListener.onItemSelect(position);
                dismiss();
            }
        });


        AllHomeworkSpacesItemDecoration itemDecoration = new AllHomeworkSpacesItemDecoration((int) context.getResources().getDimension(R.dimen.homework_allhomework_item_line_width));
        recyclerViewItem.addItemDecoration(itemDecoration);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        recyclerViewItem.setAdapter(adapterChapter);
        // Rows are added after the adapter is attached, in mDatas order, which keeps click
        // positions aligned with mDatas.
        adapterChapter.addData(mDatas);


    }


    @Override
    public void onDismiss() {
        // Also fires after a row tap, immediately after onItemSelect.
        mItemSelectListener.onSelectDismiss();
    }


    public void setOnItemSelectListener(IGradeSelect mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }


}
