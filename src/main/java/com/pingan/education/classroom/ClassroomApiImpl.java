/*
 * Implements the classroom module's reactions to app lifecycle events. Application creation starts
 * network monitoring and recording, and also starts voice when the audio and storage permissions
 * are already granted. Login prepares downloads and uploads, and opening the main page requests
 * all course resources. Logout or kick-out releases uploads and stops the download service, and
 * the remaining callbacks do nothing.
 */
package com.pingan.education.classroom;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.teacher.record.RecordManager;
import com.pingan.education.classroom.teacher.record.WirelessMic;
import com.pingan.education.classroom.teacher.upload.UploadManager;
import com.pingan.education.classroom.teacher.voice.VoiceManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.utils.network.NetworkMonitor;

public class ClassroomApiImpl implements ClassroomApi {

    @Override
    public void onLogin() {
        // Called for its side effect; the returned manager is not used here.
        DownloadService.getDownloadManager();
        initUpload();
    }

    @Override
    public void onKickOut() {
        // Kick-out and logout run the same teardown: the upload manager is released first, then
        // the download service is stopped.
        unInitUpload();
        DownloadService.stopService();
    }

    @Override
    public void onLogout() {
        unInitUpload(); //释放资源
        DownloadService.stopService();
    }

    @Override
    public void onUserInfoRefresh() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        initNetworkMonitor(application);
        initRecord();
        initVoice(application);
    }

    private void initDownloadUploadManager() {
        DownloadService.getDownloadManager().requestAllCourseResource();
    }

    @Override
    public void onLoadingPageOpened() {

    }

    @Override
    public void onMainPageOpened() {
        initDownloadUploadManager();
    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {

    }

    private void initRecord() {
        RecordManager.getManager().init();
        WirelessMic.get().setMicRecordable(true);
    }

    private void initVoice(Context context) {
        // If any permission is missing at application creation, voice is not initialized, and no
        // other callback in this class retries it.
        if (checkPermission()) {
            VoiceManager.getManager().init(context);
        }
    }

    private void initUpload() {
        UploadManager.getInstance().init();
    }

    private void unInitUpload() {
        UploadManager.getInstance().onDestory();
    }

    private void initNetworkMonitor(Context context) {
        NetworkMonitor.getInstance().init(context);
    }

    private boolean checkPermission() {
        // The checks use CoreConfig's context rather than the context passed to
        // onApplicationCreate.
        int recordAudio = ContextCompat.checkSelfPermission(CoreConfig.getContext(), Manifest.permission.RECORD_AUDIO);
        int setAudio = ContextCompat.checkSelfPermission(CoreConfig.getContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int readExternal = ContextCompat.checkSelfPermission(CoreConfig.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternal = ContextCompat.checkSelfPermission(CoreConfig.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // all four must be granted (PERMISSION_GRANTED is 0)
        int result = recordAudio | setAudio | readExternal | writeExternal;
        // Android reports a denied permission as -1, so any denial makes the OR nonzero. For
        // example, with only write storage denied, 0 | 0 | 0 | -1 gives -1 and this returns false.
        return result == 0;
    }
}
