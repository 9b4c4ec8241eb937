/*
 * Static helpers for audio files and working folders: they wrap 16 kHz mono 16-bit PCM in a
 * 44-byte WAV header, join or copy files, list a folder, and resolve directories under external
 * storage or the JVM temp folder. convertRawToWav writes the header from buildWavHeader first and
 * then streams the raw bytes after it. Methods that use streams close them on success and again
 * through closeQuietly in finally, so an exception part way through still releases the handles.
 * Most I/O failures are logged through PALogUtil and either swallowed or turned into a false
 * result, while copyFile rethrows through sneakyThrow.
 */
package pingan.speech.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 音频操作相关类
 *
 */
public class AudioFileUtils {

    private static final String TAG = AudioFileUtils.class.getSimpleName();

    /**
     * 将原始PCM音频文件转换为普通的wav文件
     *
     * @param inFilename     原始PCM文件路径
     * @param outFilename    输出的wav文件路径
     * @param bufferSize     读写缓冲区大小
     * @param DEL_INPUT_FILE 转换后是否删除原始文件
     */
    public static void convertRawToWav(String inFilename, String outFilename, int bufferSize, boolean DEL_INPUT_FILE) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen;
        long totalDataLen;
        // The format is fixed and never read from the input: 16000 Hz, one channel, 16 bits. That
        // gives byteRate = 16000 × 1 × 16 / 8 = 32000 bytes per second, and the input must already
        // use that layout for the WAV to play correctly.
        long sampleRate = 16000;
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = sampleRate * channels * bitsPerSample / 8;
        // bufferSize must be positive, because a zero-length buffer makes read return 0 and the
        // loop below never reaches -1.
        byte[] data = new byte[bufferSize];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            totalAudioLen = (new File(inFilename)).length();
            // This is the RIFF chunk size: the audio bytes plus the 36 header bytes that follow
            // the size field (44 − 8). One second of audio gives 32000 + 36 = 32036.
            totalDataLen = totalAudioLen + 36;
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---raw2Wav---" + "totalAudioLen:" + totalAudioLen);
            // 先写头文件
            byte[] header = buildWavHeader(totalAudioLen, totalDataLen, sampleRate, channels, byteRate, (byte) bitsPerSample);
            out.write(header);
            // 再写数据
            int len;
            // Each chunk is written with its actual length len, so a short final read adds no
            // stale bytes left over in the buffer.
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
                PALogUtil.d(TAG, "Thread:" + Thread.currentThread().getName() + "---raw2Wav---" + "out write size:" + data.length);
            }
            // The streams close here on success; after an exception they are closed in finally.
            in.close();
            out.close();
            // The input is deleted only when both streams closed without an exception, so an
            // IOException keeps the PCM file; the delete result is not checked.
            if (DEL_INPUT_FILE) {
                File fdel = new File(inFilename);
                if (fdel.exists()) {
                    fdel.delete();
                    PALogUtil.d(TAG, "Thread:" + Thread.currentThread().getName() + "---raw2Wav---" + "in file del");
                }
            }
        } catch (IOException e) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---raw2Wav---" + "exception:" + Log.getStackTraceString(e));
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static byte[] buildWavHeader(long totalAudioLen,
                                         long totalDataLen, long longSampleRate, int channels, long byteRate,
                                         byte bitsPerSample) {
        // The header has the standard 44-byte layout: the RIFF chunk, a 16-byte PCM 'fmt ' chunk,
        // then the 'data' chunk header, with every multi-byte number little-endian.
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Each 32-bit field is split low byte first by shifting 0, 8, 16 and 24 and masking with
        // 0xff. For example, 32036 (0x7D24) is stored as 0x24, 0x7D, 0x00, 0x00, and only the low
        // 32 bits of the long are kept.
        header[4] = (byte) (totalDataLen & 0xff); // 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // 'fmt ' 块
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // format = 1
        header[21] = 0;
        header[22] = (byte) channels; // 1--单声道，2--双声道
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff); // 采样频率
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff); // 播放速度BPS
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is the byte count of one sample frame: 1 × (16 / 8) = 2 for the values
        // convertRawToWav passes. The high byte of each 16-bit field here is fixed at 0, so only
        // values up to 255 are encoded.
        header[32] = (byte) (channels * (bitsPerSample / 8)); // block align
        header[33] = 0;
        header[34] = bitsPerSample; // bits per sample
        header[35] = 0;
        header[36] = 'd'; // data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff); // 数据大小
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        PALogUtil.d(TAG, "Thread:" + Thread.currentThread().getName() + "---writeWavFileHeader");
        return header;
    }

    /**
     * 判断SD卡是否已经mounted
     *
     * @return true：已mounted，false：未mounted
     */
    public static boolean isSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取文件长度
     */
    public static long getFileLength(String _filePath) {
        File file = new File(_filePath);
        if (!file.exists()) {
            // -1 separates a missing file from an existing empty one, which yields 0;
            // AudioRecorder.getRecordedFileLength passes this value through.
            return -1;
        }
        return file.length();
    }

    /**
     * 合并音频文件，会删除合并前的文件
     *
     * @param fpaths   需要合并的临时文件路径
     * @param resultAF 合并后的文件名
     * @return true：成功 。false：失败
     */
    public static boolean mergeFiles(ArrayList<String> fpaths, String resultAF) {
        int paraSize = 1024;
        if (fpaths == null || fpaths.size() < 1 || TextUtils.isEmpty(resultAF)) {
            PALogUtil.d(TAG, "Thread:" + Thread.currentThread().getName() + "---mergeFiles---参数有误");
            return false;
        }
        if (fpaths.size() == 1) {
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---mergeFiles---" + "fpaths.size=1");
            // A single input is moved instead of copied, which leaves the source path empty just
            // as the delete step does for several inputs; the rename result is returned directly.
            return new File(fpaths.get(0)).renameTo(new File(resultAF));
        }
        File[] files = new File[fpaths.size()];
        // Every source is checked before the target is opened, so a missing or non-regular file
        // returns false with nothing created or deleted.
        for (int i = 0; i < fpaths.size(); i++) {
            files[i] = new File(fpaths.get(i));
            if (TextUtils.isEmpty(fpaths.get(i)) || !files[i].exists() || !files[i].isFile()) {
                return false;
            }
        }
        File targetFile = new File(resultAF);
        BufferedOutputStream outBuff = null;
        BufferedInputStream inBuff = null;
        try {
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] b = new byte[paraSize];
            int len;
            // Sources are appended byte for byte in list order with no format handling, so any
            // header inside a later part ends up in the middle of the merged data.
            for (int i = 0; i < fpaths.size(); i++) {
                inBuff = new BufferedInputStream(new FileInputStream(files[i]));
                while ((len = inBuff.read(b)) > 0) {
                    outBuff.write(b, 0, len);
                }
                inBuff.close();
            }
            outBuff.close();
        } catch (IOException e) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---mergeFiles---" + "exception:" + Log.getStackTraceString(e));
            // On failure the sources are kept, but a partly written target may remain.
            return false;
        } finally {
            closeQuietly(inBuff);
            closeQuietly(outBuff);
        }
        // Sources are deleted only after the merge finished without an exception. Delete results
        // are ignored, so true can be returned while some parts remain.
        for (int i = 0; i < fpaths.size(); i++) {
            files[i].delete();
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---mergeFiles---" + "files delete");
        }
        return true;
    }

    /**
     * 读取文件夹中存在的文件
     *
     * @param path 目录的路径
     * @param flag 是否遍历子目录的标志位：true:是；false:否
     * @return 当前目录下的文件路径列表
     */
    public static ArrayList<String> traverseFolder(String path, boolean flag) {
        File file = new File(path);
        ArrayList<String> filePathList = new ArrayList<>();
        if (file.exists()) {
            // listFiles returns null for a non-directory, which is treated like an empty folder.
            File[] files = file.listFiles();//获取文件夹中的所有文件
            if (files == null || files.length == 0) {
                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---traverseFolder--" + "文件夹是空的!");
                return filePathList;
            } else {
                // Only entries that are not directories are returned, as absolute paths in the
                // order listFiles gives them. A missing path yields an empty list.
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---traverseFolder--" + "文件夹:" + file2.getAbsolutePath());
                        // When flag is false, subdirectories are only logged, so the list holds
                        // just this folder's own files.
                        if (flag) {
                            // Files found in subdirectories are added to the returned list.
                            filePathList.addAll(traverseFolder(file2.getAbsolutePath(), flag));
                        }
                    } else {
                        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---traverseFolder--" + "文件:" + file2.getAbsolutePath() + "--" + formatTime(file2.lastModified()) + "--" + file2.length());
                        filePathList.add(file2.getAbsolutePath());
                    }
                }
            }
        } else {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---traverseFolder--" + "文件不存在!");
        }
        return filePathList;
    }

    /**
     * 复制文件
     *
     * @param oldFilePath  后缀名要包含:如mp3 wav ...
     * @param newFilePath  后缀名要包含:如mp3 wav ...
     * @param flag         是否删除原文件 true:删除，false:不删除
     */
    @SuppressWarnings("resource")
    public static void copyFile(String oldFilePath, String newFilePath, boolean flag) {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            File sourceFile = new File(oldFilePath);
            File targetFile = new File(newFilePath);
            // A missing source leaves the target untouched and returns normally.
            if (sourceFile.exists()) {
                inputStream = new BufferedInputStream(new FileInputStream(oldFilePath));
                if (!targetFile.exists()) {
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }
                    targetFile.createNewFile();
                }
                // Opening the FileOutputStream truncates an existing target, so the copy replaces
                // it instead of appending; the parent folders created above let the stream open.
                outputStream = new BufferedOutputStream(new FileOutputStream(newFilePath));
                byte[] bs = new byte[1024];
                int len;
                while ((len = inputStream.read(bs)) != -1) {
                    outputStream.write(bs, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                if (flag) {
                    sourceFile.delete();
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including a checked IOException, leaves the method unchanged through
            // sneakyThrow even though copyFile declares no exception. The finally block still runs
            // and closes both streams.
            throw AudioFileUtils.<RuntimeException>sneakyThrow(e);
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * 获取系统中内部Temp文件夹的存储路径
     *
     * @return String
     */
    public static String getTempDirPath() {
        String cachePath;
        // Both branches end in "/PASpeechSDK/Temp/", a subfolder of the getLogDirPath directory
        // under the same root choice. The trailing slash lets callers append a file name directly.
        if (AudioFileUtils.isSdCardMounted()) {
            // External storage is used when mounted; otherwise the path falls under the app's own
            // temporary folder. The directory is created on demand and the mkdirs result is ignored.
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PASpeechSDK/Temp/";
        } else {
            cachePath = System.getProperty("java.io.tmpdir") + "/PASpeechSDK/Temp/";
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---getTempDirPath---" + cachePath);
        return cachePath;
    }

    /**
     * 获取系统中log文件夹的存储路径
     *
     * @return String
     */
    public static String getLogDirPath() {
        String cachePath;
        if (AudioFileUtils.isSdCardMounted()) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PASpeechSDK/";
        } else {
            cachePath = System.getProperty("java.io.tmpdir") + "/PASpeechSDK/";
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---getLogDirPath---" + cachePath);
        return cachePath;
    }


    /**
     * 获取文件修改时间
     *
     * @param file 目标文件
     * @return 修改时间，文件不存在时为0
     */
    public static long getFileModifiedTime(File file) {
        // 0 covers both a missing file and a failure such as a SecurityException thrown by the
        // file checks.
        long modifyTime = 0l;
        try {
            if (file.exists()) {
                modifyTime = file.lastModified();
            }
        } catch (Exception e) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---getFileModifiedTime---" + "err:" + Log.getStackTraceString(e));
        }
        return modifyTime;
    }

    public static String formatTime(long time) {
        Date today = new Date(time);
        // A new formatter is built on each call because SimpleDateFormat must not be shared across
        // threads; the output uses the default time zone.
        SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return shortFormat.format(today);
    }

    /**
     * IOException is swallowed so that cleanup in finally cannot change the outcome, which lets a
     * stream already closed on the success path be closed again without raising.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable is thrown unchanged. The return type only lets callers write throw so
        // the compiler sees that branch end.
        throw (T) thrown;
    }
}
