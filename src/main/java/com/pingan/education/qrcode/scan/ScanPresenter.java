/*
 * Presenter for the scan screen; it only keeps the view it was built with, and its init and
 * destroy hooks do nothing.
 */
package com.pingan.education.qrcode.scan;

public class ScanPresenter implements ScanContract.Presenter {
    private static final String TAG = ScanPresenter.class.getSimpleName();

    private final ScanContract.View mView;

    public ScanPresenter(ScanContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }
}
