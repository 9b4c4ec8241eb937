/*
 * Full-screen scanning screen that hosts EducationScanView, which hands the decoded text back to
 * this activity's caller. onCreate inflates the layout, then views are bound, the empty presenter
 * is built and QrcodeSelectionConfig is applied, in that order because the config step writes to
 * the bound views. Back, flashlight and album taps are forwarded to the scan view. Start, stop,
 * destroy and activity results are passed on too, so the camera follows the activity lifecycle. As
 * the scan view's QrDelegate, the activity receives flash-label and permission-denied callbacks.
 */
package com.pingan.education.qrcode.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pingan.education.qrcode.R;
import com.pingan.education.qrcode.config.QrcodeSelectionConfig;
import com.pingan.education.qrcode.utils.CameraUtil;
import com.pingan.education.qrcode.widget.EducationScanView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.StatusBarUtils;

public class ScanActivity extends BaseActivity implements ScanContract.View, View.OnClickListener,
        EducationScanView.QrDelegate {
    private static final String TAG = ScanActivity.class.getSimpleName();
    private AppCompatImageView mFlashLightIv;
    private TextView mFlashLightTv;

    private ScanContract.Presenter mPresenter;
    private ImageView mBackIv;
    private EducationScanView mEducationScanView;
    private LinearLayoutCompat mFlashLightLayout;
    private LinearLayoutCompat mAlbumLayout;
    private LinearLayoutCompat mBottomLayout;
    private RelativeLayout mTopLayout;
    private TextView mScanByGallery;
    protected QrcodeSelectionConfig config;

    static {
        // Lets AppCompat load vector drawables from resources on older platforms; the static block
        // sets it once, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initialize();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.module_scan_activity;
    }


    private void initialize() {
        StatusBarUtils.setTranslucent(this);

        initView();
        initPresenter();
        setPageConfig();
    }

    /**
     * The flash row is only changed when the device has an LED flash; without one it stays GONE
     * from initView, whatever showFight says. Both bar colours are always applied.
     */
    private void setPageConfig() {
        config = QrcodeSelectionConfig.getInstance();
        mBottomLayout.setVisibility(config.showBottomBar ? View.VISIBLE : View.GONE);
        mTopLayout.setVisibility(config.showToolBar ? View.VISIBLE : View.GONE);
        mScanByGallery.setVisibility(config.showAlbum ? View.VISIBLE : View.GONE);
        if (CameraUtil.isSupportCameraLedFlash(getPackageManager())) {
            mFlashLightLayout.setVisibility(config.showFight ? View.VISIBLE : View.GONE);
        }
        mBottomLayout.setBackgroundColor(config.bottomBarColor);
        mTopLayout.setBackgroundColor(config.toolBarColor);
    }

    private void initPresenter() {
        mPresenter = new ScanPresenter(this);
        mPresenter.init();
    }

    /**
     * setClassZoomDelegate runs here, during onCreate, so the scan view already has its activity
     * when its onStart requests permissions.
     */
    private void initView() {
        mEducationScanView = findViewById(R.id.zxingview);
        mEducationScanView.setClassZoomDelegate(this, this);

        mBackIv = findViewById(R.id.backIv);
        mBackIv.setOnClickListener(this);
        mFlashLightIv = findViewById(R.id.flashLightIv);
        mFlashLightTv = findViewById(R.id.flashLightTv);

        mTopLayout = findViewById(R.id.topLayout);

        mFlashLightLayout = findViewById(R.id.flashLightLayout);
        mFlashLightLayout.setOnClickListener(this);

        mBottomLayout = findViewById(R.id.bottomLayout);

        mScanByGallery = findViewById(R.id.tv_scan_by_album);
        mScanByGallery.setOnClickListener(this);


        // The flash row starts visible only on devices with an LED flash; setPageConfig may hide
        // it afterwards.
        mFlashLightLayout.setVisibility(CameraUtil.isSupportCameraLedFlash(getPackageManager()) ? View.VISIBLE : View.GONE);
    }


    /**
     * The scan view passes the negated flash state, so true here means the light was just switched
     * off.
     */
    @Override
    public void onSwitchFlashImgStatus(boolean isOpenFlash) {
        switchFlashImg(isOpenFlash);
    }

    /**
     * true shows the open icon and text and false the close ones, so the label names what the next
     * tap will do.
     */
    private void switchFlashImg(boolean flashState) {
        if (flashState) {
            mFlashLightIv.setImageResource(R.drawable.ic_open);
            mFlashLightTv.setText(getString(R.string.scan_code_open_flash));
        } else {
            mFlashLightIv.setImageResource(R.drawable.ic_close);
            mFlashLightTv.setText(getString(R.string.scan_code_close_flash));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.flashLightLayout) {
            mEducationScanView.switchFlight();
        } else if (id == R.id.tv_scan_by_album) {
            mEducationScanView.openGallery();
        } else if (id == R.id.backIv) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEducationScanView.onStart();
    }

    @Override
    protected void onStop() {
        // The camera is released before the activity stops; the scan view's onStart reopens it and
        // requests permissions again.
        mEducationScanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scan view's pool, subject and camera are torn down before super, and the presenter
        // after it.
        mEducationScanView.onDestroy();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the scan view restarts spotting and acts only on its own
        // gallery request code.
        mEducationScanView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionDenied() {
        // Called when the scan view reports that a requested permission was refused.
        toastMessage(getString(R.string.camera_right_warning), Toast.LENGTH_SHORT);
    }
}
