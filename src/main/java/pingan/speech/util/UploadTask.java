/*
 * Runs two independent steps off the main thread: first the audio conversion, then the log report.
 * A failed report never changes the result. The other setters' fields are read in the background,
 * so they are set before execute(). The result carried back is whether the output file exists.
 */
package pingan.speech.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

/**
 * After a recognition: turns the engine's raw audio of the session (16 kHz 16-bit mono PCM) into
 * the output audio file, and reports the session (params) to the log server when one is named.
 * The listener may be set after execute(): it is told once the file is written.
 */
public class UploadTask extends AsyncTask<Void, Void, Boolean> {

    private String mDirPath;
    private String mSid;
    private String mLogUrl;
    private Map<String, String> mParams;
    private String mSrcFilePath;
    private String mOutFilePath;
    private String mResultFilePath;
    /**
     * Written by setListener at any time and read in onPostExecute on the main thread, hence
     * volatile.
     */
    private volatile UploadListener mListener;

    public void setDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public void setLogUrl(String logUrl) {
        mLogUrl = logUrl;
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    public void setSrcFilePath(String srcFilePath) {
        mSrcFilePath = srcFilePath;
    }

    public void setOutFilePath(String outFilePath) {
        mOutFilePath = outFilePath;
    }

    public void setResultFilePath(String resultFilePath) {
        mResultFilePath = resultFilePath;
    }

    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    public void execute() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean written = false;
        // Converts only when the source is an existing file and an output path is given. Otherwise
        // written stays false.
        if (mSrcFilePath != null && new File(mSrcFilePath).isFile() && mOutFilePath != null) {
            AudioFileUtils.convertRawToWav(mSrcFilePath, mOutFilePath, 1024, false);
            // Success is judged by the output file existing afterwards, not by the conversion
            // call.
            written = new File(mOutFilePath).isFile();
        }
        if (!TextUtils.isEmpty(mLogUrl) && mParams != null) {
            // The form starts with the sid, then adds each parameter. Values are URL-encoded, with
            // null sent as empty, while the sid and the keys go as they are: sid s1 and {net: "4
            // G"} give "sid=s1&net=4+G".
            StringBuilder form = new StringBuilder("sid=").append(mSid);
            try {
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    form.append('&').append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                // Encoding and network failures land in the catch and are only logged.
                HttpUtil.sendPost(mLogUrl, form.toString());
            } catch (Exception e) {
                PALogUtil.e("UploadTask", "session " + mSid + " not reported: " + e);
            }
        }
        return written;
    }

    @Override
    protected void onPostExecute(Boolean written) {
        // Read once into a local so the null check and the call see the same listener.
        UploadListener listener = mListener;
        if (listener != null) {
            // Passes the output path on success and the result file path otherwise.
            listener.onOutputFile(written, written ? mOutFilePath : mResultFilePath);
        }
    }

    public interface UploadListener {
        void onOutputFile(boolean flag, String filepath);
    }
}
