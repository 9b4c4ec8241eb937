/*
 * Binds each StudentsEntity to a grid cell that shows an avatar and a name, styled by online
 * state. The constructor builds a darkening color filter and the Glide options once, and convert
 * applies them to each row. An online cell has a plain avatar, a white name and a hidden offline
 * label; any other isOnline value darkens the avatar, greys the name and shows the label.
 */
package com.pingan.education.classroom.teacher.tool.tetoolscharts;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.ui.glideimageview.ShapeImageView;

import java.util.List;

public class TeToolsChartsAdapter extends BaseQuickAdapter<StudentsEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * Built once and shared by all offline cells.
     */
    ColorMatrixColorFilter mMatrixColorFilter;
    RequestOptions mRequestOptions;

    public TeToolsChartsAdapter(@Nullable List<StudentsEntity> studentBeanList, Context context) {
        super(R.layout.module_tetoolscharts_list_item, studentBeanList);

        mContext = context;
        ColorMatrix cm = new ColorMatrix();
        // Offset added to each of red, green and blue on the 0–255 scale, with alpha unchanged; a
        // channel at 200 becomes 120, and one at 50 clamps to 0.
        int brightness = -80;
        cm.set(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0
        });
        mMatrixColorFilter = new ColorMatrixColorFilter(cm);

        // Center-crops to a 47 dp square and caches both the source and the resized image on disk.
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(ConvertUtils.dp2px(47), ConvertUtils.dp2px(47));
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentsEntity item) {

        // Only a non-empty string that passes the URL check is loaded; anything else loads the
        // bundled default avatar, so a recycled cell never keeps a previous row's image.
        if (!TextUtils.isEmpty(item.getPhoto()) && RegexUtils.isURL(item.getPhoto())) {
            Glide.with(mContext)
                    .load(item.getPhoto())
                    .apply(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.giv_student_header));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.default_header_94)
                    .apply(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.giv_student_header));
        }
        helper.<TextView>getView(R.id.tv_student_name).setText(item.getPersonName());


        //学生在线默认显示名字为白色，下半部分不显示文字，
        if (item.getIsOnline() == 1) {
            //复用的视图可能仍带有离线时的灰化效果
            ((ShapeImageView) helper.getView(R.id.giv_student_header)).setColorFilter(null);
            helper.<TextView>getView(R.id.tv_student_name).setTextColor(mContext.getResources().getColor(R.color.white));
            // INVISIBLE keeps the label's space, so online and offline cells share one layout.
            helper.getView(R.id.tv_student_offline).setVisibility(View.INVISIBLE);
        } else {
            //学生离线显示名字为灰色，Image灰化，且下半部分显示文字样式
            ((ShapeImageView) helper.getView(R.id.giv_student_header)).setColorFilter(mMatrixColorFilter);
            helper.<TextView>getView(R.id.tv_student_name).setTextColor(mContext.getResources().getColor(R.color.progress_bar_999999));
            helper.getView(R.id.tv_student_offline).setVisibility(View.VISIBLE);
        }
    }
}
