/*
 * Shows a popup list, optionally with a title and a pointer triangle, whose rows are rendered
 * through a caller-supplied Converter. A caller fills a Builder and passes it to setBuilder after
 * construction. setBuilder copies the builder's values into fields and sizes the popup, then binds
 * the views and the dismiss listener itself. Tapping a row reports the position and the item to
 * the item listener, if one is set, and then dismisses the popup.
 */
package com.pingan.education.parent.preview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.ui.popup.BasePopupWindow;

import java.util.List;

public class PreviewPopWindow<T> extends BasePopupWindow {

    /**
     * Receives the tapped row's adapter position, its item from the adapter's data and the row
     * view.
     */
    public interface OnItemClickListener<T> {
        void onClick(int position, T item, View view);
    }

    private String title;
    private boolean isShowTriangle;
    private int recycleResId;
    private List<T> items;
    private Builder.Converter<T> converter;
    private OnItemClickListener onItemClickListener;
    private PopupWindow.OnDismissListener onDismissListener;

    public PreviewPopWindow(Context context) {
        super(context);
        // The popup is first created at 100 by 200. setBuilder then replaces the width and the
        // height, picking a height when the builder leaves it at zero or below.
        createWindow(R.layout.preview_popup_window, 100, 200);
    }

    /**
     * Must run before the popup is shown, since the fields read by onViewCreated and
     * onPopupWindowCreated are set only here. It also writes the picked height back into the
     * builder, so reusing that builder keeps 700 or WRAP_CONTENT even if its item list later
     * changes.
     */
    public void setBuilder(Builder builder){
        this.recycleResId = builder.recycleResId;
        this.title = builder.title;
        this.isShowTriangle = builder.isShowTriangle;
        this.items = builder.items;
        this.onItemClickListener = builder.onItemClickListener;
        this.onDismissListener = builder.onDismissListener;
        this.converter = builder.converter;
        // A positive builder height is applied as is; a height of zero or below picks one here.
        // For example, 6 items give 700, and 5 or fewer wrap their content.
        if (builder.height <= 0) {
            if (items.size() > 5) {
                builder.height = 700;
            } else {
                builder.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        mPopup.setHeight(builder.height);
        // The width is applied as is, so a builder whose width was never set passes 0.
        mPopup.setWidth(builder.width);
        onViewCreated(container);
        onPopupWindowCreated(mPopup);
    }

    @Override
    protected void onViewCreated(View container) {
        //判断是否显示三角形
        if (isShowTriangle) {
            PopupTriangle viewTriangle = container.findViewById(R.id.view_triangle);
            viewTriangle.setVisibility(View.VISIBLE);
        }
        //判断是否显示标题
        TextView titleTxt = container.findViewById(R.id.tv_title);
        // Only null hides the title; an empty string keeps the view visible with no text.
        if (title == null) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        RecyclerView recyclerView = container.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter mAdapter = new PopWindowAdapter<>(items, recycleResId, converter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PreviewPopWindow.this.onItemClickListener != null) {
                    PreviewPopWindow.this.onItemClickListener.onClick(position, mAdapter.getItem(position), view);
                }
                // The popup closes after every row tap, whether or not an item listener is set.
                mPopup.dismiss();
            }
        });
        mAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void onPopupWindowCreated(PopupWindow popupWindow) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * As a non-static inner class, each instance holds a reference to its popup; its own type
     * parameter T shadows the popup's.
     */
    private class PopWindowAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        private Builder.Converter<T> converter;

        private PopWindowAdapter(List<T> data, int layoutResId, Builder.Converter<T> converter) {
            super(layoutResId, data);
            this.converter = converter;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // isSelected and getItemTextColor receive this adapter position, while getItemText and
            // getItemDrawable receive only the item.
            int position = helper.getAdapterPosition();
            ImageView itemSel = helper.getView(R.id.iv_selected);
            TextView itemText = helper.getView(R.id.tv_content);
            ImageView itemDraw = helper.getView(R.id.iv_content);
            boolean isSel = converter.isSelected(position, item);
            Drawable drawable = converter.getItemDrawable(item);
            itemSel.setVisibility((isSel) ? View.VISIBLE : View.GONE);
            itemText.setText(converter.getItemText(item));
            int colorResId = converter.getItemTextColor(position);
            // A value of -1 from getItemTextColor means no fixed color, and the text view's
            // selected state follows isSelected instead. Any other value is read as a color
            // resource id, and the selected state is not touched.
            if (colorResId != -1) {
                itemText.setTextColor(mContext.getResources().getColor(colorResId));
            } else {
                itemText.setSelected(isSel);
            }
            // A null drawable hides the icon view with GONE, so rows without icons take no space
            // for it.
            if (drawable != null) {
                itemDraw.setVisibility(View.VISIBLE);
                itemDraw.setImageDrawable(drawable);
            } else {
                itemDraw.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns a raw Builder, so its setters accept items and listeners without generic type
     * checks.
     */
    public static Builder newBuilder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        /**
         * A height of zero means setBuilder picks the height from the item count; the width has no
         * such fallback.
         */
        private int width = 0;
        private int height = 0;
        private int recycleResId;
        private String title;
        private boolean isShowTriangle;
        private List<T> items;
        private Converter<T> converter;
        private OnItemClickListener onItemClickListener;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRecycleResId(int recycleResId) {
            this.recycleResId = recycleResId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowTriangle(boolean showTriangle) {
            isShowTriangle = showTriangle;
            return this;
        }

        public Builder setItems(List<T> items) {
            this.items = items;
            return this;
        }

        /**
         * The one-argument setItems leaves the converter as it was; this one sets both the rows
         * and the way they are rendered.
         */
        public Builder setItems(List<T> items, Converter<T> converter) {
            this.items = items;
            this.converter = converter;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder build() {
            return this;
        }

        /**
         * isSelected and getItemTextColor receive the adapter position; getItemTextColor returns a
         * color resource id, or -1 for none.
         */
        public interface Converter<T> {
            /**
             * 点击项是否显示选择的图标
             */
            boolean isSelected(int position, T item);

            /**
             * 点击项字体颜色
             */
            int getItemTextColor(int position);

            /**
             * 点击项显示的字体
             */
            String getItemText(T item);

            /**
             * 点击项显示的图标
             */
            Drawable getItemDrawable(T item);

        }
    }
}
