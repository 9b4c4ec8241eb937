/*
 * Decodes barcodes for the scanning view with one ZXing MultiFormatReader. setType fixes its
 * hints, meaning which formats to look for and UTF-8 text. Camera frames then go through
 * processZxingData and still pictures through processBitmapData, and both end in decode. Frames
 * are cut to the scan box unless the call is a retry or the box does not fit the frame. The reader
 * is a field shared by both paths, so decode holds its lock and resets it after every attempt.
 */
package com.pingan.education.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pingan.education.qrcode.core.BarcodeType;
import com.pingan.education.qrcode.core.QRCodeView;
import com.pingan.education.qrcode.core.ScanResult;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * QRCodeView decoding with ZXing: preview frames (their luminance plane) and still pictures.
 */
public class ZXingView extends QRCodeView {

    /**
     * This one reader keeps the hints from the last setType and serves every decode.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts limited to QR_CODE, UPC_A, EAN_13 and CODE_128 until a caller picks another type.
        setType(BarcodeType.HIGH_FREQUENCY, null);
    }

    /**
     * Limits the symbologies ZXing looks for; with CUSTOM the hints say which.
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hints) {
        mBarcodeType = barcodeType;
        // A fresh map each call, and setHints swaps it in whole, so nothing from an earlier type
        // is kept.
        Map<DecodeHintType, Object> readerHints = new EnumMap<>(DecodeHintType.class);
        // CUSTOM with null hints falls to the else branch, where formats(CUSTOM) reaches the
        // default and allows every ZXing format.
        if (barcodeType == BarcodeType.CUSTOM && hints != null) {
            readerHints.putAll(hints);
        } else {
            readerHints.put(DecodeHintType.POSSIBLE_FORMATS, formats(barcodeType));
        }
        // Put last, so it overrides any CHARACTER_SET passed in custom hints.
        readerHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mReader.setHints(readerHints);
    }

    private static Collection<BarcodeFormat> formats(BarcodeType type) {
        switch (type) {
            case ONE_DIMENSION:
                return Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                        BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
            case TWO_DIMENSION:
                return Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417,
                        BarcodeFormat.AZTEC);
            case ONLY_QR_CODE:
                return Arrays.asList(BarcodeFormat.QR_CODE);
            case ONLY_CODE_128:
                return Arrays.asList(BarcodeFormat.CODE_128);
            case ONLY_EAN_13:
                return Arrays.asList(BarcodeFormat.EAN_13);
            case HIGH_FREQUENCY:
                return Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13,
                        BarcodeFormat.CODE_128);
            // Covers CUSTOM and any other type not listed: every ZXing format.
            default:
                return Arrays.asList(BarcodeFormat.values());
        }
    }

    @Override
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        return new ScanResult(processZxingData(data, width, height, isRetry));
    }

    /**
     * The text in an NV21 frame (the scan box of it unless retrying), or null.
     */
    protected String processZxingData(byte[] data, int width, int height, boolean isRetry) {
        // The box is asked for with the frame height; a retry skips it and scans the whole frame.
        Rect box = isRetry ? null : mScanBoxView.getScanBoxAreaRect(height);
        LuminanceSource source;
        // The box is used only if it fits the frame. For a 1280x720 frame, a box ending at right
        // 800 and bottom 600 crops, while one ending at bottom 900 falls back to the full frame.
        if (box != null && box.right <= width && box.bottom <= height) {
            // The last argument false means no horizontal mirroring of the crop.
            source = new PlanarYUVLuminanceSource(data, width, height, box.left, box.top, box.width(), box.height(), false);
        } else {
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return decode(source);
    }

    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Needs one int per pixel, so a 1000x1000 picture takes a million ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new ScanResult(decode(new RGBLuminanceSource(width, height, pixels)));
    }

    private String decode(LuminanceSource source) {
        // Holding the reader's lock keeps each decode and its reset together, so one caller never
        // sees another's state.
        synchronized (mReader) {
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (Exception notFound) {
                return null;
            } finally {
                // Runs on success and failure alike, clearing what decodeWithState kept before the
                // next frame.
                mReader.reset();
            }
        }
    }
}
