/*
 * Builds floating buttons on a projection's RelativeLayout. Each call creates a centered ImageView
 * with a fixed drawable, adds it to the given parent and returns it so the caller can attach
 * listeners.
 */
package com.pingan.education.classroom.teacher.projection;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.classroom.R;

public class ToolImageUtils {
    public static ImageView mainViewAddImageView(Context context, RelativeLayout mainView) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.te_classroom_pen);
        imageView.setContentDescription(context.getString(R.string.classroom_graffiti_annotate));
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        // 64 dp wide, as tall as its content, pinned to the parent's bottom-right corner; the pen
        // sits 150 dp above the bottom.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ConvertUtils.dp2px(64), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = ConvertUtils.dp2px(150);
        mainView.addView(imageView, layoutParams);
        return imageView;
    }
    public static ImageView mainViewRotateBtnView(Context context,RelativeLayout mainView) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.te_projection_image_rotate);
        imageView.setContentDescription(context.getString(R.string.classroom_projection_rotate));
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ConvertUtils.dp2px(64), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // At 205 dp the rotate button sits 55 dp higher than the pen button, in the same
        // right-hand column.
        layoutParams.bottomMargin = ConvertUtils.dp2px(205);
        mainView.addView(imageView, layoutParams);
        return imageView;
    }
}
