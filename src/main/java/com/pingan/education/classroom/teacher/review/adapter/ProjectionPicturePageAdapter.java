/*
 * Shows one rotatable photo view per local image path in a ViewPager. All views are created, and
 * their Glide loads started, in the constructor. Paging only attaches and detaches these same
 * instances. getChildViewAt hands a page's view to callers whether or not it is attached.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.RotatePhotoView;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 投屏课件pageradapter
 */

public class ProjectionPicturePageAdapter extends PagerAdapter {
    private List<RotatePhotoView> mRotatePhotoViews = new ArrayList<>();
    private List<String> imagePaths;

    public ProjectionPicturePageAdapter(Context context, List<String> imagePaths) {
        // Both lists are indexed by page. imagePaths must keep its size, since getCount reads it
        // while the views were built only once.
        this.imagePaths = imagePaths;
        for (int i = 0; i < imagePaths.size(); i++) {
            RotatePhotoView rotatePhotoView = new RotatePhotoView(context);
            rotatePhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            
            rotatePhotoView.setBackgroundColor(ContextCompat.getColor(context, R.color.teacher_color_2A273F));

            String imagePath = imagePaths.get(i);
            // The file's last-modified time keys the cache, so an image rewritten at the same path
            // loads fresh; a missing file gives 0.
            File file = new File(imagePath);
            GlideApp.with(context)
                    .load(imagePath)
                    .signature(new MediaStoreSignature("image/jpeg", file.lastModified(), 0))
                    .into(rotatePhotoView);
            mRotatePhotoViews.add(rotatePhotoView);
        }

    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    public RotatePhotoView getChildViewAt(int position) {
        return mRotatePhotoViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RotatePhotoView pv = mRotatePhotoViews.get(position);
        if (null != pv) {
            container.addView(pv);
        }
        return pv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the view and its loaded image stay in mRotatePhotoViews for the
        // next instantiateItem.
        container.removeView((View) object);
    }
}
