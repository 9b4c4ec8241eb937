/*
 * Downloads a URL to a local file on OkHttp's background threads and reports progress, success or
 * failure on the main thread. download builds a request carrying the app's header map and token
 * and enqueues it on the shared client. The response callback then streams the body to disk
 * through save. Each notify method posts to the main looper and checks the instance's cancel flag
 * only when the runnable runs, so a cancel issued before a queued callback executes suppresses it.
 */
package com.pingan.education.utils;

import android.os.Handler;
import android.os.Looper;

import com.pingan.education.core.http.api.HeaderParam;
import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.log.ELog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：把 url 的内容保存到本地路径，回调在主线程执行。
 * 每次 get() 得到一个新的下载器，cancel 只取消它自己的下载，取消后不再回调。
 */
public class DownloadUtils {

    private static final String TAG = DownloadUtils.class.getSimpleName();

    private static final int BUFFER_SIZE = 8 * 1024;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The call from the latest download; cancel reads it, possibly from a different thread than
     * the one that set it.
     */
    private volatile Call mCall;

    private volatile boolean isCanceled;

    private DownloadUtils() {
    }

    public static DownloadUtils get() {
        return new DownloadUtils();
    }

    /**
     * @param url      下载地址
     * @param filePath 保存的本地文件路径
     * @param listener 下载结果回调
     */
    public void download(String url, final String filePath, final OnDownloadListener listener) {
        // Clearing the flag here lets a cancelled downloader be used for a new download.
        isCanceled = false;
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .header(HeaderParam.HEADER_MAP, HttpDataSource.getInstance().getHeaderMap())
                    .header(HeaderParam.TOKEN, HttpDataSource.getInstance().getToken())
                    .build();
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http(s)
            // URL. That case is reported as an ordinary failure, still through the main thread.
            ELog.e(TAG, e);
            notifyFailed(listener);
            return;
        }
        OkHttpClient client = HttpCore.getInstance().getOkHttpClient();
        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends here; its failure post is then dropped by the
                // isCanceled check.
                ELog.e(TAG, "download failed: " + e);
                notifyFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(filePath);
                try {
                    save(response, file, listener);
                    // Success is posted only after save has written and flushed the whole body.
                    notifySuccess(listener);
                } catch (IOException e) {
                    ELog.e(TAG, "save failed: " + e);
                    // Removes a partly written file, so a failed download does not leave a
                    // truncated file at filePath.
                    file.delete();
                    notifyFailed(listener);
                } finally {
                    // Closing in finally releases the response whether or not saving succeeded.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        isCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void save(Response response, File file, final OnDownloadListener listener) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status becomes an IOException, so onResponse handles it like a write error.
        // For example, a 404 gives "http 404" and runs the delete-and-fail path.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("http " + response.code());
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create dir " + parent);
        }
        // contentLength is -1 when the length is unknown; the total > 0 test below then skips
        // every progress callback.
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                current += len;
                // 百分比变化时才回调，避免频繁切到主线程
                if (total > 0 && (int) (current * 100 / total) != lastPercent) {
                    lastPercent = (int) (current * 100 / total);
                    notifyProgress(listener, current * 100f / total);
                }
            }
            os.flush();
        }
    }

    private void notifySuccess(final OnDownloadListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled && listener != null) {
                    listener.onDownloadSuccess();
                }
            }
        });
    }

    private void notifyProgress(final OnDownloadListener listener, final float progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled && listener != null) {
                    listener.onDownloading(progress);
                }
            }
        });
    }

    private void notifyFailed(final OnDownloadListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled && listener != null) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface OnDownloadListener {
        /** 下载成功 */
        void onDownloadSuccess();

        /** 下载进度，0 - 100 */
        void onDownloading(float progress);

        /** 下载失败 */
        void onDownloadFailed();
    }
}
