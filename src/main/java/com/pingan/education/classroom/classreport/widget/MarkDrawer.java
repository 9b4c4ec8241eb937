/*
 * Shows a mark list as a full-height panel pinned to the top-right of the screen, with its width
 * supplied by the caller. Builder collects the context, the IMarkListProvider and the width.
 * create passes them to the private constructor, which sets the window's view, animation and size
 * and then asks the provider to load its marks.
 */
package com.pingan.education.classroom.classreport.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.mark.IMarkListProvider;

public class MarkDrawer extends Dialog {
    private IMarkListProvider mContent;
    private int mWidth;

    private MarkDrawer(@NonNull Context context,
                       IMarkListProvider content, int width) {
        super(context, R.style.MarkDrawerTheme);
        this.mContent = content;
        this.mWidth = width;

        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(mContent.getMarkView());
        window.setWindowAnimations(R.style.MarkDrawerAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mWidth;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(lp);
        // Runs once per dialog, inside the constructor, so loading starts before the dialog can be
        // shown.
        mContent.loadMarks();
    }


    public static class Builder {
        private Context context;
        private IMarkListProvider content;
        private int width;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(IMarkListProvider content) {
            this.content = content;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * content must be set first, since the constructor calls getMarkView and loadMarks on it;
         * a width that was never set stays 0.
         */
        public MarkDrawer create() {
            return new MarkDrawer(context, content, width);
        }
    }
}
