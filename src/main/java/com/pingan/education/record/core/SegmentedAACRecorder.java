/*
 * Records audio to AAC files framed with ADTS headers and can switch output files mid-recording.
 * Encoded batches from the base class are appended to a stream opened at mDestPath. divide sets a
 * new path and a flag, and the next write closes the current file and opens the new one, so a
 * split lands on a batch boundary. The stream is opened on the first write and closed in onStop.
 */
package com.pingan.education.record.core;

import android.media.AudioRecord;
import android.text.TextUtils;

import com.pingan.education.core.log.ELog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class SegmentedAACRecorder extends AbsEncodedRecorder implements IDividable {
    private static final String TAG = SegmentedAACRecorder.class.getSimpleName();
    private AtomicBoolean mDivide = new AtomicBoolean(false);
    private String mDestPath;
    private OutputStream mOutput;

    public SegmentedAACRecorder(int device, int sampleRate, int channel, int encodeRate, int audioFormat, String origin) {
        // Arguments to super are evaluated left to right, so the pipe fills the RecordConfig.Size
        // cache before the encoder reads its input size from it.
        super(AudioPipe.Period.newPipe(device,sampleRate, channel, audioFormat), AACEncoder.newEncoder(sampleRate, channel, encodeRate, audioFormat));
        mDestPath = origin;
    }

    @Override
    protected void onEncodedDataReceive(byte[] encodedData) {
        if (encodedData != null) {
            write(encodedData);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the parent directory is prepared here; the result is ignored, and the file itself
        // is opened on the first write.
        checkFile(mDestPath);
        // 某些手机需要显式read打开音频buf 否则立刻停止会失败 所以读一个字节
        AudioRecord record = getPipe().source();
        byte tmpBuf[] = new byte[1];
        record.read(tmpBuf, 0, tmpBuf.length);
    }

    private boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dest = new File(path);
        // 文件不存在且父目录不存在时创建父目录
        if (!dest.exists() && !dest.getParentFile().exists()) {
            return dest.getParentFile().mkdirs();
        }
        return true;
    }

    @Override
    protected void onStop() {
        // The encoder is released first, under the base class lock, and the stream is closed after
        // it.
        super.onStop();
        if (mOutput != null) {
            try {
                mOutput.close();
                mOutput = null;
            } catch (IOException e) {
                ELog.e(TAG, "onStop: " + e.toString());
            }
        }
    }

    @Override
    public void divide(String dest) {
        // The path is set before the flag, so write on the pipe thread sees the new path once it
        // sees the flag set.
        mDestPath = dest;
        mDivide.set(true);
    }

    private void write(byte[] data) {
        // With no file open yet, the flag stays set here and is cleared when the new stream opens
        // below.
        if (mDivide.get() && mOutput != null) {
            try {
                mOutput.close();
                mOutput = null;
                mDivide.set(false);
            } catch (Exception e) {
                ELog.e(TAG, "prepare for divide: " + e.toString());
            }
        }
        try {
            if (mOutput == null) {
                // FileOutputStream truncates an existing file at this path. If opening fails, the
                // error is logged, mOutput stays null and the next batch tries again.
                mOutput = new FileOutputStream(mDestPath);
                // 新文件已按当前路径打开 切分请求已完成
                mDivide.set(false);
            }
            mOutput.write(data);
        } catch (Exception e) {
            ELog.e(TAG, "write: " + e.toString());
        }
    }
}
