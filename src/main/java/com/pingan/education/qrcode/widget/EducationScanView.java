/*
 * Camera scanning view that decodes each preview frame with two engines at once, the ZXing path of
 * its parent and a ZBar ImageScanner, and keeps the first text that arrives. processData queues
 * one worker per engine on a lazily built pool, and each worker pushes its text or an empty string
 * into the frame's PublishSubject that processData blocks on. The view is its own QRCodeView
 * delegate: decoded text goes into the host activity's intent before the host finishes. Flash and
 * permission events reach the host through QrDelegate. setClassZoomDelegate must run before
 * onStart.
 */
package com.pingan.education.qrcode.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.bertsir.zbar.Qr.Image;
import cn.bertsir.zbar.Qr.ImageScanner;
import cn.bertsir.zbar.Qr.Symbol;

import com.pingan.education.core.log.ELog;
import com.pingan.education.qrcode.R;
import com.pingan.education.qrcode.core.BarcodeType;
import com.pingan.education.qrcode.core.QRCodeView;
import com.pingan.education.qrcode.core.ScanResult;
import com.pingan.education.qrcode.utils.ImageUtil;
import com.pingan.education.qrcode.utils.ScanConfig;
import com.pingan.education.qrcode.zbar.BarcodeFormat;
import com.pingan.education.qrcode.zxing.ZXingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.subjects.PublishSubject;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class EducationScanView extends ZXingView implements QRCodeView.Delegate {

    private static final String TAG = EducationScanView.class.getSimpleName();

    /**
     * Null until setZbarType builds it through setupZbarReader; the ZBar worker reads it on pool
     * threads.
     */
    private ImageScanner mScanner;

    /**
     * Read only when the type is CUSTOM; kept as the caller passed it.
     */
    private List<BarcodeFormat> mFormatList;
    /**
     * Built on the first frame, then shut down and set to null in onDestroy.
     */
    private ThreadPoolExecutor mThreadPoolExecutor;
    /**
     * Workers for the latest frame, kept so that the next frame or a finished worker can pull them
     * from the queue before they start.
     */
    private ProcessZxingData mProcessZxingData;
    private ProcessZbarData mProcessZbarData;
    /**
     * Holds the current frame's PublishSubject that its workers emit to and processData waits on.
     * onDestroy sets it to null; after that processData returns an empty result and the workers
     * emit nothing.
     */
    private AtomicReference<PublishSubject<ScanResult>> subject = new AtomicReference<>(PublishSubject.create());

    protected QrDelegate mQrDelegate;
    protected FragmentActivity mActivity;
    /**
     * Flash state as tracked by switchFlight; it starts off.
     */
    protected boolean isOpenFlash;

    public EducationScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EducationScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once per preview frame; isRetry makes ZBar scan the whole frame instead of the scan
     * box crop. The pool has 3 core threads, up to 5 in all, a 1 second keep-alive and a queue of
     * 100. The previous frame's workers are removed only if they are still queued; running ones
     * are not stopped.
     */
    @Override
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        if (mThreadPoolExecutor == null) {
            mThreadPoolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(100));
        } else {
            mThreadPoolExecutor.remove(mProcessZxingData);
            mThreadPoolExecutor.remove(mProcessZbarData);
        }
        AtomicReference<PublishSubject<ScanResult>> current = subject;
        PublishSubject<ScanResult> frame = current != null ? PublishSubject.create() : null;
        if (frame != null) {
            current.set(frame);
        }
        // The frame's subject is subscribed before its workers start, so no emission is missed.
        // The first non-empty text decides the frame; the empty string is returned only when
        // both engines found nothing. The two workers emit from two threads, hence serialize.
        Future<ScanResult> first = frame != null
                ? frame.serialize().take(2).filter(r -> !TextUtils.isEmpty(r.getResult())).first(new ScanResult("")).toFuture()
                : null;
        mProcessZxingData = new ProcessZxingData(data, width, height, isRetry);
        mProcessZbarData = new ProcessZbarData(data, width, height, isRetry);
        mProcessZxingData.target = frame;
        mProcessZbarData.target = frame;
        mThreadPoolExecutor.execute(mProcessZxingData);
        mThreadPoolExecutor.execute(mProcessZbarData);
        if (first == null) {
            return new ScanResult("");
        }
        try {
            return first.get();
        } catch (InterruptedException | ExecutionException e) {
            return new ScanResult("");
        }
    }

    /**
     * Still images go straight to the parent's decoding; ZBar is not used for them.
     */
    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        return super.processBitmapData(bitmap);
    }

    /**
     * 切换闪光灯状态（亮->灭，灭->亮）
     */
    public void switchFlight() {
        isOpenFlash = !isOpenFlash;
        if (isOpenFlash) {
            openFlashlight();
        } else {
            closeFlashlight();
        }

        // The delegate gets the negated state, so after the light is turned on it is told false
        // and shows the close icon and text.
        if (mQrDelegate != null) {
            mQrDelegate.onSwitchFlashImgStatus(!isOpenFlash);
        }
    }

    /**
     * The release turns the torch off, so the flash state and its label go back to off.
     */
    @Override
    public void stopCamera() {
        super.stopCamera();
        if (isOpenFlash) {
            switchFlight();
        }
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        // Nothing is launched without a live host, because the pick result comes back through the
        // host's onActivityResult.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");

        mActivity.startActivityForResult(intent, ScanConfig.REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
    }

    /**
     * Spotting restarts for every result, including cancels and other request codes. Only a
     * successful gallery pick is turned into a file path and decoded as a still image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        startSpotAndShowRect();
        if (requestCode == ScanConfig.REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            String picturePath = ImageUtil.getImageAbsolutePath(getContext(), data.getData());
            decodeQRCode(picturePath);
        }
    }


    /**
     * 开始预览，并打开摄像头
     */
    public void onStart() {
        // mActivity comes from setClassZoomDelegate, and RxPermissions needs it to ask at runtime.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.CHANGE_WIFI_STATE
                        , Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe(accept -> {
                    // The camera starts only when every permission is granted. Both ZXing and ZBar
                    // are then limited to two-dimensional codes before spotting begins.
                    if (accept) {
                        startCamera();
                        setType(BarcodeType.TWO_DIMENSION, null);
                        setZbarType(BarcodeType.TWO_DIMENSION, null);
                        startSpotAndShowRect();
                    } else if (mQrDelegate != null) {
                        mQrDelegate.onPermissionDenied();
                    }
                });
    }


    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // The pool is shut down first so no new frame work starts. The subject is then completed
        // and cleared, so later frames see null and still-running workers emit to a completed subject.
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.shutdownNow();
            if (mProcessZbarData != null) {
                mThreadPoolExecutor.remove(mProcessZbarData);
            }
            if (mProcessZxingData != null) {
                mThreadPoolExecutor.remove(mProcessZxingData);
            }
            mThreadPoolExecutor = null;
        }
        if (subject != null) {
            subject.get().onComplete();
            subject = null;
        }
        if (mProcessZbarData != null) {
            mProcessZbarData = null;
        }
        if (mProcessZxingData != null) {
            mProcessZxingData = null;
        }

        stopCamera();
        super.onDestroy();
        // Delegate and activity are cleared last; after this, openGallery and the camera-error
        // callback return early.
        mQrDelegate = null;
        mActivity = null;
    }

    /**
     * A missing or empty text counts as a failed decode: spotting restarts and a toast is shown,
     * so scanning goes on. A real text is put into the host's launching intent under SCAN_RESULT
     * with RESULT_OK, so the caller of startActivityForResult reads it from that extra.
     */
    @Override
    public void onScanQRCodeSuccess(ScanResult result) {
        if (result == null || TextUtils.isEmpty(result.getResult())) {
            startSpotAndShowRect();
            Toast.makeText(mActivity, mActivity.getString(R.string.msg_analysis_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        Intent intent = mActivity.getIntent();
        intent.putExtra(ScanConfig.SCAN_RAW_RESULT, result.getResult());
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Brightness changes are ignored; only the user switches the flash.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /**
     * Logs the failure and shows a dialog in which both OK and cancel finish the host, since there
     * is nothing left to scan.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        ELog.e(TAG, "打开相机出错");
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.scan_start_class_code));
        builder.setMessage(mActivity.getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok,
                (dialog, which) -> EducationScanView.this.mActivity.finish());
        builder.setOnCancelListener(dialog -> EducationScanView.this.mActivity.finish());
        builder.show();
    }


    /**
     * Supplies the activity used for permissions, results and dialogs. It also registers this view
     * as its own QRCodeView delegate, so scan callbacks land here.
     */
    public void setClassZoomDelegate(QrDelegate delegate, FragmentActivity activity) {
        mQrDelegate = delegate;
        mActivity = activity;
        setDelegate(this);
    }

    protected void setupZbarReader() {
        // A new scanner is built on each call, so format settings from an earlier type are
        // dropped.
        mScanner = new ImageScanner();
        // 0x100 / 0x101: x / y scan density, 0: enable flag
        mScanner.setConfig(0, 256, 3);
        mScanner.setConfig(0, 257, 3);
        mScanner.setConfig(0, 0, 0);

        // Each format from getFormats is then enabled by its id. When reached through setZbarType,
        // a CUSTOM list is never empty here.
        for (BarcodeFormat format : getFormats()) {
            mScanner.setConfig(format.getId(), 0, 1);
        }
    }

    /**
     * 获取待识别的条形码的类型
     */
    public Collection<BarcodeFormat> getFormats() {
        // ALL, and any type not listed, falls through to every format; CUSTOM returns the stored
        // caller list as it is.
        if (mBarcodeType == BarcodeType.ONE_DIMENSION) {
            return BarcodeFormat.ONE_DIMENSION_FORMAT_LIST;
        } else if (mBarcodeType == BarcodeType.TWO_DIMENSION) {
            return BarcodeFormat.TWO_DIMENSION_FORMAT_LIST;
        } else if (mBarcodeType == BarcodeType.ONLY_QR_CODE) {
            return Collections.singletonList(BarcodeFormat.QRCODE);
        } else if (mBarcodeType == BarcodeType.ONLY_CODE_128) {
            return Collections.singletonList(BarcodeFormat.CODE128);
        } else if (mBarcodeType == BarcodeType.ONLY_EAN_13) {
            return Collections.singletonList(BarcodeFormat.EAN13);
        } else if (mBarcodeType == BarcodeType.HIGH_FREQUENCY) {
            return BarcodeFormat.HIGH_FREQUENCY_FORMAT_LIST;
        } else if (mBarcodeType == BarcodeType.CUSTOM) {
            return mFormatList;
        } else {
            return BarcodeFormat.ALL_FORMAT_LIST;
        }
    }

    /**
     * 设置扫描类型
     *
     * @param barcodeType 需要扫描的类型。barcodeType == BarcodeType.ONE_DIMENSION 表示只扫描一维条码；
     *                    barcodeType == BarcodeType.TWO_DIMENSION 表示只扫描二维条码；
     *                    barcodeType == BarcodeType.ONLY_QR_CODE 代表只扫描二维条码中的QR二维码；
     *                    barcodeType == BarcodeType.ONLY_CODE_128 代表只扫描一维条码中的CODE_128条形码；
     *                    barcodeType == BarcodeType.ONLY_EAN_13 代表只扫描一维条码中的EAN_13条形码；
     *                    barcodeType == BarcodeType.HIGH_FREQUENCY 代表只扫描高频条形码；
     *                    barcodeType == BarcodeType.CUSTOM 代表只扫描自定义的条形码，此时formatList不能为空；
     *                    barcodeType == BarcodeType.ALL 代表扫描所有类型；
     */
    public void setZbarType(BarcodeType barcodeType, List<BarcodeFormat> formatList) {
        // Both fields are set before the check, and the scanner is rebuilt only when the check
        // passes.
        mBarcodeType = barcodeType;
        mFormatList = formatList;
        if (mBarcodeType == BarcodeType.CUSTOM && (mFormatList == null || mFormatList.isEmpty())) {
            throw new RuntimeException("barcodeType 为 BarcodeType.CUSTOM 时 formatList 不能为空");
        }

        setupZbarReader();
    }

    private synchronized String processZbarData(Image barcode) {
        // A return of 0 means no symbol was found. Otherwise the first symbol with a nonzero type
        // and non-empty text wins, and the rest are ignored.
        int result = mScanner.scanImage(barcode);

        String rawResult = null;
        if (result != 0) {
            for (Symbol sym : mScanner.getResults()) {
                if (sym.getType() == 0) {
                    continue;
                }

                // StandardCharsets needs API 19, so only from KitKat are the raw bytes decoded as
                // UTF-8; older devices use ZBar's own string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rawResult = new String(sym.getDataBytes(), StandardCharsets.UTF_8);
                } else {
                    rawResult = sym.getData();
                }

                if (TextUtils.isEmpty(rawResult)) {
                    continue;
                }

                boolean barcodeIsExpansion = isNeedAutoZoom(sym);

                // When location points are shown, or a QR code may trigger auto zoom, the points
                // are mapped to view coordinates. If that mapping returns true, the frame yields
                // null and reports no text.
                if (isShowLocationPoint() || barcodeIsExpansion) {
                    if (transformToViewCoordinates(sym.getLocationPoints(), null, barcodeIsExpansion, rawResult)) {
                        return null;
                    }
                }
                return rawResult;
            }
        }
        return null;
    }

    /**
     * 判断码图是否需要自动缩放
     */
    private boolean isNeedAutoZoom(Symbol symbol) {
        // 只允许二维码自动缩放
        return isAutoZoom() && symbol.getType() == Symbol.QRCODE;
    }

    /**
     * 解析zbar识别二维码图片的字节数组
     *
     * @param isRetry 是否重试捕获
     */
    protected String processZbarData(byte[] data, int width, int height, boolean isRetry) {
        Image barcode = new Image(width, height, "Y800");
        Rect rect = mScanBoxView.getScanBoxAreaRect(height);
        // The scan box crop is used only on a first try and only when the box fits the frame. For
        // a 1280x720 frame, a box at left 400 with width 480 ends at 880 and is used; a retry
        // always scans the whole frame.
        if (rect != null && !isRetry && rect.left + rect.width() <= width && rect.top + rect.height() <= height) {
            barcode.setCrop(rect.left, rect.top, rect.width(), rect.height());
        }
        barcode.setData(data);
        return processZbarData(barcode);
    }

    /**
     * Runnable for the ZBar pass over one frame; it extends Thread but is only run by the pool.
     */
    class ProcessZbarData extends Thread {

        PublishSubject<ScanResult> target;

        byte[] data;
        int width;
        int height;
        boolean isRetry;

        public ProcessZbarData(byte[] data, int width, int height, boolean isRetry) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.isRetry = isRetry;
        }

        @Override
        public void run() {
            String result = processZbarData(data, width, height, isRetry);
            // Null becomes an empty string, so every finished worker emits and processData never
            // waits on an engine that found nothing.
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            if (target != null) {
                target.onNext(new ScanResult(result));
            }
            // After emitting a text, both tasks of this frame are pulled from the queue, so a
            // partner that has not started yet never runs.
            if (!result.isEmpty() && mProcessZbarData == this && mThreadPoolExecutor != null && mProcessZxingData != null) {
                mThreadPoolExecutor.remove(mProcessZxingData);
                mThreadPoolExecutor.remove(mProcessZbarData);
            }
        }
    }

    /**
     * Same flow as the ZBar worker, but it decodes with the parent's processZxingData.
     */
    class ProcessZxingData extends Thread {

        PublishSubject<ScanResult> target;

        byte[] data;
        int width;
        int height;
        boolean isRetry;

        public ProcessZxingData(byte[] data, int width, int height, boolean isRetry) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.isRetry = isRetry;
        }

        @Override
        public void run() {
            String result = processZxingData(data, width, height, isRetry);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            if (target != null) {
                target.onNext(new ScanResult(result));
            }
            if (!result.isEmpty() && mProcessZxingData == this && mThreadPoolExecutor != null && mProcessZbarData != null) {
                mThreadPoolExecutor.remove(mProcessZxingData);
                mThreadPoolExecutor.remove(mProcessZbarData);
            }
        }
    }

    /**
     * Host callbacks: the flash label state, already negated by switchFlight, and a refused
     * permission request.
     */
    public interface QrDelegate {
        void onSwitchFlashImgStatus(boolean isOpenFlash);

        void onPermissionDenied();
    }
}
