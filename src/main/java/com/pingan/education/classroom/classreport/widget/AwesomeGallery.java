package com.pingan.education.classroom.classreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.classroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture gallery: the ViewPager placed inside it in the layout shows one picture a page, and a
 * strip of thumbnails along the bottom shows them all, the current one lit. Swiping the pager or
 * tapping a thumbnail makes a picture current and reports it through OnGalleryEvent. remove takes
 * a picture out of both; the pager's adapter drops its page when it is IRemovable.
 */
public class AwesomeGallery extends FrameLayout {

    private static final int THUMB_DP = 56;
    private static final float UNSELECTED_ALPHA = 0.5f;

    private final RecyclerView mThumbs;
    private final ThumbAdapter mThumbAdapter = new ThumbAdapter();
    private final List<String> mUrls = new ArrayList<>();
    private ViewPager mPager;
    private int mSelected;
    private OnGalleryEvent mEvent;

    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public AwesomeGallery(@NonNull Context context) {
        this(context, null);
    }

    public AwesomeGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mThumbs = new RecyclerView(context);
        mThumbs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mThumbs.setAdapter(mThumbAdapter);
        int pad = ConvertUtils.dp2px(8);
        mThumbs.setPadding(pad, pad, pad, pad);
        mThumbs.setClipToPadding(false);
        addView(mThumbs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(THUMB_DP) + 2 * pad, Gravity.BOTTOM));
    }

    /**
     * Shows the pictures and makes the one at the position current.
     */
    public void setGraphs(List<String> urls, int position) {
        mUrls.clear();
        mUrls.addAll(urls);
        ViewPager pager = findPager();
        mThumbs.bringToFront();
        if (pager != null) {
            pager.removeOnPageChangeListener(mPageListener);
            pager.addOnPageChangeListener(mPageListener);
            pager.setCurrentItem(position, false);
        }
        mSelected = position;
        mThumbAdapter.notifyDataSetChanged();
        mThumbs.scrollToPosition(Math.max(0, position));
    }

    public void setOnGalleryEvent(OnGalleryEvent event) {
        mEvent = event;
    }

    public void showThumbnail() {
        mThumbs.setVisibility(VISIBLE);
    }

    public void hideThumbnail() {
        mThumbs.setVisibility(INVISIBLE);
    }

    /**
     * Takes the picture at the position out; the one that takes its place (or the last one)
     * becomes current.
     */
    public void remove(int position) {
        if (position < 0 || position >= mUrls.size()) {
            return;
        }
        mUrls.remove(position);
        int next = Math.min(position, mUrls.size() - 1);
        ViewPager pager = findPager();
        if (pager != null && pager.getAdapter() != null) {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter instanceof IRemovable) {
                ((IRemovable) adapter).remove(position);
            }
            // The adapter keeps its pages' positions; setting it again lays the pages out anew.
            // The new current page is reported once, below, not by the pager.
            pager.removeOnPageChangeListener(mPageListener);
            pager.setAdapter(adapter);
            pager.setCurrentItem(Math.max(0, next), false);
            pager.addOnPageChangeListener(mPageListener);
        }
        mThumbAdapter.notifyDataSetChanged();
        if (next >= 0) {
            select(next);
        }
    }

    private void select(int position) {
        mSelected = position;
        mThumbAdapter.notifyDataSetChanged();
        mThumbs.scrollToPosition(position);
        if (mEvent != null) {
            mEvent.onTargetSelected(position);
        }
    }

    private ViewPager findPager() {
        if (mPager == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewPager) {
                    mPager = (ViewPager) getChildAt(i);
                }
            }
        }
        return mPager;
    }

    public interface OnGalleryEvent {
        void onTargetSelected(int position);
    }

    /**
     * A pager adapter that can drop the page at a position.
     */
    public interface IRemovable {
        void remove(int position);
    }

    private class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.class_report_note_empty)
                .error(R.drawable.class_report_note_empty);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = ConvertUtils.dp2px(THUMB_DP);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            lp.rightMargin = ConvertUtils.dp2px(8);
            image.setLayoutParams(lp);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image.getContext()).load(mUrls.get(position)).apply(mOptions).into(image);
            image.setAlpha(position == mSelected ? 1f : UNSELECTED_ALPHA);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tapped = holder.getAdapterPosition();
                    if (tapped == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ViewPager pager = findPager();
                    if (pager != null && pager.getCurrentItem() != tapped) {
                        // The pager's page listener makes it current.
                        pager.setCurrentItem(tapped, true);
                    } else {
                        select(tapped);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUrls.size();
        }
    }
}
