// Stand-in for FileDownloader's OkHttp3Connection artifact
// (cn.dreamtobe.filedownloader:filedownloader-okhttp3-connection, not served by any registry):
// FileDownloader 1.7.7's FileDownloadConnection carried out by an OkHttp 3 client.
package cn.dreamtobe.filedownloader;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Wraps one OkHttp request for FileDownloader. Headers and the method go into a builder, and the
 * request built from it is cached until a later header or method change drops it. execute() runs
 * that request synchronously on the shared client and keeps the response. The stream, response
 * code and header getters read that response until ending() closes its body and clears both.
 */
public class OkHttp3Connection implements FileDownloadConnection {

    private final OkHttpClient mClient;
    private final Request.Builder mRequestBuilder;
    private Request mRequest;
    private Response mResponse;

    OkHttp3Connection(String url, OkHttpClient client) {
        mClient = client;
        mRequestBuilder = new Request.Builder().url(url);
    }

    private Request request() {
        if (mRequest == null) {
            mRequest = mRequestBuilder.build();
        }
        return mRequest;
    }

    @Override
    public void addHeader(String name, String value) {
        mRequestBuilder.addHeader(name, value);
        mRequest = null;
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // Not handled here: FileDownloader then sends the Range header itself.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (mResponse == null) {
            throw new IOException("Please invoke #execute first!");
        }
        ResponseBody body = mResponse.body();
        if (body == null) {
            throw new IOException("No body found on response!");
        }
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        return request().headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return mResponse == null ? null : mResponse.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return mResponse == null ? null : mResponse.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) {
        mRequestBuilder.method(method, null);
        mRequest = null;
        return true;
    }

    @Override
    public void execute() throws IOException {
        mResponse = mClient.newCall(request()).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (mResponse == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return mResponse.code();
    }

    @Override
    public void ending() {
        mRequest = null;
        if (mResponse != null) {
            ResponseBody body = mResponse.body();
            if (body != null) {
                body.close();
            }
        }
        mResponse = null;
    }

    /** Hands FileDownloader a connection per download URL, all sharing one client built once. */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {

        private OkHttpClient.Builder mBuilder;
        private OkHttpClient mClient;

        public Creator(OkHttpClient.Builder builder) {
            mBuilder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            synchronized (this) {
                if (mClient == null) {
                    mClient = mBuilder != null ? mBuilder.build() : new OkHttpClient();
                    mBuilder = null;
                }
            }
            return new OkHttp3Connection(url, mClient);
        }
    }
}
