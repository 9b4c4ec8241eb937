/*
 * Popup showing a titled single-choice list. The Builder collects title, size, listeners, a
 * selected position and either plain strings or typed items with a Converter; build turns plain
 * strings into an identity converter and hands itself to the constructor, which copies the fields
 * and calls createWindow with the item layout. The onViewCreated hook fills the title and the
 * RecyclerView, and a row click notifies the listener then dismisses the popup;
 * onPopupWindowCreated attaches the dismiss listener.
 */
package com.pingan.education.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.ui.R;

import java.util.List;

/**
 * 单条目选择的popup
 */
public class ItemPopupWindow<T> extends BasePopupWindow {

    /**
     * 列表条目点击事件
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 标题
     */
    private String title;

    /**
     * 窗口消失监听
     */
    private PopupWindow.OnDismissListener onDismissListener;

    /**
     * 选中的条目，使用集合时为位置
     */
    private int selected;

    /**
     * list 数据
     */
    private List<T> items;

    /**
     * list 数据转换成String的转换器
     */
    private Converter<T> converter;

    public interface OnItemClickListener<T> {
        void onClick(int position, T obj, View view);
    }

    /**
     * convert supplies each row's text; isSelected lets the caller mark rows as highlighted in
     * addition to the selected position.
     */
    public interface Converter<T> {
        String convert(T obj);

        boolean isSelected(int position, T t);
    }

    public ItemPopupWindow(Context context, Builder builder) {
        super(context);

        this.onItemClickListener = builder.onItemClickListener;
        this.title = builder.title;
        this.onDismissListener = builder.onDismissListener;
        this.selected = builder.selected;
        // Both casts are unchecked: the list and converter come from the Builder as wildcard
        // types.
        this.items = (List<T>) builder.list;
        this.converter = (Converter<T>) builder.converter;

        createWindow(R.layout.common_item_popup, builder.width, builder.height);
    }

    @Override
    protected void onViewCreated(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Grows the inherited width and height by the root view's padding; e.g. width 300 with 16
        // px left and right padding becomes 332.
        width += view.getPaddingLeft() + view.getPaddingRight();
        height += view.getPaddingTop() + view.getPaddingBottom();

        final Adapter mAdapter = new Adapter(items, converter);
        // A click passes the position, the adapter's item and the clicked row view, and always
        // dismisses, even without a listener.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, mAdapter.getItem(position), view);
                }
                mPopup.dismiss();
            }
        });
        mAdapter.bindToRecyclerView(recyclerView);

    }

    @Override
    protected void onPopupWindowCreated(PopupWindow popupWindow) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        //列表监听
        private OnItemClickListener onItemClickListener;

        //标题
        private String title;

        //列表宽高
        private int width;
        private int height;

        //窗口消失监听
        private PopupWindow.OnDismissListener onDismissListener;

        //选中的条目位置
        private int selected = -1;

        //item 数据
        private List<?> list;

        //item 转为String
        private Converter<?> converter;

        /**
         * Plain string items; when set, build replaces list and converter with them.
         */
        private List<String> items;

        public Builder() {
        }

        /**
         * If both overloads are used, build gives these strings precedence over the typed list.
         */
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public <T> Builder setItems(List<T> items, Converter<T> converter) {
            this.list = items;
            this.converter = converter;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置选中条目
         *
         * @param selected 选中条目位置
         */
        public Builder setSelected(int selected) {
            this.selected = selected;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * For plain strings, build installs an identity converter whose isSelected compares with
         * the Builder's selected field at call time; e.g. setItems(["A","B"]) with setSelected(1)
         * highlights "B". The type parameter only names the popup's item type and is not checked
         * against the list.
         */
        public <T> ItemPopupWindow build(Context context) {

            if (items != null) {
                converter = new Converter<String>() {
                    @Override
                    public String convert(String o) {
                        return o;
                    }

                    @Override
                    public boolean isSelected(int position, String s) {
                        return selected == position;
                    }
                };
                list = items;
            }

            return new ItemPopupWindow<T>(context, this);
        }
    }


    /**
     * 列表适配器
     */
    private class Adapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        private Converter<T> converter;

        private Adapter(List<T> data, Converter<T> converter) {
            super(R.layout.common_item_popup_recycler_item, data);
            this.converter = converter;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            helper.setText(R.id.tv_content, converter.convert(item));
            int position = helper.getAdapterPosition();
            // A row is highlighted when its adapter position equals the popup's selected field or
            // the converter reports it, so a custom converter can mark several rows.
            if (selected == position || converter.isSelected(position, item)) {
                helper.setVisible(R.id.iv_selected, true);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.common_popup_select_color));
            } else {
                // Unselected rows hide the check icon and reset the color, since recycled holders
                // may still carry the selected state.
                helper.setVisible(R.id.iv_selected, false);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.common_popup_text_selector));
            }
        }
    }
}
