/*
 * Pager adapter that shows one zoomable PhotoView per image path and reports how users scale the
 * images. Matrix changes from every page feed one shared PublishSubject. The subscription set up
 * in the constructor keeps at most one rect per second and compares its size with the previous
 * sample to choose between two SE_classroom reports. The adapter also remembers the view the
 * pager set as its primary item and returns it from getPrimaryItem.
 */
package com.pingan.education.classroom.teacher.play.adapter;

import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.photoview.OnMatrixChangedListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.pingan.education.classroom.R;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SimpleImageAdapter extends PagerAdapter {

    private List<String> images;
    private boolean zoomEnabled;
    private OnImageClickListener mImageClickListener;

    /**
     * Shared by all pages, so a sample from one page is compared against the last sample from any
     * page.
     */
    private PublishSubject<RectF> mSubject = PublishSubject.create();
    /**
     * Width and height of the last sampled displayed rect; both zero means no sample has been
     * taken yet.
     */
    private float absX = 0;
    private float absY = 0;

    private View contentView;

    public SimpleImageAdapter(List<String> images, boolean zoomEnabled) {
        this.images = images;
        this.zoomEnabled = zoomEnabled;

        // throttleFirst passes the first rect in each one-second window and drops the rest. For
        // example, a previous sample of 800x600 followed by 1000x750 calls reportD010131, while
        // 1000x600 or 700x500 calls reportD010132, since both dimensions must grow. The first
        // sample only records its size.
        mSubject.throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<RectF>() {
                    @Override
                    public void accept(RectF rectF) throws Exception {
                        float currentAbsX = rectF.right - rectF.left;
                        float currentAbsY = rectF.bottom - rectF.top;
                        if (absX == 0 && absY == 0) {
                            absX = currentAbsX;
                            absY = currentAbsY;
                        } else if (currentAbsX > absX && currentAbsY > absY) {
                            SE_classroom.reportD010131();
                        } else {
                            SE_classroom.reportD010132();
                        }
                        absX = currentAbsX;
                        absY = currentAbsY;
                    }
                });

    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mImageClickListener = listener;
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
        // The primary page is recorded in setPrimaryItem, so getPrimaryItem returns the visible
        // page.
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.courseware_item_image, container, false);
        final PhotoView imageView = contentView.findViewById(R.id.image);
        // The listener is captured when a page is inflated, so it must be set before pages are
        // created to reach them.
        if (mImageClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageClickListener.onImageClick(imageView, position);
                }
            });
        }
        imageView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                mSubject.onNext(rect);
            }
        });
        final String media = images.get(position);
        GlideImageLoader imageLoader = GlideImageLoader.create(imageView);
        // Memory and disk caching are both turned off, so each time a page is created the image is
        // loaded again.
        imageLoader.load(media, imageLoader.requestOptions(0)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE));
        container.addView(contentView, 0);
        imageView.setZoomable(zoomEnabled);
        // Tagged with its path so that callers holding the view can tell which image it shows.
        contentView.setTag(media);
        return contentView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        contentView = (View) object;
    }

    public View getPrimaryItem() {
        return contentView;
    }

    public interface OnImageClickListener {

        void onImageClick(PhotoView imageView, int position);
    }

}
