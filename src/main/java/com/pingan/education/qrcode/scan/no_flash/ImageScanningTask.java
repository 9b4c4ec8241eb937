/*
 * Decodes a barcode from an image Uri on a background thread and hands the Result to a callback on
 * the main thread. doInBackground scans the Uri given to the constructor, read through the stored
 * ContentResolver; any Uri passed to execute is not read. onPostExecute then passes whatever
 * CodeScanningUtil returned to ImageScanningCallback.
 */
package com.pingan.education.qrcode.scan.no_flash;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;
import com.pingan.education.qrcode.utils.CodeScanningUtil;

public class ImageScanningTask extends AsyncTask<Uri, Void, Result> {
    private ImageScanningCallback callback;
    private ContentResolver mContentResolver;
    private Uri uri;

    public ImageScanningTask(ContentResolver contentResolver, Uri uri, ImageScanningCallback callback) {
        this.uri = uri;
        this.callback = callback;
        this.mContentResolver = contentResolver;
    }

    @Override
    protected Result doInBackground(final Uri... params) {
        return CodeScanningUtil.scanImage(mContentResolver, uri);
    }

    @Override
    protected void onPostExecute(final Result result) {
        super.onPostExecute(result);
        callback.onFinishScanning(result);
    }

    public interface ImageScanningCallback {

        void onFinishScanning(Result rawResult);
    }
}
