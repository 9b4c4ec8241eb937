/*
 * Stand-in for the iFlytek AIP SDK's PCM recorder (its obfuscated "unnamed" package, served by no
 * registry): records mono PCM from an audio source with android.media.AudioRecord on its own
 * thread and hands it on in frames of the given length (ms) until stopped (start/stop, also called
 * startRecording/stopRecording).
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.iflytek.aipsdk.util.SpeechError;

public class AudioRecorder {

    private final int mSampleRate;
    private final int mBits;
    private final int mSource;
    private final int mFrameMs;
    private volatile boolean mRunning;

    public AudioRecorder(int sampleRate, int bits, int source, int frameMs) {
        mSampleRate = sampleRate;
        mBits = bits;
        mSource = source;
        mFrameMs = frameMs;
    }

    public void start(final PcmRecordListener listener) throws SpeechError {
        final int frameBytes = mSampleRate * mBits / 8 * mFrameMs / 1000;
        int encoding = mBits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        final AudioRecord record;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO, encoding);
            record = new AudioRecord(mSource, mSampleRate, AudioFormat.CHANNEL_IN_MONO, encoding,
                    Math.max(frameBytes * 4, minBuffer));
            record.startRecording();
        } catch (Exception e) {
            throw new SpeechError(e);
        }
        mRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[frameBytes];
                try {
                    while (mRunning) {
                        int read = record.read(frame, 0, frameBytes);
                        if (read < 0) {
                            listener.onError(new SpeechError(read));
                            break;
                        }
                        if (read > 0 && mRunning) {
                            listener.onAudioData(frame, 0, read);
                        }
                    }
                } finally {
                    mRunning = false;
                    record.stop();
                    record.release();
                    listener.onAudioStop();
                }
            }
        }, "PcmRecorder").start();
    }

    public void stop(boolean release) {
        mRunning = false;
    }

    public void startRecording(PcmRecordListener listener) throws SpeechError {
        start(listener);
    }

    public void stopRecording(boolean release) {
        stop(release);
    }

    /** bytes a second */
    public int getByteRate() {
        return mSampleRate * mBits / 8;
    }
}
