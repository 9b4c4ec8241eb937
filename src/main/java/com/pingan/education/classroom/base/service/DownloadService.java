/*
 * Keeps a started service alive around the shared DownloadManager. getDownloadManager first makes
 * sure this service is running, binding FileDownloader's service if it is not yet connected. It
 * then caches the DownloadManager singleton in a static field. stopService and onDestroy tear the
 * manager down and clear that field, so the next call fetches the instance again. The running
 * check scans the system's list of running services for this class name.
 */
package com.pingan.education.classroom.base.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloader;
import com.pingan.education.classroom.base.data.db.DownloadDatabaseManager;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.core.CoreConfig;

import java.util.List;

/**
 * 下载课件到本地
 */
public class DownloadService extends Service {
    /**
     * Null until the first getDownloadManager call, and again after teardown. Shared by all the
     * static helpers.
     */
    private static DownloadManager dm = null;
    private final String TAG = DownloadService.class.getSimpleName();

    public static DownloadManager getDownloadManager() {
        startService();
        if (dm == null) {
            dm = DownloadManager.getInstance();
        }
        return dm;
    }

    /**
     * Start download Service.
     */
    public static void startService() {
        if (!isServiceRunning(CoreConfig.getContext())) {
            Intent i = new Intent(CoreConfig.getContext(), DownloadService.class);
            CoreConfig.getContext().startService(i);
            // FileDownloader is bound only on the path where this service was not already running.
            if (!FileDownloader.getImpl().isServiceConnected()) {
                FileDownloader.getImpl().bindService();
            }
        }
    }

    /**
     * Stop the download Service.
     */
    public static void stopService() {
        if (dm != null) {
            // Tears down through getInstance() rather than dm, then nulls dm so that
            // getDownloadManager fetches the instance again.
            DownloadManager.getInstance().onDestroy();
            dm = null;
        }
        if (DownloadDatabaseManager.getInstance(CoreConfig.getContext())!=null) {
            DownloadDatabaseManager.getInstance(CoreConfig.getContext()).onDestroy();
        }
        Intent  i = new Intent(CoreConfig.getContext(), DownloadService.class);
        CoreConfig.getContext().stopService(i);
    }

    public static boolean isServiceRunning(Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(DownloadService.class
                    .getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Same teardown as stopService, so a system-initiated stop also releases the manager. The
        // null check on dm keeps the teardown from running twice.
        if (dm != null) {
            DownloadManager.getInstance().onDestroy();
            dm = null;
        }
        super.onDestroy();
    }
}
