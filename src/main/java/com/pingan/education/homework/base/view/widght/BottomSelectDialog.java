/*
 * Bottom-sheet dialog that lists options above a cancel text. Callers fill a Builder with
 * dataList, bottomString and a listener via build(ILisenter), then call build() to create the
 * dialog; the constructor copies those values. onCreate pins the window to the bottom at full
 * width and fills the list. A tapped row reports its type to the listener and dismisses the
 * dialog, while the cancel text only dismisses.
 */
package com.pingan.education.homework.base.view.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.homework.R;
import com.pingan.education.homework.base.data.enity.BottomListBean;

import java.util.List;

public class BottomSelectDialog extends Dialog {
    private TextView mCancalTv;
    private RecyclerView mRecyclerView;
    private List<BottomListBean> mListSize;
    ILisenter iLisenter;
    private Context mContext;
    private String bottomString ;
    /**
     * Row count captured at construction; convert compares row positions with it to hide the last
     * divider.
     */
    int totalSize;

    public BottomSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BottomSelectDialog(@NonNull Context context, Builder builer) {
        this(context, R.style.DialogBottomStyle);
        mContext = context;
        mListSize = builer.mListSize;
        bottomString = builer.bottomString;
        iLisenter = builer.iLisenter;
        // dataList must be set before build(), otherwise calling size() on a null list throws
        // here.
        totalSize = mListSize.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_bottom_select_dialog);
        setCanceledOnTouchOutside(true); // 外部点击取消

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mRecyclerView = findViewById(R.id.recyclerView);
        mCancalTv = findViewById(R.id.bottom_cancel_tv);
        mCancalTv.setOnClickListener(v -> {
            this.dismiss();
        });

        initRecyclerView();
        // A null bottomString leaves the cancel text empty.
        mCancalTv.setText(bottomString);



    }

    private void initRecyclerView() {
        BaseQuickAdapter<BottomListBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<BottomListBean, BaseViewHolder>(R.layout.homework_bottom_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, BottomListBean item) {
                helper.setText(R.id.contend_tv, item.contend);
                int currentPosition = helper.getLayoutPosition();
                // Hides the divider only under the final row; with 3 options, that is position 2.
                if(currentPosition == totalSize - 1){
                    helper.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
                }else{
                    helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                }
                
                helper.itemView.setOnClickListener(v->{
                    // The listener is optional; the tap dismisses the dialog either way.
                    if(iLisenter != null){
                        iLisenter.onSelect(item.type);
                    }
                    BottomSelectDialog.this.dismiss();
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addData(mListSize);
    }

    /**
     * 拦截返回键，禁止关闭弹窗
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK ? true : false;


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the type of the tapped row.
     */
    public interface ILisenter {
        void onSelect(int type);

    }

    public static class Builder {

        private Context context;
        private List<BottomListBean> mListSize;
        private ILisenter iLisenter;
        private String bottomString;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dataList(List<BottomListBean> lists) {
            this.mListSize = lists;
            return this;
        }

        public Builder bottomString(String bottomString) {
            this.bottomString = bottomString;
            return this;
        }

        /**
         * Creates the dialog from the values set so far; later setter calls on the builder do not
         * reach a dialog already built.
         */
        public BottomSelectDialog build() {
            return new BottomSelectDialog(context, this);
        }

        /**
         * Only stores the listener and returns the builder, so chain build() after it to get the
         * dialog.
         */
        public Builder build(ILisenter iLisenter) {
            this.iLisenter = iLisenter;
            return this;
        }
    }
}
