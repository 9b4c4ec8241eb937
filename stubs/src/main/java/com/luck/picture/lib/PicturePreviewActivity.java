/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): PicturePreviewActivity, the full-screen
 * preview of a picker's media list (handed over through ImagesObservable, the picked ones in the
 * "selectList" extra, the first page in "position"), where pictures can be checked and the selection
 * confirmed; changes and the confirmation go back on the RxBus. Written from the app's callers (the
 * app subclasses it and reaches its views).
 */
package com.luck.picture.lib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.ToastManage;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Done only posts the picked media on the RxBus and closes. It checks no minimum count and starts
 * no crop, whereas the library's preview does both when they are configured.
 */
public class PicturePreviewActivity extends PictureBaseActivity implements View.OnClickListener {
    protected ImageView picture_left_back;
    protected TextView picture_title;
    protected TextView check;
    protected LinearLayout ll_check;
    protected RelativeLayout rl_title;
    protected RelativeLayout select_bar_layout;
    protected TextView tv_ok;
    protected PreviewViewPager viewPager;
    protected List<LocalMedia> images = new ArrayList<>();
    protected List<LocalMedia> selectImages = new ArrayList<>();
    protected int position;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_preview);
        picture_left_back = findViewById(R.id.picture_left_back);
        picture_title = findViewById(R.id.picture_title);
        check = findViewById(R.id.check);
        ll_check = findViewById(R.id.ll_check);
        rl_title = findViewById(R.id.rl_title);
        select_bar_layout = findViewById(R.id.select_bar_layout);
        tv_ok = findViewById(R.id.tv_ok);
        viewPager = findViewById(R.id.preview_pager);
        picture_left_back.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        images = ImagesObservable.getInstance().readLocalMedias();
        List<LocalMedia> picked = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        selectImages = picked == null ? new ArrayList<LocalMedia>() : new ArrayList<>(picked);
        position = getIntent().getIntExtra("position", 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                showPage();
            }
        });
        initViewPageAdapterData();
    }

    /** Shows the current media list from the current position. */
    protected void initViewPageAdapterData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                PhotoView photo = new PhotoView(container.getContext());
                Glide.with(container.getContext()).load(new File(images.get(page).getPath())).into(photo);
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (position >= images.size()) {
            position = Math.max(images.size() - 1, 0);
        }
        viewPager.setCurrentItem(position);
        showPage();
    }

    private int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (TextUtils.equals(selectImages.get(i).getPath(), media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void showPage() {
        picture_title.setText((images.isEmpty() ? 0 : position + 1) + "/" + images.size());
        check.setSelected(!images.isEmpty() && indexOfSelected(images.get(position)) >= 0);
        tv_ok.setText(getString(R.string.picture_done_front_num, selectImages.size(), config.maxSelectNum));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_left_back) {
            closeActivity();
        } else if (id == R.id.ll_check && !images.isEmpty()) {
            int index = indexOfSelected(images.get(position));
            if (index >= 0) {
                selectImages.remove(index);
            } else if (selectImages.size() >= config.maxSelectNum) {
                ToastManage.s(this, getString(R.string.picture_message_max_num, config.maxSelectNum));
                return;
            } else {
                selectImages.add(images.get(position));
            }
            showPage();
            RxBus.getDefault().post(new EventEntity(PictureConfig.UPDATE_FLAG, new ArrayList<>(selectImages), position));
        } else if (id == R.id.tv_ok) {
            if (selectImages.isEmpty() && !images.isEmpty()) {
                selectImages.add(images.get(position));
            }
            RxBus.getDefault().post(new EventEntity(PictureConfig.PREVIEW_DATA_FLAG, new ArrayList<>(selectImages)));
            closeActivity();
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
