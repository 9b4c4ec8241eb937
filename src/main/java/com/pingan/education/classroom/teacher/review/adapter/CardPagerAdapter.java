/*
 * Builds one ViewPager page per UploadStudentStatusInfo. Each time a page is created, it inflates
 * a fresh layout, loads that entry's image URL into a zoomable PhotoView, and records the layout's
 * cv_answer frame in mViews; destroyItem clears that slot again. Callers read those frames through
 * getCardViewAt. Zoom and tap gestures on any page go to the single ImageListener, if one is set.
 * The status list and mViews must stay the same length for the adapter's whole life.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.photoview.OnScaleChangedListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter showing one student's answer image per page, keeping the card view of each page.
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapterInterface {

    private String TAG;

    private List<UploadStudentStatusInfo> statusInfos;
    /**
     * One slot per page: the placeholder FrameLayout from the constructor until the page is
     * instantiated, then its cv_answer frame while shown, then null after destroyItem.
     */
    private List<FrameLayout> mViews;
    private Context mContext;

    private ImageListener mImageListener;

    public CardPagerAdapter(Context context, List<UploadStudentStatusInfo> statusInfos) {

        TAG = "CardPagerAdapter";
        mViews = new ArrayList<>();
        mContext = context;
        this.statusInfos = statusInfos;
        // Filling one entry per status info lets instantiateItem and destroyItem use
        // set(position), which would throw IndexOutOfBoundsException on a shorter list.
        for (int i = 0; i < statusInfos.size(); i++) {
            mViews.add(new FrameLayout(context));
        }

    }


    @Override
    public FrameLayout getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return statusInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.review_answer_item, container, false);

        PhotoView ivStudentAnswer = (PhotoView) view.findViewById(R.id.iv_student_answer);

        String imageUrl = statusInfos.get(position).getImageUrl();
        // Width is the full screen width in pixels, and height follows the parent.
        ivStudentAnswer.setLayoutParams(
                new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        GlideApp.with(mContext).load(imageUrl)
                .error(R.drawable.ic_placeholder)
                .into(ivStudentAnswer);
        ivStudentAnswer.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                // The listener is read when the event fires, so setImageListener may be called
                // after pages exist.
                if (mImageListener != null) {
                    mImageListener.onItemScaleChange();
                }
            }
        });

        ivStudentAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageListener != null) {
                    mImageListener.onItemClick();
                }
            }
        });

        FrameLayout cardView = (FrameLayout) view.findViewById(R.id.cv_answer);

        // The inflated root is returned as the page key; isViewFromObject compares it by identity
        // and destroyItem removes it.
        container.addView(view);
        mViews.set(position, cardView);
        ELog.i(TAG, "position=" + position + ";imageUrl:" + imageUrl);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    public interface ImageListener {
        void onItemScaleChange();

        void onItemClick();
    }

    public void setImageListener(ImageListener imageListener) {
        mImageListener = imageListener;
    }
}
