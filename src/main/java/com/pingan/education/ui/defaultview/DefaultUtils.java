/*
 * Factory helpers that assemble CommonDefaultView placeholders with a shared image size, message
 * font size and gray message color. Where needed they also add a button or an extra info line.
 * getNetworkErrorView picks its message by checking connectivity at call time. The Background enum
 * selects, through small switch helpers, the button's drawable, the button's text color and the
 * info text's color. getNetWorkBtn builds the TextView that acts as a button and is shared by the
 * network error view and getCommonViewWithBtn.
 */
package com.pingan.education.ui.defaultview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.ui.R;
import com.pingan.education.ui.emptyview.EmptyView;

public class DefaultUtils {

    /**
     * The content is chosen by connectivity at the moment of the call. Offline gives the
     * client-side message plus an extra info line. Online gives the server-side message plus a
     * blank TextView. Either way two views are added below the message, button first. The returned
     * view does not change if connectivity changes later.
     */
    public static CommonDefaultView getNetworkErrorView(Context context,
                                                        View.OnClickListener clickListener,
                                                        Boolean defaultShowBack,
                                                        Background background) {
        String message;
        TextView infoTextView;
        if (!NetworkUtils.isConnected()) {
            message = context.getResources().getString(R.string.network_error_of_client_text);
            infoTextView = getNetworkErrorInfoView(context,background);

        } else {
            message = context.getResources().getString(R.string.network_error_of_server_text);
            infoTextView=new TextView(context);
        }
        return new CommonDefaultView.Builder(context)
                .imageResource(R.drawable.default_net_error)
                .imageWidth(R.dimen.default_view_image_width)
                .imageHeight(R.dimen.default_view_image_height)
                .textSize(R.dimen.default_view_message_font_size)
                .textColor(ContextCompat.getColor(context, R.color.font_gray_light))
                .text(message)
                .addView(getNetWorkBtn(context,context.getResources().getString(R.string.click_and_refresh),clickListener,background))
                .addView(infoTextView)
                .showBack(defaultShowBack)
                .build();
    }

    /**
     * Plain placeholder with no extra views: the caller supplies the image and message, while
     * image size, font size and text color are fixed here.
     */
    public static EmptyView getEmptyView(Context context, int drawableId, String text, Boolean isShowBack) {
        return new CommonDefaultView.Builder(context)
                .imageResource(drawableId)
                .imageWidth(R.dimen.default_view_image_width)
                .imageHeight(R.dimen.default_view_image_height)
                .textSize(R.dimen.default_view_message_font_size)
                .textColor(ContextCompat.getColor(context, R.color.font_gray_light))
                .text(text)
                .showBack(isShowBack)
                .build();
    }

    /**
     * Same shared look as getEmptyView plus one button that runs clickListener; background picks
     * the button's drawable and text color.
     */
    public static CommonDefaultView getCommonViewWithBtn(Context context,
                                                         int drawableId,
                                                         String emptyDesc,
                                                         String btnText,
                                                         Background background,
                                                         Boolean isShowBack,
                                                         View.OnClickListener clickListener) {
        return new CommonDefaultView.Builder(context)
                .imageResource(drawableId)
                .imageWidth(R.dimen.default_view_image_width)
                .imageHeight(R.dimen.default_view_image_height)
                .textColor(ContextCompat.getColor(context, R.color.font_gray_light))
                .textSize(R.dimen.default_view_message_font_size)
                .text(emptyDesc)
                .showBack(isShowBack)
                .addView(getNetWorkBtn(context, btnText,clickListener,background))
                .build();
    }
    /**
     * Builds a TextView styled as a button, with a fixed dimen width and height, a top margin
     * separating it from the content above, and centered text. Its drawable and text color are
     * chosen by background. The text size is set in pixel units because getDimensionPixelSize has
     * already converted the dimen.
     */
    private static View getNetWorkBtn(Context context,String text,View.OnClickListener onClickListener,
                                      Background background) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.default_view_btn_width),
                context.getResources().getDimensionPixelSize(R.dimen.default_view_btn_height));
        layoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.default_view_btn_top),0,0);
        TextView textView=new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextColor(getBtnTextColor(background));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.default_view_btn_text_size));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(getBtnBackground(background));
        textView.setOnClickListener(onClickListener);
        // setElevation exists only from API 21, so older devices get no shadow; among the two
        // schemes only WHITE gets elevation, given in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(background == Background.WHITE){
                textView.setElevation(10);
            }
        }
        return textView;
    }

    /**
     * 获取网络错误布局下文本字体颜色
     */
    private static int getNetworkTextColor(Background background) {
        int color;
        // Switching on a null background throws NullPointerException, so callers must pass WHITE
        // or BLACK; the default branch repeats the WHITE color.
        switch (background) {
            case WHITE:
                color =  Color.parseColor("#FF9B9B9B");
                break;
            case BLACK:
                color = Color.parseColor("#FFB2B0C0");
                break;
            default:
                color =  Color.parseColor("#FF9B9B9B");
        }
        return color;
    }
    /**
     * @return 按钮背景资源
     */
    private static int getBtnBackground(Background background) {

        int result;
        // WHITE and the default branch share one drawable, and BLACK gets the other; a null
        // background fails as in the other helpers.
        switch (background) {
            case WHITE:
                result=R.drawable.rectangle_empty_view_btn_blue;
                break;
            case BLACK:
                result=R.drawable.rectangle_21cc65_50;
                break;
            default:
                result=R.drawable.rectangle_empty_view_btn_blue;
        }
        return result;
    }

    /**
     * @return 按钮字体颜色
     */
    private static int getBtnTextColor(Background background) {

        int result;
        // WHITE and the default branch share one text color, and BLACK gets another, matching the
        // pairing used by getBtnBackground.
        switch (background) {
            case WHITE:
                result= Color.parseColor("#FFFFFFFF");
                break;
            case BLACK:
                result= Color.parseColor("#FF2A273F");
                break;
            default:
                result=Color.parseColor("#FFFFFFFF");
        }
        return result;
    }

    /**
     * @return 网络请求错误时,的到的提示view
     */
    private static TextView getNetworkErrorInfoView(Context context,Background background) {
        // Wraps its content and is spaced below the preceding view by a dimen top margin; the text
        // size is in pixels and the color follows background.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.default_view_network_error_info_top),0,0);
        TextView textView=new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(context.getResources().getString(R.string.network_error_info));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.default_view_network_error_info));
        textView.setTextColor(getNetworkTextColor(background));
        return textView;
    }
    /**
     * Selects one of two styling schemes for the placeholder's button and info text.
     */
    public enum Background{
        WHITE,
        BLACK
    }

}
