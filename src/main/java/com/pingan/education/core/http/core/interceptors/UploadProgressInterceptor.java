/*
 * Reports upload progress by replacing a request's body with a wrapper that sends the delegate's
 * writes through a counting sink. The wrapper keeps the delegate's content type and length. Each
 * chunk that reaches the sink adds to a running total, which is reported to the listener when the
 * length is known. When the length is unknown, one report marked complete is sent after writing
 * ends.
 */
package com.pingan.education.core.http.core.interceptors;

import com.pingan.education.core.http.api.listener.OnProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度拦截器：包装请求体，写出时按已写字节数回调进度。
 */
public class UploadProgressInterceptor implements Interceptor {

    private final OnProgressListener mListener;

    public UploadProgressInterceptor(OnProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Requests without a body, or with no listener, go through untouched.
        if (body == null || mListener == null) {
            return chain.proceed(request);
        }
        // method() with the original verb swaps only the body and keeps the URL and headers.
        Request progressRequest = request.newBuilder()
                .method(request.method(), new ProgressRequestBody(body, mListener))
                .build();
        return chain.proceed(progressRequest);
    }

    private static final class ProgressRequestBody extends RequestBody {

        private final RequestBody mDelegate;
        private final OnProgressListener mListener;

        ProgressRequestBody(RequestBody delegate, OnProgressListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once, so the sink and the unknown-length check below use the same value.
            final long contentLength = contentLength();
            // Each writeTo call creates a fresh counting sink, so if the body is written again the
            // count starts over from zero.
            CountingSink countingSink = new CountingSink(sink, contentLength);
            // The buffer collects the delegate's small writes and passes them to the counting sink
            // in chunks.
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            mDelegate.writeTo(bufferedSink);
            // Without this flush, the last buffered bytes would not pass through the counting
            // sink, and the final "done" update would not fire.
            bufferedSink.flush();
            // 长度未知时，写完即视为完成
            if (contentLength < 0) {
                // With an unknown length this reports, for example, (written = 5120, length = -1,
                // done = true).
                mListener.update(countingSink.mWritten, contentLength, true);
            }
        }

        private final class CountingSink extends ForwardingSink {

            private final long mContentLength;
            /**
             * The running byte total for this write. The enclosing body reads it after writing to
             * make the final report.
             */
            private long mWritten;

            CountingSink(Sink delegate, long contentLength) {
                super(delegate);
                mContentLength = contentLength;
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                mWritten += byteCount;
                if (mContentLength >= 0) {
                    // For example, with a length of 1000 and writes of 600 then 400, the listener
                    // gets (600, 1000, false) and then (1000, 1000, true).
                    mListener.update(mWritten, mContentLength, mWritten >= mContentLength);
                }
            }
        }
    }
}
