/*
 * Drop-down popup that lists status strings in a RecyclerView and draws the entry at index
 * mStatusSelect in the selected color and every other entry in grey. The constructor stores the
 * list and selection and calls initialize to build the view, adapter and window size. setData
 * later swaps in a new list and selection and recomputes the height. Tapping an entry reports its
 * position and closes the popup, and every dismissal also reaches the listener through onDismiss.
 * For that reason setOnAllWorkMonthSelectListener must be called before the popup is shown.
 */
package com.pingan.education.parent.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.pingan.education.parent.R;

import java.util.List;

public class HomeworkStatusPop extends PopupWindow implements PopupWindow.OnDismissListener {
    public final static String TAG="HomeworkStatusPop";
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    //总览
    public static final int STATUS_ALL =15;
    //选择的状态
    public int mStatusSelect=0;
    //状态的data
    private List<String> mData;
    //展开的高度控制的显示条目的数量
    private static final int MAX_HEIGHT_SIZE = 5;
    //选中的颜色
    private int mColor_33A4FE;
    //未选中的颜色
    private int mColor_999999;
    Context mContext;

    public HomeworkStatusPop(Context context, List<String> data,int select) {
        super(context);
        this.mData = data;
        this.mStatusSelect=select;
        mContext=context;
        initialize();
    }

    /**
     * Hands the new list to the adapter and notifies it, so every row is bound again and picks up
     * the new selection color; the height is then recomputed for the new count.
     */
    public void setData( List<String> data,int select){

        this.mData=data;
        this.mStatusSelect=select;

        mAdapter.setNewData(mData);
        mAdapter.notifyDataSetChanged();
        resetHeight();
    }


    /**
     * Height is rows times dp_22, plus 2 × dp_10 of list padding, plus 2 × 8dp. For example, 7
     * items are capped to 5, giving 5 × dp_22 + 2 × dp_10 + 16dp in pixels, while 3 items give 3 ×
     * dp_22 plus the same extras.
     */
    private void resetHeight(){
        int size=mData.size();
        if (mData.size()>MAX_HEIGHT_SIZE){
            size = MAX_HEIGHT_SIZE;
        }
        //如果超过最大数量就显示自定义数量的高度
        // recyclerys 的padding 应该是10dp*2
        int RyHeight = (int) (size*mContext.getResources().getDimension(R.dimen.dp_22));
        int padding = (int)(mContext.getResources().getDimension(R.dimen.dp_10) * 2);
        setHeight(RyHeight+ padding+ SizeUtils.dp2px(8) * 2);
    }

    private void initialize(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.homework_select_pop,null);
        mColor_33A4FE = ContextCompat.getColor(mContext, R.color._33A4FE);
        mColor_999999 = ContextCompat.getColor(mContext, R.color._999999);

        RecyclerView ry_selector=view.findViewById(R.id.ry_selector);
        setWidth((int)mContext.getResources().getDimension(R.dimen.cp_overlay_width));

        //控制高度
        resetHeight();
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        // The transparent background set above is what lets outside touches dismiss the popup on
        // older Android versions; each such dismissal triggers onDismiss.
        setOutsideTouchable(true);
        // Lets the popup extend past the screen edges instead of being pushed back inside them.
        setClippingEnabled(false);
        //设置pop关闭监听
        setOnDismissListener(this);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.homework_status_selct_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_status=helper.itemView.findViewById(R.id.tv_status);
                tv_status.setText(item);
                if (helper.getLayoutPosition()==mStatusSelect){
                    tv_status.setTextColor(mColor_33A4FE);
                }else{
                    tv_status.setTextColor(mColor_999999);
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is reported before dismiss(), so the listener receives
                // onStatusSelect first and then onStatusSelectDismiss.
                HomeworkStatusPop.this.mIAllHomeworkStatusSelect.onStatusSelect(position);
                dismiss();
            }
        });

        ry_selector.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        ry_selector.setAdapter(mAdapter);

        // The adapter starts empty and gets the list only after it is attached, and this first
        // bind colors the initial selection.
        mAdapter.addData(mData);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.homework_allhomework_month_pop_in_anim);

        ry_selector.startAnimation(animation);
        ELog.i(TAG,("getHeight"+ry_selector.getHeight())+("getMeasuredHeight"+ry_selector.getMeasuredHeight()));

    }


    private IAllHomeworkStatusSelect mIAllHomeworkStatusSelect;
    public void setOnAllWorkMonthSelectListener(IAllHomeworkStatusSelect select){
        mIAllHomeworkStatusSelect=select;

    }

    @Override
    public void onDismiss() {
        // Fires however the popup closes, by item tap, outside touch or a direct dismiss call.
        mIAllHomeworkStatusSelect.onStatusSelectDismiss();

    }

    public interface IAllHomeworkStatusSelect{
         void onStatusSelect(int position);
         void onStatusSelectDismiss();
    }
}
