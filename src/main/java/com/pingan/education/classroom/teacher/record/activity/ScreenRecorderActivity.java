/*
 * Serves only as a host for the MediaProjection consent prompt, which must return its answer to an
 * activity; it sets no layout of its own.
 */
package com.pingan.education.classroom.teacher.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

/**
 * Asks the user for the screen capture grant (the system's prompt) and hands the answer to
 * ScreenRecorderManager, then closes.
 */
public class ScreenRecorderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The manager's own request code lets its delegate tell this result apart from others.
        startActivityForResult(manager.createScreenCaptureIntent(), ScreenRecorderManager.REQUEST_MEDIA_PROJECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer is passed on whether the user accepted or declined, and the activity finishes
        // either way.
        ScreenRecorderManager.getInstance().onActivityResultDelegate(requestCode, resultCode, data);
        finish();
    }
}
