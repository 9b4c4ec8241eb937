/*
 * Binds the rows of the class-begin resource list and picks one of three layouts from each
 * CourseWareBean's item type: a head row with the total count, a time-title row with a group
 * label, and a course row. A course row shows the file's name, time, size and type icon. It is
 * marked as playing when its entity equals the repository's current playing entity and the
 * class-info repository reports the class on board. A playing row's icon pulses in a loop, driven
 * by two shared alpha animations whose end listeners start each other.
 */
package com.pingan.education.classroom.teacher.classbegin.courseware;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;

import java.util.List;
import java.util.Objects;

/**
 * 上课-资源适配器
 */
public class CourseWareAdapter extends BaseMultiItemQuickAdapter<CourseWareBean, BaseViewHolder> {

    /**
     * Length of each half of the pulse in milliseconds, so one full dim-and-brighten cycle takes
     * 2000 ms.
     */
    private final int BREATH_INTERVAL_TIME = 1000;
    private Context mContext;
    private AlphaAnimation mAnimationFadeIn;
    private AlphaAnimation mAnimationFadeOut;

    public CourseWareAdapter(Context context, List<CourseWareBean> data) {
        super(data);
        mContext = context;
        // Both animations last as long as the adapter and are shared by every row, so each bind of
        // a playing row replaces their listeners with ones that point at that row's holder.
        mAnimationFadeIn = new AlphaAnimation(0.1f, 1.0f);
        mAnimationFadeIn.setDuration(BREATH_INTERVAL_TIME);
        mAnimationFadeOut = new AlphaAnimation(1.0f, 0.1f);
        mAnimationFadeOut.setDuration(BREATH_INTERVAL_TIME);
        // Maps each of CourseWareBean's three type constants to the layout its rows inflate.
        addItemType(CourseWareBean.TYPE_HEAD, R.layout.item_class_begin_resource_head);
        addItemType(CourseWareBean.TYPE_TIME_TITLE, R.layout.item_class_begin_resource_time_title);
        addItemType(CourseWareBean.TYPE_COURSE, R.layout.item_class_begin_resource);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWareBean item) {
        // The holder's view type comes from the bean's getItemType. Each case therefore reads only
        // the fields its constructor set: the count for head rows, the time string for time-title
        // rows and the entity for course rows.
        switch (helper.getItemViewType()) {
            case CourseWareBean.TYPE_HEAD:
                helper.setText(R.id.tv_total_course, String.format(mContext.getString(R.string.class_begin_resource_number), item.getTotalCourseNum()));
                break;
            case CourseWareBean.TYPE_TIME_TITLE:
                helper.setText(R.id.tv_time, item.getDownLoadTime());
                break;
            case CourseWareBean.TYPE_COURSE:
                boolean isProjetioning = false;
                DownloadCourseEntity mCurrentPlayingEntity = ClassRoomRepository.getInstance().mCurrentPlayingEntity;
                // A row counts as playing only when all three conditions hold: something is
                // playing, this row's entity equals it by equals(), and the class is on board. Any
                // other case clears the playing look, which a reused holder needs.
                if (mCurrentPlayingEntity != null && Objects.equals(item.getDownloadCourseEntity(), mCurrentPlayingEntity) && ClassRoomClassInfoRepository.getInstance().mIsClassOnboard) {
                    isProjetioning = true;
                }
                setPlaying(isProjetioning, helper);
                // Course rows must carry a non-null entity, since this line and every line below
                // dereference it.
                setIconEnable(item.getDownloadCourseEntity().getTypeProjectionType(), helper);
                helper.setText(R.id.tv_course_name, item.getDownloadCourseEntity().getName());
                helper.setText(R.id.tv_download_time, ClassBeginTimeUtils.getFileTime(item.getDownloadCourseEntity().getLocalPath()));
                // When the size string is empty, the size is measured from the local file through
                // its path; otherwise the stored size string is formatted.
                if (TextUtils.isEmpty(item.getDownloadCourseEntity().getSize())) {
                    helper.setText(R.id.tv_resource_size, ClassBeginTimeUtils.getFormatSize(item.getDownloadCourseEntity().getLocalPath()));
                } else {
                    helper.setText(R.id.tv_resource_size, ClassBeginTimeUtils.getCourseFormatSize(item.getDownloadCourseEntity().getSize()));
                }
                break;
        }
    }

    /**
     * 设置播放View效果
     *
     * @param isPlaying
     * @param helper
     */
    private void setPlaying(boolean isPlaying, BaseViewHolder helper) {
        // INVISIBLE rather than GONE keeps the row the same size whether or not it is playing.
        helper.getView(R.id.bg_playing).setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.icon_playing).setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.bright_view).setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        if (isPlaying) {
            // The two listeners chain the animations. When fade-in ends, fade-out starts on the
            // icon, and the reverse, so the icon keeps pulsing between alpha 1.0 and 0.1 until it
            // is cleared.
            mAnimationFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    helper.getView(R.id.icon_playing).startAnimation(mAnimationFadeOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mAnimationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    helper.getView(R.id.icon_playing).startAnimation(mAnimationFadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Starting with fade-out makes the pulse begin at full alpha.
            helper.getView(R.id.icon_playing).startAnimation(mAnimationFadeOut);
        } else {
            // Clearing stops any pulse left on a reused holder that showed a playing row before.
            helper.getView(R.id.icon_playing).clearAnimation();
        }
    }

    /**
     * 不同类型设置不同Icon图标
     *
     * @param type
     * @param helper
     */
    private void setIconEnable(ProjectionType type, BaseViewHolder helper) {
        ImageView mFileTypeIcon = helper.getView(R.id.iv_course_type);
        // A switch on a null enum throws NullPointerException, so the entity must report a
        // projection type. Pairs such as PPT and PPTX share one icon, and any type not listed,
        // INVALID included, gets the unknown-resource icon.
        switch (type) {
            case PPT:
            case PPTX:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_ppt_icon));
                break;
            case PDF:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_pdf_icon));
                break;
            case XLS:
            case XLSX:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_excel_icon));
                break;
            case DOC:
            case DOCX:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_word_icon));
                break;
            case TXT:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_txt_icon));
                break;
            case VIDEO:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_video_icon));
                break;
            case AUDIO:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_audio_icon));
                break;
            case IMAGE:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.class_begin_course_jpg_icon));
                break;
            default:
                mFileTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_resource_icon_unknown));
                break;
        }
    }
}
