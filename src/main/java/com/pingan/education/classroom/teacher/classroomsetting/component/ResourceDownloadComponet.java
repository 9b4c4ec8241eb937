/*
 * Supplies the resource-download step of the guide overlay: the guide library calls getView for
 * the tips layout, then reads the anchor, fit position and dp-based offsets to position it.
 */
package com.pingan.education.classroom.teacher.classroomsetting.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blog.www.guideview.Component;
import com.pingan.education.classroom.R;

/*
* 资源下载引导
* */
public class ResourceDownloadComponet  implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent; the guide library attaches the view itself.
        RelativeLayout mTipsLayout = (RelativeLayout) inflater.inflate(R.layout.setting_classroomsetting_resouce_download_component, null);
        return mTipsLayout;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // dp2px(0) is 0, so there is no horizontal shift and only the 5 dp vertical offset
        // applies.
        return ConvertUtils.dp2px(0);
    }

    @Override
    public int getYOffset() {
        // Converted from dp on each call so the gap scales with screen density.
        return ConvertUtils.dp2px(5);
    }
}
