/*
 * A background job moves or converts a finished raw PCM file to a caller-chosen path and reports
 * the result to a PASynthesizerListener. Callers set the source path, output path and listener,
 * then execute the task. doInBackground runs convertAudio, which waits two seconds, splits the
 * output path through setupTargetPath into directory, name and extension fields, then renames the
 * PCM file or wraps it in a WAV header. onPostExecute hands the resulting path, an empty string or
 * "error" to onBufferCompleted on the UI thread.
 */
package pingan.speech.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import pingan.speech.tts.PASynthesizerListener;

/**
 * 音频保存用的异步任务类 不在主线程中执行
 *
 */
public class AudioSaveTask extends AsyncTask {

    /**
     * 日志统一的TAG
     */
    private static final String TAG = AudioSaveTask.class.getSimpleName();
    /**
     * 原始PCM音频文件的路径
     */
    private String sourceFilePath = "";
    /**
     * 音频输出的目标文件路径
     */
    private String outFilePath = "";
    /**
     * 目标音频文件的目录
     */
    private String targetDir = "";
    /**
     * 目标音频文件的文件名
     */
    private String targetFileName = "";
    /**
     * 目标音频文件的文件格式.pcm 或者.wav
     */
    private String fileExtension = "";
    /**
     * 合成事件的监听者
     */
    private PASynthesizerListener listener;

    /**
     * 在后台线程中执行音频文件的保存
     *
     * @param objects 传入的参数
     * @return 保存后的文件路径
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        String path = null;
        path = convertAudio();
        return path;
    }

    /**
     * 后台任务完成后通知监听者
     *
     * @param o 保存后的文件路径
     */
    @Override
    protected void onPostExecute(Object o) {
        // The cast holds because doInBackground only ever returns the String from convertAudio.
        notifyCompleted((String) o);
    }

    /**
     * 音频录制 用于TTS内部
     *
     * @param sourcePath 原始PCM音频文件的路径
     */
    public void setSourcePath(String sourcePath) {
        this.sourceFilePath = sourcePath;
    }

    /**
     * 音频录制 用于TTS内部
     *
     * @param _listener 合成事件的监听者
     */
    public void setListener(PASynthesizerListener _listener) {
        listener = _listener;
    }

    /**
     * 音频录制 用于TTS内部
     *
     * @param path 目标文件路径
     */
    public void setOutputPath(String path) {
        outFilePath = path;
    }

    /**
     * 将原始音频移动或转换为目标格式的文件
     */
    protected String convertAudio(String... mAudioFilePath) {
        String path = "";
        try {
            // A null or empty source or output path returns "" at once, without sleeping or
            // touching any file.
            if (sourceFilePath == null || sourceFilePath.equals("") || outFilePath == null || outFilePath.equals("")) {
                path = "";
                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "sourceFilePath:" + sourceFilePath + ",outFilePath:" + outFilePath);
            } else {
                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "sourceFilepath:" + sourceFilePath + ",outFilePath:" + outFilePath);
                try {
                    // sleep 2 seconds
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "err:" + Log.getStackTraceString(e));
                }
                // This call must come before the branches below because it fills targetDir,
                // targetFileName and fileExtension, and it also creates an empty target file ahead
                // of the move.
                setupTargetPath(outFilePath);
                File mRecordFile = new File(sourceFilePath);

                // The empty result means a bad target path, missing source or failed .pcm move;
                // "error" means an unexpected exception.
                if (targetDir == null || targetDir.equals("") || !mRecordFile.exists()) {
                    PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "targetDir:" + targetDir + "---no targetFile err");
                    path = "";
                } else if (".pcm".equals(fileExtension)) {
                    path = targetDir + "/" + targetFileName + ".pcm";
                    // A rename can fail across file systems or mounts; an empty path is then
                    // returned.
                    if (!mRecordFile.renameTo(new File(path))) {
                        path = "";
                    }
                    PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "pcm");
                } else if (".wav".equals(fileExtension)) {
                    // 将原始PCM转化为wav格式
                    path = targetDir + "/" + targetFileName + ".wav";
                    File targetFile = new File(path);
                    if (!targetFile.exists()) {
                        if (!targetFile.getParentFile().exists()) {
                            targetFile.getParentFile().mkdirs();
                        }
                        try {
                            targetFile.createNewFile();
                        } catch (IOException e) {
                            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground err:" + Log.getStackTraceString(e));
                        }
                    }
                    // convertRawToWav reads the source as 16 kHz mono 16-bit PCM and deletes it on
                    // success. It logs its IOExceptions instead of throwing them, so this branch
                    // returns the .wav path either way.
                    AudioFileUtils.convertRawToWav(mRecordFile.getPath(), targetFile.getPath(), 3072, true);
                    PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "wav");
                } else {
                    // An unsupported extension still moves the audio, under the same name with
                    // .pcm in place of that extension.
                    path = targetDir + "/" + targetFileName + ".pcm";
                    if (!mRecordFile.renameTo(new File(path))) {
                        path = "";
                    }
                    PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "文件错误，暂不支持该格式");
                }
            }
        } catch (Exception e) {
            path = "error";
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---" + "exception:" + Log.getStackTraceString(e));
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---doInBackground---end");
        return path;
    }

    /**
     * 通知监听者音频文件已保存
     *
     * @param result 保存后的文件路径
     */
    protected void notifyCompleted(String result) {

        super.onPostExecute(result);
        if (listener != null) {
            // The second argument is always 0 here, and the listener receives the "" and "error"
            // results as well as real paths.
            listener.onBufferCompleted(result, 0);
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---onPostExecute---" + "onBufferCompleted--s:" + result);
        }
    }

    /**
     * 解析目标文件的目录、文件名和格式，并创建目标文件
     *
     * @param path 文件保存的路径
     */
    private void setupTargetPath(String path) {
        // The fields are cleared first so that a failed parse cannot leave values from an earlier
        // call.
        targetDir = "";
        targetFileName = "";
        fileExtension = "";
        try {
            if (path != null && !path.equals("")) {
                // A path without '/' or '.' makes lastIndexOf return -1 and substring throw. The
                // catch then clears targetDir, and an empty targetDir makes convertAudio
                // return "".
                targetDir = path.substring(0, path.lastIndexOf('/'));
                // For "/x/out/a.wav" this gives targetDir "/x/out", targetFileName "a" and
                // fileExtension ".wav". When the last '.' comes before the last '/', as in
                // "/x/v.1/a", substring throws and the catch clears targetDir.
                targetFileName = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
                fileExtension = path.substring(path.lastIndexOf('.'), path.length());
                // Only ".wav" keeps its suffix; every other extension creates a .pcm file, which
                // matches the names convertAudio builds later.
                String targetFilePath = ".wav".equals(fileExtension) ? targetDir + "/" + targetFileName + ".wav" : targetDir + "/" + targetFileName + ".pcm";

                File targetFile = new File(targetFilePath);
                if (!targetFile.exists()) {
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }
                    try {
                        targetFile.createNewFile();
                    } catch (IOException e) {
                        PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---setAudioFilePath---" + "exception:" + Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Exception e) {
            targetDir = "";
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---setAudioFilePath---" + "exception:" + Log.getStackTraceString(e));
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---" + "setAudioFilePath=" + path + "--" + "targetDir=" + targetDir + "--" + "targetFileName =" + targetFileName + "--" + "isPCM=" + fileExtension);
    }

}
