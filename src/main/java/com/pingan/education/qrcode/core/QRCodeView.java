/*
 * Camera scanning view: the back camera's preview under a scan box. While spotting, each preview
 * frame (NV21) is handed to processData on a worker thread; a frame with no text asks for the next
 * one, a decoded text goes to the Delegate on the main thread and spotting stops. Still images
 * (decodeQRCode) go to processBitmapData the same way.
 */
package com.pingan.education.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.pingan.education.core.log.ELog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the decoding through processData and processBitmapData. This class owns the
 * camera, the one-shot frame requests and the threading: camera calls run on the caller's thread,
 * decoding runs on mDecoder, and results come back through mMainHandler.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = QRCodeView.class.getSimpleName();

    protected Camera mCamera;
    protected ScanBoxView mScanBoxView;
    protected BarcodeType mBarcodeType = BarcodeType.HIGH_FREQUENCY;
    protected Delegate mDelegate;

    private final SurfaceView mPreview;
    /**
     * Results are posted here, so mSpotAble changes and delegate calls made from decode results
     * happen on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker decodes frames one at a time, in the order they were queued.
     */
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    /**
     * True while a code is being sought. It is checked before a frame is queued and again when
     * that frame's result arrives, so a stopSpot during decoding discards the result.
     */
    private boolean mSpotAble;
    /**
     * Flips after each frame that gives no text, so decoding alternates between the scan box and
     * the whole frame.
     */
    private boolean mRetry;
    /**
     * Tracks the torch state so setFlash skips writes that change nothing; it is reset when the
     * camera is released.
     */
    private boolean mFlashOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        // The preview is added before the scan box, so the box is drawn over it.
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Opens the back camera; a camera that can't be opened is reported to the delegate.
     */
    public void startCamera() {
        // Calling this again while a camera is open does nothing.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(backCameraId());
            // The surface may not exist yet; surfaceCreated sets the display again once it does.
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            ELog.e(TAG, "open camera failed: " + e);
            // A camera that opened but then failed during setup is released here, so it is not
            // left held.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        // Spotting is stopped first, so no frame callback remains on a camera that is about to be
        // released.
        stopSpot();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mFlashOn = false;
        }
    }

    /**
     * Starts looking for a code in the next preview frame (and shows the scan box).
     */
    public void startSpotAndShowRect() {
        // Every new start scans the box first, because mRetry is reset to false.
        mSpotAble = true;
        mRetry = false;
        mScanBoxView.setVisibility(VISIBLE);
        requestFrame();
    }

    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    public void openFlashlight() {
        setFlash(true);
    }

    public void closeFlashlight() {
        setFlash(false);
    }

    private void setFlash(boolean on) {
        // Does nothing when no camera is open or the flash is already in the requested state.
        if (mCamera == null || mFlashOn == on) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        mFlashOn = on;
    }

    /**
     * Decodes a picture file (from the gallery) instead of the camera.
     */
    public void decodeQRCode(final String picturePath) {
        // The file is read and decoded on the worker thread. The delegate is still called, with
        // null, when the path is empty or the file does not decode to a bitmap.
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = TextUtils.isEmpty(picturePath) ? null : BitmapFactory.decodeFile(picturePath);
                final ScanResult result = bitmap == null ? null : processBitmapData(bitmap);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The delegate may have been cleared by onDestroy while decoding ran.
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        });
    }

    public void onDestroy() {
        stopCamera();
        // Queued decodes are dropped. A result posted by a task already running finds mDelegate
        // null and mSpotAble false, so it goes nowhere.
        mDecoder.shutdownNow();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive after stopSpot are ignored.
        if (!mSpotAble || data == null) {
            return;
        }
        // The preview size and the retry mode are captured now, so the worker decodes this frame
        // with the values that belong to it.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final boolean retry = mRetry;
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                final ScanResult result = processData(data, size.width, size.height, retry);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Spotting may have stopped while this frame decoded; its result is then
                        // dropped.
                        if (!mSpotAble) {
                            return;
                        }
                        // A null result and an empty text are both treated as nothing found.
                        if (result == null || TextUtils.isEmpty(result.getResult())) {
                            // The next frame is scanned whole, then the box again.
                            mRetry = !mRetry;
                            requestFrame();
                        } else {
                            // Spotting stops at the first hit. startSpotAndShowRect must be called
                            // to look for another code.
                            mSpotAble = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        }
                    }
                });
            }
        });
    }

    private void requestFrame() {
        // A one-shot callback delivers at most one frame per request, so frames cannot pile up
        // while one is decoding.
        if (mSpotAble && mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Decodes one NV21 preview frame; on a retry the whole frame, otherwise the scan box.
     */
    protected abstract ScanResult processData(byte[] data, int width, int height, boolean isRetry);

    protected abstract ScanResult processBitmapData(Bitmap bitmap);

    public boolean isShowLocationPoint() {
        return false;
    }

    public boolean isAutoZoom() {
        return false;
    }

    /**
     * Where a code was found too small in the box, zooms the camera in one step and returns true
     * (the frame's text is then dropped and the next frame tried).
     */
    protected boolean transformToViewCoordinates(PointF[] points, Rect scanBoxAreaRect, boolean isNeedAutoZoom, String result) {
        // At least two points are needed; the first two give the code's width along x.
        if (!isNeedAutoZoom || points == null || points.length < 2 || mCamera == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        float codeWidth = Math.abs(points[0].x - points[1].x);
        Rect box = mScanBoxView.getScanBoxAreaRect(parameters.getPreviewSize().height);
        // Zooms only when the code is at most a quarter of the box width and the zoom is below its
        // maximum. For example, in a box 300 wide the limit is 75, so a code 60 wide triggers a
        // zoom and one 100 wide does not.
        if (!parameters.isZoomSupported() || box == null || codeWidth > box.width() / 4f
                || parameters.getZoom() >= parameters.getMaxZoom()) {
            return false;
        }
        // The zoom advances one step per call, so a small code is approached over several frames.
        parameters.setZoom(parameters.getZoom() + 1);
        mCamera.setParameters(parameters);
        return true;
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first back-facing camera, or id 0 when no camera faces back.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the preview when the camera was opened before the surface existed.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                ELog.e(TAG, "preview display failed: " + e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The scan and file results arrive on the main thread; onScanQRCodeOpenCameraError is called
     * on the thread that called startCamera.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(ScanResult result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
