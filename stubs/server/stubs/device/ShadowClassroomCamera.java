/*
 * Stand-in for the device's camera under the Robolectric host (a shadow of android.hardware.Camera,
 * listed in src/test/resources/robolectric.properties): while previewing, every preview frame the
 * app asks for (setOneShotPreviewCallback) shows the QR code of the content given by the setting
 * qr.content (default: the classroom PC stand-in's pairing code), as an NV21 frame of the preview
 * size, black modules on white. The app's decoders read it as they would a real camera's frame.
 */
package stubs.device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

@Implements(Camera.class)
public class ShadowClassroomCamera extends ShadowCamera {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        return parameters;
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback != null && isPreviewing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isPreviewing() && !isReleased()) {
                        invokePreviewCallback(frame(content()));
                    }
                }
            });
        }
    }

    static String content() {
        String content = System.getProperty("qr.content");
        return content != null ? content : stubs.classroom.ClassroomPc.pairingCode();
    }

    /** An NV21 frame: the code centred in the luminance plane, neutral chroma. */
    static byte[] frame(String content) {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 0xFF);
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 0x80);
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 4);
            // half the frame height: modules of a few pixels, as a code held at reading distance
            int side = Math.min(WIDTH, HEIGHT) / 2;
            BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            int left = (WIDTH - code.getWidth()) / 2;
            int top = (HEIGHT - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        nv21[(top + y) * WIDTH + left + x] = 0;
                    }
                }
            }
        } catch (Exception e) {
            // nothing to show: a blank frame
        }
        return nv21;
    }
}
