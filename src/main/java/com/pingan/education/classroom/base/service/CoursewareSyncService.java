/*
 * Polls the server for courseware changes every five minutes. startPollingService registers a
 * repeating wake-up alarm that starts this service with ACTION_TIMER_SYNC. Each such start checks
 * for Wi-Fi on the main thread and, if connected, asks the server for updates for the current
 * section. Reply entries marked as deleted are removed from the download manager, and the rest are
 * queued as downloads. Every subscription is kept in one CompositeDisposable, which is cleared
 * when the service is destroyed.
 */
package com.pingan.education.classroom.base.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.api.CoursewareUpdate;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CoursewareSyncService extends Service {
    private static final String TAG = "CoursewareSyncService";
    /**
     * 课件同步的轮询间隔：5分钟
     */
    private final static long COURSEWARE_SYNC_TIME_MILLS = 5 * 60 * 1000;

    public static final String ACTION_TIMER_SYNC = "action_timer_sync";
    private CompositeDisposable mCompositeDisposable;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public CoursewareSyncService() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only timer starts trigger a sync; a start with any other action does nothing and
        // returns.
        if (ACTION_TIMER_SYNC.equals(intent.getAction())) {
            ELog.d(TAG, "onStartCommand");
            // subscribeOn(io) followed by observeOn(mainThread) means the network check and the
            // request call run on the main thread after a hop through the io scheduler.
            Disposable disposable = Observable.just(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Syncs only on Wi-Fi. On mobile data or with no network, this round
                            // is skipped and the next alarm tries again.
                            if (NetworkUtils.getNetworkType()==NetworkUtils.NetworkType.NETWORK_WIFI) {
                                requestCourseUpdate();
                            }
                        }
                    });
            mCompositeDisposable.add(disposable);
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until the next
        // alarm starts it.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startPollingService() {
        Context context = CoreConfig.getContext();
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CoursewareSyncService.class);
        intent.setAction(ACTION_TIMER_SYNC);

        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, matched on
        // the same component, action and request code 0. This tells whether the alarm is already
        // registered, so repeated calls do not reset the schedule.
        boolean isAlarmUp = (PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);

        if (!isAlarmUp && alarmMgr != null) {
            PendingIntent pendIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The first trigger is now, then every 300000 ms (5 × 60 × 1000). RTC_WAKEUP wakes the
            // device for each trigger.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), COURSEWARE_SYNC_TIME_MILLS, pendIntent);
        }
    }

    public static void stopPollingService() {
        Context context = CoreConfig.getContext();
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CoursewareSyncService.class);
        intent.setAction(ACTION_TIMER_SYNC);
        // Builds a PendingIntent that matches the one registered in startPollingService, so
        // cancel() removes that alarm. Cancelling the PendingIntent itself makes the
        // FLAG_NO_CREATE check return null again, which lets polling be restarted.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private void requestCourseUpdate() {
        // Skips the request only when both the section name and the section id are empty. If only
        // the name is set, the request still goes out with the stored id.
        if (StringUtils.isEmpty(ClassRoomClassInfoRepository.getInstance().mSectionName)
                && StringUtils.isEmpty(ClassRoomClassInfoRepository.getInstance().mSectionId)) {
            return;
        }
        ApiSubscriber<GenericResp< CoursewareUpdate.Entity>> subscriber =
                new  ApiSubscriber<GenericResp< CoursewareUpdate.Entity>>() {
                    // Errors are dropped; the next alarm simply tries again.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onNext(GenericResp<CoursewareUpdate.Entity> resp) {
                        // A reply with no body, or an unsuccessful one, changes nothing locally.
                        if (resp.getBody() == null) {
                            return;
                        }
                        if (resp.isSuccess()) {
                            ArrayList< CoursewareUpdate.UpdateDownloadCourseEntity> list =
                                    resp.getBody().resourceFileDTOList;
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            for (CoursewareUpdate.UpdateDownloadCourseEntity entity : list) {
                                // isDel == 1 removes the resource from the download manager; any
                                // other value passes it to addTask with true.
                                if (entity.getIsDel() == 1) {
                                    DownloadService.getDownloadManager().remove(entity);
                                } else {
                                    DownloadService.getDownloadManager().addTask(entity, true);
                                }

                            }
                        }
                    }
                };

        // The request carries the server timestamp when one is known, together with the current
        // section id.
        mCompositeDisposable.add(ApiExecutor.execute( new CoursewareUpdate(getCurrentTime(),
                ClassRoomClassInfoRepository.getInstance().mSectionId).build(),subscriber));
    }

    /**
     * Returns the timestamp held by HttpDataSource, or the device clock in milliseconds as a
     * string when that timestamp is empty.
     */
    public String getCurrentTime() {
        return TextUtils.isEmpty( HttpDataSource.getInstance().getTimeStamp()) ? String.valueOf(System
                .currentTimeMillis()) : HttpDataSource.getInstance().getTimeStamp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear() disposes any pending check or request, so no callback runs after the service
            // is gone.
            mCompositeDisposable.clear();
        }
    }
}
