package com.pingan.education.qrcode.scan.no_flash;

import com.pingan.education.qrcode.scan.ScanActivity;

/**
 * The scan screen for devices without a camera flash (ScanSelectionModel picks it): the same
 * screen, whose flash row stays hidden there.
 */
public class CustomScannerActivity extends ScanActivity {
}
