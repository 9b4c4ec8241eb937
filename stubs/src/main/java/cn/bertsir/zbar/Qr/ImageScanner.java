/*
 * Stand-in for ZBar's ImageScanner (cn.bertsir.zbar, native, served by no registry). It scans a
 * greyscale Image for the symbologies enabled with setConfig(id, 0, 1) (ZBar's ids: 64 QR code,
 * 57 PDF417, 128 CODE-128, 13 EAN-13, ...), decoding with ZXing, which the app already carries.
 */
package cn.bertsir.zbar.Qr;

import android.graphics.PointF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

    private static final int CFG_ENABLE = 0;

    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(64, BarcodeFormat.QR_CODE);
        FORMATS.put(57, BarcodeFormat.PDF_417);
        FORMATS.put(128, BarcodeFormat.CODE_128);
        FORMATS.put(93, BarcodeFormat.CODE_93);
        FORMATS.put(39, BarcodeFormat.CODE_39);
        FORMATS.put(38, BarcodeFormat.CODABAR);
        FORMATS.put(25, BarcodeFormat.ITF);
        FORMATS.put(13, BarcodeFormat.EAN_13);
        FORMATS.put(8, BarcodeFormat.EAN_8);
        FORMATS.put(12, BarcodeFormat.UPC_A);
        FORMATS.put(9, BarcodeFormat.UPC_E);
    }

    /** symbology id -> enabled; symbology 0 sets the default of all. */
    private final Map<Integer, Boolean> enabled = new LinkedHashMap<>();
    private boolean enabledByDefault = true;
    private final List<Symbol> results = new ArrayList<>();

    public void setConfig(int symbology, int config, int value) {
        if (config != CFG_ENABLE) {
            return; // scan density and the like: the decoder reads the whole image
        }
        if (symbology == 0) {
            enabledByDefault = value != 0;
            enabled.clear();
        } else {
            enabled.put(symbology, value != 0);
        }
    }

    /** Scans the image; returns how many symbols were found (see getResults). */
    public int scanImage(Image image) {
        results.clear();
        List<BarcodeFormat> formats = new ArrayList<>();
        Map<BarcodeFormat, Integer> ids = new EnumMap<>(BarcodeFormat.class);
        for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
            Boolean on = enabled.get(e.getKey());
            if (on != null ? on : enabledByDefault) {
                formats.add(e.getValue());
                ids.put(e.getValue(), e.getKey());
            }
        }
        if (image.data == null || formats.isEmpty()) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            // Unlike ZBar's scanner, which can report several codes found in one image, this stub
            // decodes at most one, because ZXing's MultiFormatReader returns a single result; so
            // scanImage answers only 0 or 1, and getResults holds at most one Symbol.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(image.data, image.width, image.height, image.cropLeft,
                            image.cropTop, image.cropWidth, image.cropHeight, false))), hints);
            ResultPoint[] points = result.getResultPoints();
            PointF[] location = new PointF[points == null ? 0 : points.length];
            for (int i = 0; i < location.length; i++) {
                location[i] = new PointF(points[i].getX() + image.cropLeft, points[i].getY() + image.cropTop);
            }
            results.add(new Symbol(ids.get(result.getBarcodeFormat()), result.getText(), location));
        } catch (Exception notFound) {
            return 0;
        }
        return results.size();
    }

    public List<Symbol> getResults() {
        return results;
    }
}
