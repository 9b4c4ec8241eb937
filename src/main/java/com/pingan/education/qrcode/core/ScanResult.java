package com.pingan.education.qrcode.core;

/**
 * The text a scan decoded; empty when nothing was found.
 */
public class ScanResult {

    private final String result;

    public ScanResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
