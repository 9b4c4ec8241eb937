/*
 * Fixes a closed set of fourteen symbology constants, each pairing a ZBar symbol id with the name
 * toString gives back, and groups them into lists that callers pick from to choose which ids to
 * enable. The constructor is private, so these constants are the only instances and they compare
 * by identity.
 */
package com.pingan.education.qrcode.zbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The barcode symbologies the ZBar engine can be limited to, with ZBar's own symbol ids
 * (ImageScanner.setConfig(id, 0, 1) enables one).
 */
public class BarcodeFormat {

    /**
     * The id is what getId hands to the engine; the name is only for display.
     */
    public static final BarcodeFormat EAN8 = new BarcodeFormat(8, "EAN8");
    public static final BarcodeFormat UPCE = new BarcodeFormat(9, "UPCE");
    public static final BarcodeFormat ISBN10 = new BarcodeFormat(10, "ISBN10");
    public static final BarcodeFormat UPCA = new BarcodeFormat(12, "UPCA");
    public static final BarcodeFormat EAN13 = new BarcodeFormat(13, "EAN13");
    public static final BarcodeFormat ISBN13 = new BarcodeFormat(14, "ISBN13");
    public static final BarcodeFormat I25 = new BarcodeFormat(25, "I25");
    public static final BarcodeFormat DATABAR = new BarcodeFormat(34, "DATABAR");
    public static final BarcodeFormat CODABAR = new BarcodeFormat(38, "CODABAR");
    public static final BarcodeFormat CODE39 = new BarcodeFormat(39, "CODE39");
    public static final BarcodeFormat PDF417 = new BarcodeFormat(57, "PDF417");
    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");
    public static final BarcodeFormat CODE93 = new BarcodeFormat(93, "CODE93");
    public static final BarcodeFormat CODE128 = new BarcodeFormat(128, "CODE128");

    /**
     * Holds all fourteen constants; Arrays.asList makes it fixed-size, so set works but add and
     * remove throw.
     */
    public static final List<BarcodeFormat> ALL_FORMAT_LIST = Arrays.asList(EAN8, UPCE, ISBN10, UPCA,
            EAN13, ISBN13, I25, DATABAR, CODABAR, CODE39, PDF417, QRCODE, CODE93, CODE128);
    /**
     * Holds the twelve constants that are neither PDF417 nor QRCODE. Unlike the other lists, it is
     * copied into an ArrayList, so it can grow and shrink.
     */
    public static final List<BarcodeFormat> ONE_DIMENSION_FORMAT_LIST = new ArrayList<>(Arrays.asList(EAN8, UPCE,
            ISBN10, UPCA, EAN13, ISBN13, I25, DATABAR, CODABAR, CODE39, CODE93, CODE128));
    /**
     * Holds only PDF417 and QRCODE, both fixed-size.
     */
    public static final List<BarcodeFormat> TWO_DIMENSION_FORMAT_LIST = Arrays.asList(PDF417, QRCODE);
    /**
     * Holds the five formats QRCODE, ISBN13, UPCA, EAN13 and CODE128.
     */
    public static final List<BarcodeFormat> HIGH_FREQUENCY_FORMAT_LIST = Arrays.asList(QRCODE, ISBN13, UPCA,
            EAN13, CODE128);

    private final int mId;
    private final String mName;

    /**
     * Private, so no format beyond the constants above can be made.
     */
    private BarcodeFormat(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        return mName;
    }
}
