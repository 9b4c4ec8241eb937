/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): the full-screen preview
 * PictureSelector opens. Pictures (local paths or URLs) page sideways from the given position, each
 * with its title when titles are given; a video plays with the platform's VideoView. Tapping a
 * picture closes the preview.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Each picture is shown in a plain ImageView loaded by Glide, so it cannot be pinch-zoomed here,
 * whereas the library's external preview shows pictures in its zoomable PhotoView.
 */
public class PictureExternalPreviewActivity extends Activity {

    static final String EXTRA_THEME = "preview_theme";
    static final String EXTRA_POSITION = "preview_position";
    static final String EXTRA_PATHS = "preview_paths";
    static final String EXTRA_TITLES = "preview_titles";
    static final String EXTRA_VIDEO_PATH = "preview_video_path";

    private List<String> mPaths;
    private List<String> mTitles;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeId = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (videoPath != null) {
            VideoView videoView = new VideoView(this);
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(videoPath);
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            videoView.start();
        } else {
            mPaths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
            if (mPaths == null) {
                mPaths = new ArrayList<>();
            }
            mTitles = getIntent().getStringArrayListExtra(EXTRA_TITLES);
            ViewPager pager = new ViewPager(this);
            pager.setAdapter(new PicturePagerAdapter());
            root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mTitleTv = new TextView(this);
            mTitleTv.setTextColor(Color.WHITE);
            mTitleTv.setTextSize(16);
            mTitleTv.setPadding(24, 24, 24, 24);
            root.addView(mTitleTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showTitle(position);
                }
            });
            int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), mPaths.size() - 1));
            pager.setCurrentItem(position);
            showTitle(position);
        }
        setContentView(root);
    }

    private void showTitle(int position) {
        String title = (position + 1) + "/" + mPaths.size();
        if (mTitles != null && position < mTitles.size()) {
            title = mTitles.get(position) + "  " + title;
        }
        mTitleTv.setText(title);
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PictureExternalPreviewActivity.this).load(mPaths.get(position)).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
