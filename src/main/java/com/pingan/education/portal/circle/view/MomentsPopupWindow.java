/*
 * Shows a popup list built from a Builder. The constructor copies the builder's settings into
 * fields, then inflates the popup layout at the builder's width and height. When the content view
 * is ready, onViewCreated reveals the triangle if asked, shows or hides the title, and binds the
 * items to a RecyclerView through PopWindowAdapter, which asks the Converter for each row's text,
 * color, selection state and icon. Tapping a row passes the position and item to the caller's
 * listener and then dismisses the popup, which fires the dismiss listener attached in
 * onPopupWindowCreated.
 */
package com.pingan.education.portal.circle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.portal.R;
import com.pingan.education.ui.popup.BasePopupWindow;

import java.util.List;

public class MomentsPopupWindow<T> extends BasePopupWindow {
    private int recycleResId;

    private String title;
    private boolean isShowTriangle;

    private List<T> items;
    private OnItemClickListener onItemClickListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private Builder.Converter<T> converter;

    /**
     * Every builder field is copied before createWindow is called, so any callback it triggers
     * already sees the title, items and listeners.
     */
    public MomentsPopupWindow(Context context, Builder builder) {
        super(context);
        recycleResId = builder.recycleResId;
        title = builder.title;
        isShowTriangle = builder.isShowTriangle;
        items = builder.items;
        onItemClickListener = builder.onItemClickListener;
        onDismissListener = builder.onDismissListener;
        converter = builder.converter;

        // A width or height never set on the builder arrives here as 0, the field default.
        createWindow(R.layout.new_moments_popup_window, builder.width, builder.height);
    }

    @Override
    protected void onViewCreated(View contentView) {
        if (isShowTriangle) {
            PopupTriangle popupTriangle = contentView.findViewById(R.id.view_triangle);
            popupTriangle.setVisibility(View.VISIBLE);
        }
        TextView titleTxt = contentView.findViewById(R.id.tv_title);
        // A null title hides the header row; an empty string still shows it, just with no text.
        if (title == null) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The converter must come from setItems(items, converter), because every row bind calls it
        // without a null check.
        BaseQuickAdapter mAdapter = new PopWindowAdapter<>(items, recycleResId, converter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, (T) mAdapter.getItem(position), view);
                }
                // The popup closes after every tap, whether or not a listener was given.
                mPopup.dismiss();
            }
        });
        mAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void onPopupWindowCreated(PopupWindow popupWindow) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    private class PopWindowAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        private Builder.Converter<T> converter;

        private PopWindowAdapter(List<T> items, int layoutResId, Builder.Converter<T> converter) {
            super(layoutResId, items);
            this.converter = converter;
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            int pos = helper.getAdapterPosition();
            helper.setText(R.id.tv_content, converter.getItemText(item));
            // Restore the layout's text colors on every bind, since row views are reused.
            TextView contentTxt = helper.getView(R.id.tv_content);
            // The layout's original colors are cached on the TextView under the tv_content key on
            // its first bind, so later binds can restore them after an override changed them.
            Object layoutColors = contentTxt.getTag(R.id.tv_content);
            if (layoutColors == null) {
                layoutColors = contentTxt.getTextColors();
                contentTxt.setTag(R.id.tv_content, layoutColors);
            }
            contentTxt.setTextColor((ColorStateList) layoutColors);
            // A positive value is used as a color resource id; 0 or a negative value keeps the
            // layout color.
            int colorId = converter.getItemTextColor(pos);
            if (colorId > 0) {
                helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(colorId));
            }
            // Selection is applied last, so the selected color wins over both the layout color and
            // the converter's color.
            if (converter.isSelected(pos, item)) {
                helper.setVisible(R.id.iv_selected, true);
                int selectedColor = mContext.getResources().getColor(R.color.common_popup_select_color);
                helper.setTextColor(R.id.tv_content, selectedColor);
            } else {
                // With false, setGone makes the check mark GONE, so it takes no space in
                // unselected rows.
                helper.setGone(R.id.iv_selected, false);
            }

            Drawable drawable = converter.getItemDrawable(item);
            // A null drawable leaves the icon view as it was.
            if (drawable != null) {
                helper.setVisible(R.id.iv_content, true);
                helper.setImageDrawable(R.id.iv_content, drawable);
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onClick(int position, T item, View view);
    }

    public static Builder newBuilder() {
        return new Builder<>();
    }

    /**
     * Collects settings for one popup; each setter returns the same builder so calls chain, and
     * build hands it to the window constructor.
     */
    public static final class Builder<T> {
        private int width;
        private int height;
        private int recycleResId;
        private String title;
        private boolean isShowTriangle;
        private List<T> items;
        private OnItemClickListener onItemClickListener;
        private PopupWindow.OnDismissListener onDismissListener;
        private Converter<T> converter;

        public Builder() {
        }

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



        /**
         * Sets only the list; a converter must still be given through the two-argument overload
         * before build.
         */
        public Builder setItems(List<T> items) {
            this.items = items;
            return this;
        }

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


        public MomentsPopupWindow build(Context context) {

            return new MomentsPopupWindow(context, this);
        }

        /**
         * Supplies per-row display data: text and an optional icon per item, an optional color
         * resource per position, and whether a row shows as selected.
         */
        public interface Converter<T> {
            String getItemText(T item);

            Drawable getItemDrawable(T item);

            int getItemTextColor(int position);

            boolean isSelected(int position, T item);
        }

    }
}
