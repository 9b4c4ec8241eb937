/*
 * Scans one folder once in the background, deletes stale files and returns how many it removed.
 */
package pingan.speech.util;

import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes the speech SDK's temporary audio older than a day from its temp folder, in the
 * background.
 */
public class OldFileCleanTask extends AsyncTask<Void, Void, Integer> {

    private static final long MAX_AGE_MS = 24 * 60 * 60 * 1000L;

    private String mDirPath;

    public void setDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public void execute() {
        // Uses the shared thread pool rather than AsyncTask's default serial executor, so it does
        // not queue behind other tasks.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // listFiles gives null for a missing or non-directory path. That case and an unset path
        // both delete nothing and return 0.
        File[] files = mDirPath == null ? null : new File(mDirPath).listFiles();
        int deleted = 0;
        if (files != null) {
            long oldest = System.currentTimeMillis() - MAX_AGE_MS;
            for (File f : files) {
                // Only regular files last modified before now minus 86,400,000 ms go. Subfolders
                // stay, and a failed delete is not counted.
                if (f.isFile() && f.lastModified() < oldest && f.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }
}
