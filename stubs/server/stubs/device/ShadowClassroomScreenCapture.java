/*
 * Stand-in for the device's screen capture under the Robolectric host (shadows of
 * android.media.projection.MediaProjectionManager, MediaProjection, ImageReader and its images,
 * listed in src/test/resources/robolectric.properties): a granted capture (RESULT_OK from the
 * system's consent screen) gives a projection; its virtual display draws the app's top screen (once
 * the consent screen is gone) into the surface it is given, the app's ImageReader, and again each
 * time the host draws a new frame of that screen (mirror), as the device's compositor would; the
 * reader hands the latest frame out as an RGBA_8888 image whose one plane holds the drawn pixels.
 */
package stubs.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


public class ShadowClassroomScreenCapture {

    @Implements(MediaProjectionManager.class)
    public static class ShadowManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                return null;
            }
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(IMediaProjection.class, null));
        }
    }

    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl) {
        }

        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displayManager) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // drawn on the main thread once the consent screen that handed over the grant has closed
            new Handler(Looper.getMainLooper()).post(() -> {
                Activity top = ActivityUtils.getTopActivity();
                if (surface != null && !displays().contains(surface)) {
                    DISPLAYS.add(surface);
                }
                if (surface != null && top != null) {
                    mirror(top.getWindow().getDecorView());
                }
            });
            return null;
        }

        @Implementation
        protected void stop() {
        }
    }

    /** The surfaces of the virtual displays made: each mirrors the screen. */
    private static final List<Surface> DISPLAYS = new CopyOnWriteArrayList<>();
    /** The app they were made for (a later test's app starts with none). */
    private static Context owner;

    private static List<Surface> displays() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            DISPLAYS.clear();
        }
        return DISPLAYS;
    }

    /**
     * A new frame of the top screen (its window's root view), as the host draws it: drawn into each
     * virtual display. False when there is none (the host draws the frame itself then).
     */
    public static boolean mirror(View screen) {
        for (Surface surface : displays()) {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(0xFFFFFFFF);
            screen.draw(canvas);
            surface.unlockCanvasAndPost(canvas);
        }
        return !DISPLAYS.isEmpty();
    }

    /** The reader's buffer queue: its surface takes the drawn frame, the next acquire gets it. */
    @Implements(ImageReader.class)
    public static class ShadowReader {
        @RealObject
        private ImageReader reader;
        private Bitmap drawn;
        private Bitmap frame;
        private boolean posted;

        @Implementation
        protected Surface nativeGetSurface() {
            return new Surface() {
                @Override
                public Canvas lockCanvas(Rect dirty) {
                    drawn = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
                    return new Canvas(drawn);
                }

                @Override
                public void unlockCanvasAndPost(Canvas canvas) {
                    synchronized (ShadowReader.this) {
                        frame = drawn;
                        posted = true;
                    }
                }
            };
        }

        /** 0: the image holds the posted frame; 1: no new frame. */
        @Implementation
        protected synchronized int nativeImageSetup(Image image) {
            if (!posted) {
                return 1;
            }
            posted = false;
            ((ShadowFrame) Shadow.extract(image)).pixels = frame;
            return 0;
        }
    }

    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowFrame {
        @RealObject
        private Object image;
        private Bitmap pixels;

        @Implementation
        protected int nativeGetWidth() {
            return pixels.getWidth();
        }

        @Implementation
        protected int nativeGetHeight() {
            return pixels.getHeight();
        }

        @Implementation
        protected int nativeGetFormat(int readerFormat) {
            return readerFormat;
        }

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage) throws Exception {
            ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.getByteCount());
            pixels.copyPixelsToBuffer(buffer);
            buffer.rewind();
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(planeClass, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, pixels.getRowBytes()),
                    ClassParameter.from(int.class, 4),
                    ClassParameter.from(ByteBuffer.class, buffer)));
            return planes;
        }
    }
}
