/*
 * Tracks whether the Bluetooth SCO microphone can record and reports changes to a MicRecordEvent
 * listener. The constructor gets the AudioManager, registers a receiver for SCO audio state
 * broadcasts, and seeds the flag from isBluetoothScoOn without notifying. A CONNECTED broadcast
 * sets the flag and turns SCO routing on. A DISCONNECTED broadcast clears it and stops SCO, then
 * schedules a restart one second later when the listener says the mic is still available. destroy
 * unregisters the receiver, cancels any pending restart and stops SCO.
 */
package com.pingan.education.classroom.teacher.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class MicRecord {
    private static final String TAG = MicRecord.class.getSimpleName();

    private MicRecordEvent mListener;
    private AudioManager mAudioManager;
    private ScoReceiver mReceiver;
    private boolean mIsMicRecordable;
    /**
     * Holds the pending delayed start so a newer request replaces it and destroy can cancel it.
     */
    private Disposable mDelayStartScoTask;

    MicRecord(MicRecordEvent listener) {
        mListener = listener;
        init();
    }

    private void init() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) CoreConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        register();

        // The flag is only ever set here, never cleared, so a new instance reflects SCO that was
        // already on before the receiver existed.
        if (mAudioManager.isBluetoothScoOn()) {
            mIsMicRecordable = true;
        }
        ELog.i(TAG, "init: is mic recordable=" + mIsMicRecordable);
    }

    void startScoAsync() {
        ELog.i(TAG, "startScoAsync");
        // Cancelling the previous timer keeps at most one start pending: two disconnects within a
        // second lead to a single startBluetoothSco call.
        if (mDelayStartScoTask != null && !mDelayStartScoTask.isDisposed()) {
            mDelayStartScoTask.dispose();
        }
        // Observable.timer emits on RxJava's computation scheduler by default, so
        // startBluetoothSco runs there after one second.
        mDelayStartScoTask = Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        ELog.i(TAG, "startBluetoothSco");
                        mAudioManager.startBluetoothSco();
                    }
                });
    }

    void stopScoAsync() {
        ELog.i(TAG, "stopScoAsync");
        // The body runs once on an io thread when subscribed. It emits nothing and only calls
        // stopBluetoothSco.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                mAudioManager.stopBluetoothSco();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    boolean isMicRecordable() {
        return mIsMicRecordable;
    }

    void destroy() {
        ELog.i(TAG, "MicRecord destroy: ");
        unregister();
        if (mDelayStartScoTask != null) {
            mDelayStartScoTask.dispose();
        }
        stopScoAsync();
    }

    private void register() {
        if (mReceiver == null) {
            mReceiver = new ScoReceiver();
            CoreConfig.getContext().registerReceiver(mReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        }
    }

    private void unregister() {
        if (mReceiver != null) {
            CoreConfig.getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private class ScoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                // The -1 default, like any state other than CONNECTED or DISCONNECTED, matches
                // neither branch, so that broadcast is ignored apart from the log.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                boolean isMicAvailable = isMicAvailable();
                ELog.i(TAG, "onReceive: sco state=" + state + ", is mic available=" + isMicAvailable);
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    // connected
                    handleScoState(true);
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    // The listener is told the mic is unusable before SCO is stopped. The restart
                    // that follows tries to reconnect only while the listener still reports the
                    // mic as available.
                    handleScoState(false);
                    // disconnected
                    stopScoAsync();

                    if (isMicAvailable) {
                        startScoAsync();
                    }
                }
            }
        }
    }

    private void notifyMicRecordable(boolean recordable) {
        ELog.i(TAG, "notifyMicRecordable: " + recordable);
        if (mListener != null) {
            mListener.onMicRecordable(recordable);
        }
    }

    /**
     * Without a listener this is false, so no reconnection is scheduled.
     */
    private boolean isMicAvailable() {
        return mListener != null && mListener.isMicAvailable();
    }

    /**
     * Acts only when the state really changes, so repeated broadcasts of the same state set the
     * routing and notify once.
     */
    private synchronized void handleScoState(boolean connect) {
        ELog.i(TAG, "handleScoState: connect=" + connect + ", current recordable state=" + mIsMicRecordable);
        if (connect && !mIsMicRecordable) {
            mIsMicRecordable = true;
            mAudioManager.setBluetoothScoOn(true);
            notifyMicRecordable(true);
        } else if (!connect && mIsMicRecordable) {
            mIsMicRecordable = false;
            mAudioManager.setBluetoothScoOn(false);
            notifyMicRecordable(false);
        }
    }

    /**
     * isMicAvailable decides whether a lost SCO link is retried; onMicRecordable receives every
     * change of the recordable flag.
     */
    interface MicRecordEvent {
        boolean isMicAvailable();

        void onMicRecordable(boolean recordable);
    }
}
