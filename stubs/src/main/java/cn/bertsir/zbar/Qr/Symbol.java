/*
 * Stand-in for ZBar's Symbol (cn.bertsir.zbar): one code ImageScanner found, its symbology, its
 * text and where it sits in the image.
 */
package cn.bertsir.zbar.Qr;

import android.graphics.PointF;

import java.nio.charset.StandardCharsets;

public class Symbol {

    public static final int QRCODE = 64;

    private final int type;
    private final String data;
    private final PointF[] locationPoints;

    Symbol(int type, String data, PointF[] locationPoints) {
        this.type = type;
        this.data = data;
        this.locationPoints = locationPoints;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public byte[] getDataBytes() {
        return data.getBytes(StandardCharsets.UTF_8);
    }

    public PointF[] getLocationPoints() {
        return locationPoints;
    }
}
