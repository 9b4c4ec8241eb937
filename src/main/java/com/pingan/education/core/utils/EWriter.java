/*
 * Writes analytics events to a per-day log file through a bounded queue and one background thread.
 * init sets the file path from the current day, closes any earlier writer and runs initRun, which
 * opens the file in append mode and starts the consumer thread, retrying with growing delays when
 * the file cannot be created. write formats an event into a line and offers it to the queue
 * without blocking; takeRun takes lines and writeFile appends and flushes them. quit stops the
 * loop and interrupts the thread.
 */
package com.pingan.education.core.utils;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.core.log.ELog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class EWriter {

    private final String TAG = "EWriter";
    private static EWriter instance;
    private FileWriter mWriter;
    /**
     * Holds at most 300 pending lines; offer in write drops a line rather than waiting when the
     * queue is full.
     */
    private LinkedBlockingQueue<String> mQ = new LinkedBlockingQueue<String>(300);
    private volatile boolean mQuit = false;
    private int retryTimes = 0;
    private final int MAX_RETRY = 5;
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the instance, and initRun retries are posted there.
     */
    private Handler handler = new Handler();
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private String SPACE = " ";
    private String mOutFilePath;

    public static EWriter getInstance() {
        if (instance == null) {
            instance = new EWriter();
        }

        return instance;
    }

    public EWriter() {

    }

    public void quit() {
        mQuit = true;
        takeThread.interrupt();
    }

    public void init(String outDir) {
        String day = mDayFormat.format(new Date());
        // One file per day: the yyyyMMdd date plus .log, under outDir.
        mOutFilePath = outDir + File.separator + day + ".log";

        retryTimes = 0;
        mQuit = false;
        try {
            if (mWriter != null) {
                mWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs on the calling thread; only retries go through the handler.
        initRun.run();
    }

    private Runnable initRun = new Runnable() {
        @Override
        public void run() {
            try {
                initFile();
                // A Thread can be started only once, so a later init on the same instance reuses it,
                // or replaces it once quit has ended it.
                if (takeThread.getState() == Thread.State.TERMINATED) {
                    takeThread = new Thread(takeRun);
                }
                takeThread.setName("SkyEye-local");
                if (takeThread.getState() == Thread.State.NEW) {
                    takeThread.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Retry delays grow by a second each time, 1 s, 2 s, 3 s, 4 s; the fifth failure
                // stops retrying because retryTimes reaches MAX_RETRY.
                retryTimes++;
                if (retryTimes < MAX_RETRY) {
                    handler.postDelayed(initRun, retryTimes * 1000);
                }
            }
        }
    };


    private void initFile() throws IOException {
        ELog.v(TAG, "init in");

        if (!TextUtils.isEmpty(mOutFilePath)) {
            boolean r = FileUtils.createOrExistsFile(mOutFilePath);
            if (!r) {
                ELog.e(TAG, "createOrExistsFile fail");
                throw new IOException("create file error");
            }
            // FileWriter opens in append mode, so reinitialising keeps that day's file.
            mWriter = new FileWriter(new File(mOutFilePath), true);
        }
    }

    public void write(String eventId, String Label, Map<String, Object> map) {
        // Until init has opened the file, events are dropped with an error log.
        if (mWriter == null) {
            ELog.e(TAG, "writer null, not write file");
            return;
        }

        StringBuilder sb = new StringBuilder();

        String time = mTimeFormat.format(new Date());
        // Line layout: a space, the time, event id and label, then a space-separated key and value
        // per map entry, ended by two CRLF pairs so entries are separated by a blank line.
        sb.append(SPACE + time);
        sb.append(SPACE + eventId);
        sb.append(SPACE + Label);

        sb.append(SPACE);
        if (map != null && map.size() > 0) {
            Set<String> key = map.keySet();
            for (String str : key) {
                sb.append(SPACE + str + SPACE + map.get(str));
            }
        }

        sb.append("\r\n");
        sb.append("\r\n");
        boolean res = mQ.offer(sb.toString());
        ELog.v(TAG, "offer result " + res);
    }

    private Runnable takeRun = new Runnable() {
        @Override
        public void run() {
            String str = null;
            // mQuit is checked between takes; quit also interrupts a waiting take.
            while (!mQuit) {
                try {
                    str = mQ.take();
                    if (!TextUtils.isEmpty(str)) {
                        writeFile(str);
                    }
                } catch (InterruptedException e) {
                    // An interrupt from quit lands here and closes the writer; the loop then sees
                    // mQuit set and ends.
                    e.printStackTrace();

                    try {
                        mWriter.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    };
    private Thread takeThread = new Thread(takeRun);

    private void writeFile(String str) {

        // Lines are dropped unless external storage is mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || str == null) {
            ELog.e(TAG, "writeFile not ready");
            return;
        }

        try {
            if (mWriter != null) {
                // tryLock does not wait: if another thread holds the lock, the line is logged as
                // failed and lost.
                if (lock.tryLock()) {
                    mWriter.write(str);
                    mWriter.flush();

                } else {
                    ELog.e(TAG, "lock fail");
                }
            } else {
                ELog.e(TAG, "mWriter null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
