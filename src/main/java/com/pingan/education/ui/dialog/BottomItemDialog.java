/*
 * Shows a list of items as a bottom sheet dialog. Tapping an item reports its index and value to
 * an optional listener and then closes the dialog, and a cancel button also closes it. The Builder
 * collects either plain strings or typed items with a Converter that supplies each row's text and
 * color, and build() passes them into the constructor. The list and converter are read in
 * onCreate, where the RecyclerView adapter is created over that list; the listener is read at
 * click time.
 */
package com.pingan.education.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.ui.R;

import java.util.List;

/**
 * 底部弹出选项dialog
 */
public class BottomItemDialog<T> extends Dialog {
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private OnItemClickListener<T> onItemClickListener;
    private List<T> list;
    private Converter<T> converter;

    /**
     * Plain construction falls back to the bottom style theme; only the themeResId constructor
     * takes another theme.
     */
    public BottomItemDialog(@NonNull Context context) {
        this(context, R.style.DialogBottomStyle);
    }

    /**
     * Unchecked casts: the Builder stores wildcard types, so the caller must pair the items,
     * converter and listener of one and the same T.
     */
    public BottomItemDialog(@NonNull Context context, Builder builder) {
        this(context);
        this.list = (List<T>) builder.list;
        this.converter = (Converter<T>) builder.converter;
        this.onItemClickListener = (OnItemClickListener<T>) builder.onItemClickListener;
    }

    public BottomItemDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_bottom_item_dialog);
        // Bottom gravity, MATCH_PARENT width and zero decor padding make the sheet span the whole
        // window width at the bottom, while the height follows the content.
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.DialogBottomAnimation);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the list as given, and each row calls the converter for its text and
        // color, so a converter must be set before items are bound.
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.common_bottom_dialog_recycler_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                TextView textView = helper.getView(R.id.tv_content);
                // The layout position is passed to the converter, so a row's text and color can
                // depend on where the row sits.
                int position = helper.getLayoutPosition();
                textView.setText(converter.getText(position, item));
                textView.setTextColor(converter.getTextColor(position));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional, but the dialog is dismissed after any item tap whether
                // or not a listener is set.
                if (onItemClickListener != null) onItemClickListener.onClick(position, mAdapter.getItem(position), view);
                dismiss();
            }
        });
        mAdapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Maps an item and its position to row text; the color depends on the position only.
     */
    public interface Converter<T> {
        String getText(int position, T t);

        @ColorInt int getTextColor(int position);
    }

    public interface OnItemClickListener<T> {
        void onClick(int index, T t, View view);
    }

    /**
     * setItems(List<String>) takes priority: if it was called, build() replaces any typed list and
     * converter set through the generic overload.
     */
    public static class Builder {
        private List<String> items;
        private List<?> list;
        private Converter<?> converter;
        OnItemClickListener<?> onItemClickListener;

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public <T> Builder setItems(List<T> items, BottomItemDialog.Converter<T> converter) {
            this.list = items;
            this.converter = converter;
            return this;
        }

        public <T> Builder setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Plain strings get a converter that shows each string unchanged, in a color resolved from
         * the context each time a row is bound.
         */
        public <T> BottomItemDialog build(final Context context) {
            if (items != null) {
                converter = new Converter<String>() {
                    @Override
                    public String getText(int position, String s) {
                        return s;
                    }

                    @Override
                    public int getTextColor(int position) {
                        return ContextCompat.getColor(context, R.color.common_dialog_bottom_text_color);
                    }
                };
                list = items;
            }
            // The raw type means the result's element type is not checked against what the Builder
            // holds.
            return new BottomItemDialog(context, this);
        }
    }
}
