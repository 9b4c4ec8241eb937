/*
 * Captures the device log into rotating text files while the service lives. onCreate picks a logs
 * directory on external storage, or in the app cache when storage is not mounted, creates it,
 * deletes files older than seven days, then submits a capture task to a shared single-thread
 * executor. The task clears logcat, starts a logcat process and copies its lines into files named
 * by timestamp. onDestroy shuts the executor down and destroys the process held in mProcess, which
 * ends the capture.
 */
package com.pingan.education.core.log;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogService extends Service {

    private static final String TAG = LogService.class.getSimpleName();
    private static final String FILE_SEP = System.getProperty("file.separator");
    private static final String DIR_NAME = "pingan" + FILE_SEP + "education" + FILE_SEP + "logs";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, with the final 1000L
     * making the last multiply a long one.
     */
    private static final long VALIDITY_TIME_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    private static final int MAX_LINE = 2700 * 1000;
    private static final String FILE_SUFFIX = ".txt";
    /**
     * File names begin with this pattern, so they sort in time order and deleteInvalidFile can
     * compare them as plain strings.
     */
    private static final Format FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private String mDefaultDir;
    private static ExecutorService sExecutor;
    /**
     * Written by the capture thread and read by onDestroy on the main thread, hence volatile.
     */
    private volatile Process mProcess;

    @Override
    public void onCreate() {
        super.onCreate();
        String dir = FILE_SEP + DIR_NAME + FILE_SEP;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mDefaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + dir;
        } else {
            mDefaultDir = getApplication().getCacheDir() + dir;
        }
        File dirFile = new File(mDefaultDir);
        createOrExistsDir(dirFile);
        deleteInvalidFile(mDefaultDir);
        startRecord();
    }

    private String createFilePath() {
        Date now = new Date(System.currentTimeMillis());
        return mDefaultDir + FORMAT.format(now) + FILE_SUFFIX;
    }

    private boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private void deleteInvalidFile(String path) {
        Date date = new Date(System.currentTimeMillis() - VALIDITY_TIME_MILLIS);
        final String validDate = FORMAT.format(date);
        File dirFile = new File(path);
        File[] fileList = dirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Since every name starts with the same timestamp pattern as the cutoff, a name
                // whose text sorts before the cutoff text was created more than seven days ago.
                return name.compareTo(validDate) < 0;
            }
        });
        // listFiles returns null when the directory is missing or unreadable, leaving nothing to
        // delete.
        if (fileList == null) {
            return;
        }
        for (File file : fileList) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    private void startRecord() {
        // The executor is static, so it is created lazily and shared; onDestroy clears it so the
        // next onCreate builds a new one.
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                BufferedWriter writer = null;
                try {
                    // Clearing the buffer first keeps earlier log lines out of the new file.
                    Runtime.getRuntime().exec("logcat -c");
                    Process process = Runtime.getRuntime().exec("logcat -v threadtime *:v");
                    mProcess = process;
                    // If shutdownNow already interrupted this task, the process is destroyed so
                    // the read loop below ends at once.
                    if (Thread.currentThread().isInterrupted()) {
                        process.destroy();
                    }

                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    int count = 0;
                    // start a new file every MAX_LINE lines
                    while ((line = reader.readLine()) != null) {
                        // count returns to 0 after every MAX_LINE lines, so the first line and
                        // each 2,700,000th line after it close the current file and open a new one
                        // named by the current time, in append mode.
                        if (count == 0) {
                            if (writer != null) {
                                writer.close();
                            }
                            writer = new BufferedWriter(new FileWriter(createFilePath(), true));
                        }
                        // readLine strips the line terminator, so it is put back.
                        line = line + "\n";
                        writer.write(line);
                        count++;
                        if (count == MAX_LINE) {
                            count = 0;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sExecutor != null) {
            // Destroying the logcat process ends the blocked readLine, so the running capture finishes.
            sExecutor.shutdownNow();
            sExecutor = null;
        }
        Process process = mProcess;
        if (process != null) {
            process.destroy();
        }
    }
}
