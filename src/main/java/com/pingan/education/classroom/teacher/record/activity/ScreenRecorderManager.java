/*
 * Mirrors the device screen through MediaProjection into an ImageReader and streams JPEG frames to
 * the PC client over MQTT. start() reuses an existing projection, rebuilds one from a stored
 * permission result, or opens ScreenRecorderActivity to ask for permission; that activity's result
 * comes back through onActivityResultDelegate. setUpVirtualDisplay points the mirror at the
 * reader, and pushToPC sends a prepare message, waits for its ack, then runs a capture loop on an
 * IO thread that compresses and publishes each frame. isRunning keeps the loop alive, and
 * isProjectionOnce ends it after one frame. stopPush releases the display and subscription, and
 * destroy also stops the projection.
 */
package com.pingan.education.classroom.teacher.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.projection.image.ImageProjection;
import com.pingan.education.classroom.base.data.topic.projection.image.ImageProjectionPrepare;
import com.pingan.education.classroom.base.data.topic.projection.image.ImageProjectionStop;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenRecorderManager {
    /**
     * Request code that onActivityResultDelegate requires before it accepts a permission result.
     */
    public final static int REQUEST_MEDIA_PROJECTION = 1;
    private static final String TAG = ScreenRecorderManager.class.getSimpleName();
    private static final ScreenRecorderManager sInstance = new ScreenRecorderManager();
    /**
     * Passed to the ImageReader as its maximum number of held images.
     */
    private static final int MAX_FRAME = 2;
    /**
     * Milliseconds the capture loop sleeps when no new frame is ready.
     */
    private static final int SLEEP_INTERVAL = 10;
    /**
     * Zero-length array used only as a monitor for mLastImageBytes, separate from the instance
     * lock, so the capture thread can store frames without waiting on synchronized methods.
     */
    private final byte[] mLock = new byte[0];
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    private AtomicBoolean isProjectionOnce = new AtomicBoolean(false);
    /**
     * Permission result kept so a later start() can rebuild the projection without asking the user
     * again.
     */
    private int mResultCode;
    private Intent mResultData;
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mMediaProjectionManager;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private ByteArrayOutputStream mOutputStream;
    private CompositeDisposable mCompositeDisposable = new
            CompositeDisposable();
    private byte[] mLastImageBytes;

    private ScreenRecorderManager() {
        initialize();
    }

    public static ScreenRecorderManager getInstance() {
        return sInstance;
    }

    private void initialize() {
        mMediaProjectionManager =
                (MediaProjectionManager) CoreConfig.getContext().getSystemService(Context
                        .MEDIA_PROJECTION_SERVICE);
        // The reader is sized to the full screen once, at construction; RGBA_8888 means four bytes
        // per pixel.
        mImageReader = ImageReader.newInstance(ScreenUtils.getScreenWidth(), ScreenUtils
                .getScreenHeight(), PixelFormat
                .RGBA_8888, MAX_FRAME);
    }

    public void onActivityResultDelegate(int requestCode, int resultCode, Intent data) {
        // Other request codes or a cancelled result are ignored, leaving no stored result, so the
        // next start() asks again.
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            mResultCode = resultCode;
            mResultData = data;
            setUpMediaProjection();
            setUpVirtualDisplay();
        }
    }

    /**
     * Ignores calls while a push is running. Otherwise the three branches reuse the projection,
     * rebuild it from the stored result, or launch the permission activity.
     */
    public synchronized void start() {
        if (isRunning.get()) {
            ELog.w(TAG, "screen record is running!");
            return;
        }
        if (mMediaProjection != null) {
            setUpVirtualDisplay();
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
        } else {
            ActivityUtils.startActivity(ScreenRecorderActivity.class);
        }
    }

    public synchronized void projectionOnce() {
        // Set before start so even a fresh session sends only one frame; if a session is already
        // running, its loop stops after the next published frame.
        isProjectionOnce.set(true);
        if (!isRunning.get()) {
            start();
        }
    }

    /**
     * Separate from screen capture: sends a prepare message, and after its ack publishes the given
     * image once. Nothing is sent until the caller subscribes; the lock covers only building the
     * chain.
     */
    public synchronized Observable<Boolean> startImageProjection(byte[] image) {
        return MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new ImageProjectionPrepare())
                .flatMap(new Function<Payload<AckJSON<ImageProjectionPrepare.Ack>>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Payload<AckJSON<ImageProjectionPrepare
                            .Ack>> ack) throws Exception {
                        return MQTT.get().publishTopic(MQTT.get().getPCClientId(), new
                                ImageProjection(image));
                    }
                });
    }

    public synchronized void stopImageProjection() {
        // Fire-and-forget; both the ack and any error are ignored.
        MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new ImageProjectionStop())
                .subscribe(new Consumer<Payload<AckJSON<ImageProjectionStop.Ack>>>() {
                               @Override
                               public void accept(Payload<AckJSON<ImageProjectionStop.Ack>>
                                                          ackJSONPayload) throws Exception {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }

                );
    }

    public synchronized void stop() {
        stopPush();
        stopImageProjection();
    }

    /**
     * Clearing isRunning ends the capture loop at its next check, and clearing the composite
     * disposes the pushToPC subscription. The projection is kept, so start() can reuse it.
     */
    public synchronized void stopPush() {
        isRunning.set(false);
        isProjectionOnce.set(false);
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mCompositeDisposable.size() > 0) {
            mCompositeDisposable.clear();
        }
        mLastImageBytes = null;
    }

    /**
     * After this, start() rebuilds the projection from the stored result data.
     */
    public synchronized void destroy() {
        stop();
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    public Intent createScreenCaptureIntent() {
        return mMediaProjectionManager.createScreenCaptureIntent();
    }

    private void setUpMediaProjection() {
        mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
    }

    /**
     * Any previous display is released first, so a restart never leaves two displays writing into
     * one reader. Callers set or check mMediaProjection before calling this.
     */
    private void setUpVirtualDisplay() {
        if (mImageReader != null) {
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG, ScreenUtils
                            .getScreenWidth(),
                    ScreenUtils.getScreenHeight(), ScreenUtils.getScreenDensityDpi(),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(),
                    null, null);
            pushToPC();
        }
    }

    private void pushToPC() {
        // Set before the prepare message goes out, so calls to start() return early while the ack
        // is pending.
        isRunning.set(true);
        mCompositeDisposable.add(MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new ImageProjectionPrepare())
                .flatMap(new Function<Payload<AckJSON<ImageProjectionPrepare.Ack>>,
                        ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Payload<AckJSON<ImageProjectionPrepare
                            .Ack>> ackJSONPayload) throws Exception {
                        return imageProjection();
                    }
                }).subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both reset the flags, so the next start() can run a
                        // new session.
                        ELog.e(TAG, String.format("screen record failed :%s", e));
                        isRunning.set(false);
                        isProjectionOnce.set(false);
                    }

                    @Override
                    public void onComplete() {
                        isRunning.set(false);
                        isProjectionOnce.set(false);
                    }
                }));
    }

    private Observable<Boolean> imageProjection() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (mImageReader != null) {
                    // Runs on the IO thread until isRunning is cleared, the sleep is interrupted,
                    // or the emitter is disposed.
                    while (isRunning.get()) {
                        ByteArrayOutputStream byteArrayOutputStream = null;
                        Bitmap bitmap = null;
                        Image image = null;
                        try {
                            // A failure while acquiring is treated like having no new frame.
                            image = mImageReader.acquireLatestImage();
                        } catch (Throwable e) {

                        }
                        if (image == null) {
                            try {
                                Thread.currentThread().sleep(SLEEP_INTERVAL);
                            } catch (InterruptedException e) {
                                break;
                            }
                            continue;
                        }
                        try {
                            int width = image.getWidth();
                            int height = image.getHeight();
                            final Image.Plane[] planes = image.getPlanes();
                            final ByteBuffer buffer = planes[0].getBuffer();
                            int pixelStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // Rows may be wider than the image. Example: width 1080, pixelStride
                            // 4, rowStride 4352 gives rowPadding 4352 - 4320 = 32 bytes, so the
                            // bitmap is made 1080 + 8 = 1088 pixels wide to match the buffer
                            // layout and is then cropped back to 1080.
                            int rowPadding = rowStride - pixelStride * width;
                            //copy into bitmap
                            bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height,
                                    Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(buffer);
                            // crop off the row padding
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            // compress quality will affect image's size and display
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
                                    byteArrayOutputStream);
                            final byte[] imageBytes = byteArrayOutputStream.toByteArray();
                            // Stored before publishing, so getLastImageBytes returns the newest
                            // frame even if sending fails.
                            setLastImageBytes(imageBytes);
                            if (emitter.isDisposed()) {
                                break;
                            }
                            // blockingFirst waits for the publish on this IO thread, so frames go
                            // out one at a time. A publish error becomes false instead of ending
                            // the stream.
                            emitter.onNext(MQTT.get()
                                    .publishTopic(MQTT.get().getPCClientId(), new ImageProjection
                                            (imageBytes))
                                    .onErrorResumeNext(Observable.just(false))
                                    .blockingFirst());
                            // Single-shot mode clears isRunning, which ends the loop, and
                            // completes the stream, which resets both flags in the pushToPC
                            // observer.
                            if (isProjectionOnce.get()) {
                                isRunning.set(false);
                                emitter.onComplete();
                            }
                        } catch (Throwable e) {

                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            // Closing returns the image to the reader. The reader holds only
                            // MAX_FRAME images, so without this it would stop handing out new
                            // frames.
                            if (image != null) {
                                image.close();
                            }
                            if (byteArrayOutputStream != null) {
                                byteArrayOutputStream.close();
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null before the first frame and after stopPush.
     */
    public byte[] getLastImageBytes() {
        synchronized (mLock) {
            return mLastImageBytes;
        }

    }

    public void setLastImageBytes(byte[] lastImageBytes) {
        synchronized (mLock) {
            mLastImageBytes = lastImageBytes;
        }
    }
}
