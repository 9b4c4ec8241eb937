/*
 * Lets the user replace their profile picture. On create, the current big photo is loaded and a
 * bottom dialog is prepared with camera and gallery choices, and the confirm button opens it. The
 * picker's result arrives in onActivityResult, and its first item goes to IconChangePresenter for
 * upload. The presenter calls back onUploadPhotoComp, which loads the returned URL into the large
 * icon view. A loading indicator covers the whole span from the start of the upload until the new
 * image loads or a step fails.
 */
package com.pingan.education.portal.personal.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.SE_portal;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.BottomItemDialog;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class IconChangeActivity extends BaseActivity implements IconChangeContract.View {

    private static final String TAG = "tag_login" + IconChangeActivity.class.getSimpleName();

    @BindView(R2.id.tv_ab_title)
    TextView mAbTitleTv;
    @BindView(R2.id.iv_icon)
    ImageView mBigIconIv;

    /**
     * Built once in initialize(), shown by the confirm button and dismissed in onDestroy.
     */
    private BottomItemDialog mDialog;
    /**
     * A fresh list is handed to the picker on each choice, then replaced by the parsed activity
     * result.
     */
    private List<LocalMedia> mSelectList;
    private IconChangeContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ELog.i(TAG, "onCreate()...");
        StatusBarUtils.setLightMode(this);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.personal_iconchange_activity;
    }

    private void initialize() {
        mAbTitleTv.setText(R.string.personal_icon_page);
        initIcon();
        // The order of this list fixes the positions the click listener switches on: 0 takes a
        // photo and 1 opens the gallery.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.personal_icon_take_photo));
        list.add(getString(R.string.personal_icon_select_from_glary));
        mDialog = new BottomItemDialog.Builder()
                .setItems(list)
                .setOnItemClickListener((position, item, itemView) -> {
                    switch (position) {
                        case 0:
                            ELog.i(TAG, "take photo");
                            mSelectList = new ArrayList<>();
                            PictureSelectorManager.getInstance().takePhoto(IconChangeActivity.this, false, mSelectList);
                            break;
                        case 1:
                            ELog.i(TAG, "choose photo");
                            mSelectList = new ArrayList<>();
                            PictureSelectorManager.getInstance().gotoPictureSelector(IconChangeActivity.this, false, 1, mSelectList);
                            break;
                        default:
                            break;
                    }
                })
                .build(this);
    }

    /**
     * Shows the stored big photo with the default icon as placeholder while it loads, and
     * centerInside keeps the whole image within the view.
     */
    private void initIcon() {
        UserInfo userInfo = UserCenter.getUserInfo();
        GlideApp.with(this)
                .load(userInfo.getBigPhoto())
                .apply(new RequestOptions().centerInside())
                .placeholder(R.drawable.personal_default_icon_big)
                .into(mBigIconIv);
    }

    @OnClick({R2.id.ll_ab_back, R2.id.btn_sure_change})
    public void onPageBtnClick(View view) {
        int id = view.getId();
        // Ids are compared with R values, the same ones the binding registers its click listeners
        // on.
        if (id == R.id.ll_ab_back) {
            finish();
        } else if (id == R.id.btn_sure_change) {
            if (mDialog != null) {
                mDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is parsed as picker output regardless of requestCode, and a
        // cancelled pick leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            mSelectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is uploaded, and an empty or null list skips the upload
            // and shows no loading.
            if (null != mSelectList && mSelectList.size() > 0) {
                showLoading(R.string.personal_icon_uploading);
                // A new presenter is made for each upload, holding this activity as the view it
                // calls back; it is kept so onDestroy can dispose its upload.
                mPresenter = new IconChangePresenter(this);
                mPresenter.uploadPhoto(mSelectList.get(0), this);
            }
        }
    }

    @Override
    public void onUploadPhotoComp(boolean isSucc, String url) {
        // On success the loading indicator stays up until setBigPhoto finishes, and on failure it
        // is hidden at once.
        if (isSucc) {
            //上报A0503修改头像
            setBigPhoto(url);
            UserCenter.getUserInfo().getIdentity();
            SE_portal.reportA0503();
        } else {
            hideLoading();
        }
    }

    /**
     * Memory and disk caches are both skipped, so the view shows the image freshly fetched from
     * the URL rather than a cached copy. Success and failure both hide the loading indicator.
     */
    private void setBigPhoto(final String url) {
        GlideApp.with(this)
                .load(url)
                .apply(new RequestOptions().centerInside())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mBigIconIv.setImageDrawable(resource);
                        hideLoading();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only once initialize() has run, so it is dismissed only when set.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        GlideImageLoader.onDestroy(this);
    }
}
