/*
 * Pager adapter that shows one image per URL, each page loaded afresh (no memory or disk cache),
 * with a tap on the image reported to the Callback. It is the preclass twin of
 * classroom.teacher.play.adapter.SimpleImageAdapter: the same constructor and page building, with a
 * plain callback in place of the classroom's image listener and none of the classroom's zoom
 * reports. A page is a plain ImageView, so zoomEnabled is kept for the caller but no page zooms.
 */
package com.pingan.education.student.preclass.ppt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.education.student.preclass.R;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import java.util.List;

public class SimpleImageAdapter extends PagerAdapter {

    private List<String> images;
    private boolean zoomEnabled;
    private Callback mCallback;

    public SimpleImageAdapter(List<String> images, boolean zoomEnabled) {
        this.images = images;
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Pages read the callback when tapped, so it reaches pages built before it was set too.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return images != null ? images.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.student_preclass_ppt_image_item, container, false);
        ImageView imageView = contentView.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickImage();
                }
            }
        });
        final String media = images.get(position);
        GlideImageLoader imageLoader = GlideImageLoader.create(imageView);
        imageLoader.load(media, imageLoader.requestOptions(0)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE));
        container.addView(contentView, 0);
        // Tagged with its URL so that callers holding the view can tell which image it shows.
        contentView.setTag(media);
        return contentView;
    }

    public interface Callback {
        void onClickImage();
    }
}
