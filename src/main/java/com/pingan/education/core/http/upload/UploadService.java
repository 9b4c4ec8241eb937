/*
 * Runs an upload described by a serialized BaseUploadApi carried in the start intent: the service
 * reads the object under KEY_API_OBJ, attaches a progress listener that only logs bytes sent
 * against the total, and executes it with a subscriber that logs each result or the error.
 */
package com.pingan.education.core.http.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.BaseUploadApi;
import com.pingan.education.core.http.api.listener.OnProgressListener;
import com.pingan.education.core.log.ELog;

public class UploadService extends Service {

    private static final String TAG = UploadService.class.getSimpleName();

    /**
     * Extra key under which the caller puts a Serializable BaseUploadApi before starting the
     * service.
     */
    public static final String KEY_API_OBJ = "apiObject";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no upload, so the default start result is returned without doing
        // anything.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        BaseUploadApi api = (BaseUploadApi) intent.getSerializableExtra(KEY_API_OBJ);
        api.setOnProgressListener(new OnProgressListener() {
            @Override
            public void update(long currentLength, long contentLength, boolean done) {
                ELog.i(TAG, "currentLength：" + currentLength + " | contentLength：" + contentLength);
            }
        });
        api.execute(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                ELog.w(TAG, "onNext");
            }

            @Override
            public void onError(Throwable t) {
                ELog.e(TAG, t);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
}
