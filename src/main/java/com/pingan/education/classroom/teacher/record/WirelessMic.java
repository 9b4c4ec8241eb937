/*
 * Tracks whether a Bluetooth microphone is usable and turns microphone recording on and off for
 * the single shared instance. Two broadcast receivers, registered once when the instance is built,
 * feed connection and adapter-off events into handleBond. handleBond flips the availability flag,
 * starts or stops SCO on the recording proxy if one exists, and notifies listeners. Recording
 * exists only while setMicRecordable(true) holds an InnerProxy around a MicRecord, whose
 * recordable changes come back through the proxy to the same listeners. destroy unregisters the
 * receivers and closes any recording.
 */
package com.pingan.education.classroom.teacher.record;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 无线麦
 */
public class WirelessMic implements IMicRecordable {
    private static final String TAG = WirelessMic.class.getSimpleName();

    /**
     * Copy-on-write iteration lets the notify loops walk a snapshot while listeners are added or
     * removed from other threads.
     */
    private List<OnMicEventListener> mListeners = new CopyOnWriteArrayList<>();

    private BluetoothAdapter mAdapter;
    private BondReceiver mBondReceiver;
    private BTStateReceiver mBTStateReceiver;

    /**
     * Written only by initState and handleBond. InnerProxy.openRecord reads it to decide whether
     * SCO can start at once.
     */
    private boolean mIsMicAvailable; // 麦是否可用
    /**
     * Non-null only between setMicRecordable(true) and the next setMicRecordable(false) or
     * destroy.
     */
    private InnerProxy mProxy;

    private WirelessMic() {
        init();
    }

    @Override
    public boolean isMicRecordable() {
        // Without a proxy no recording has been requested, so the answer is false whatever the
        // MicRecord state.
        return mProxy != null && mProxy.isMicRecordable();
    }

    @Override
    public synchronized void setMicRecordable(boolean recordable) {
        if (recordable) {
            if (mProxy == null) {
                mProxy = new InnerProxy();
                mProxy.openRecord();
            }
        } else {
            if (mProxy != null) {
                mProxy.closeRecord();
                mProxy = null;
            }
        }
    }

    public interface OnMicEventListener {
        /**
         * 当可用状态改变时回调
         *
         * @param available true, 麦已连接可用；false, 麦不可用
         */
        void onMicAvailable(boolean available);

        /**
         * 当可录制的状态改变时回调
         *
         * @param recordable 可录制
         */
        void onMicRecordable(boolean recordable);
    }

    public static WirelessMic get() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isMicAvailable() {
        return mIsMicAvailable;
    }

    /**
     * 添加监听，重复添加会被忽略
     */
    public void addOnMicAvailableListener(OnMicEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnMicAvailableListener(OnMicEventListener listener) {
        if (listener != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * After this the receivers are gone and nothing re-registers them, so later Bluetooth changes
     * no longer update availability.
     */
    protected synchronized void destroy() {
        ELog.i(TAG, "WirelessMic destroy: ");
        unregister();
        if (mProxy != null) {
            mProxy.closeRecord();
            mProxy = null;
        }
    }

    private void init() {
        // Receivers are registered only when an adapter exists; on hardware without Bluetooth the
        // mic stays unavailable for good.
        if (initState()) {
            register();
        }
    }

    /**
     * Returns false only when there is no default adapter. Availability starts true only if the
     * adapter is already on and a headset or A2DP profile is connected; otherwise it waits for a
     * broadcast.
     */
    private boolean initState() {
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mAdapter == null) {
            ELog.i(TAG, "initState: Bluetooth is not supported on this hardware platform");
            return false;
        }
        if (mAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (checkHasMic()) {
                mIsMicAvailable = true;
            }
        }

        ELog.i(TAG, "init: mic available state=" + mIsMicAvailable);

        return true;
    }

    private class BondReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // 硬件连接状态改变，2-配对并连接成功，0-未配对或断开
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                ELog.i(TAG, "bond state: " + state);

                // Intermediate connecting and disconnecting states, and the -1 default, are
                // ignored.
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    if (checkHasMic()) {
                        handleBond(true);
                    } else {
                        // 未立即检测到麦时，延时3秒后再检测一次
                        Observable.timer(3, TimeUnit.SECONDS).subscribe(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                handleBond(checkHasMic());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    handleBond(false);
                }
            }
        }
    }

    private class BTStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                ELog.i(TAG, "bt state onReceive: " + state);

                // Only turning off matters here; turning Bluetooth on does not make the mic
                // available until a connection broadcast arrives.
                if (state == BluetoothAdapter.STATE_OFF) {
                    // 蓝牙关闭时，同步修改mic状态为false
                    handleBond(false);
                }
            }
        }
    }

    /**
     * Acts only on a change of value, so repeated true or false events cause no duplicate SCO
     * calls or listener callbacks.
     */
    private synchronized void handleBond(boolean bond) {
        ELog.i(TAG, "handle bond: " + bond + ", current available state=" + mIsMicAvailable);
        if (bond) {
            if (!mIsMicAvailable) {
                mIsMicAvailable = true;
                if (mProxy != null) {
                    mProxy.doWhenMicAvailable();
                }
                notifyMicAvailable(true);
            }
        } else {
            if (mIsMicAvailable) {
                mIsMicAvailable = false;
                if (mProxy != null) {
                    mProxy.doWhenMicUnavailable();
                }
                notifyMicAvailable(false);
            }
        }
    }

    /**
     * Only called after initState has found an adapter. The bonded-device loop just logs; the
     * result depends only on the HEADSET or A2DP profile being connected, so a device that is
     * bonded but not connected gives false.
     */
    private boolean checkHasMic() {
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        int count = devices.size();
        ELog.i(TAG, "checkHasMic: bond devices count=" + count);

        if (count > 0) {
            for (BluetoothDevice device : devices) {
                int bondState = device.getBondState();
                String name = device.getName();

                ELog.i(TAG, "device bond state=" + bondState + ", name=" + name);
            }
        }

        int headset = mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int a2dp = mAdapter.getProfileConnectionState(BluetoothProfile.A2DP);

        ELog.i(TAG, "headset state=" + headset + ", a2dp state=" + a2dp);

        return headset == BluetoothProfile.STATE_CONNECTED
                || a2dp == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * The null checks keep each receiver registered at most once on the application context.
     */
    private void register() {
        if (mBondReceiver == null) {
            mBondReceiver = new BondReceiver();
            CoreConfig.getContext().registerReceiver(
                    mBondReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
        }
        if (mBTStateReceiver == null) {
            mBTStateReceiver = new BTStateReceiver();
            CoreConfig.getContext().registerReceiver(
                    mBTStateReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    private void unregister() {
        if (mBondReceiver != null) {
            CoreConfig.getContext().unregisterReceiver(mBondReceiver);
            mBondReceiver = null;
        }
        if (mBTStateReceiver != null) {
            CoreConfig.getContext().unregisterReceiver(mBTStateReceiver);
            mBTStateReceiver = null;
        }
    }

    private void notifyMicAvailable(boolean available) {
        ELog.i(TAG, "notifyMicAvailable: " + available);

        for (OnMicEventListener l : mListeners) {
            l.onMicAvailable(available);
        }
    }

    private void notifyMicRecordable(boolean recordable) {
        ELog.i(TAG, "notifyMicRecordable: " + recordable);

        for (OnMicEventListener l : mListeners) {
            l.onMicRecordable(recordable);
        }
    }

    /**
     * The holder class is loaded on the first get(), and JVM class initialization makes the single
     * construction thread-safe.
     */
    private static final class SingletonHolder {
        private static final WirelessMic INSTANCE = new WirelessMic();
    }

    private class InnerProxy implements MicRecord.MicRecordEvent {
        private MicRecord record;

        /**
         * SCO starts immediately only when the mic is already available and the record is not yet
         * recordable; otherwise doWhenMicAvailable starts it when handleBond later sees a
         * connection.
         */
        void openRecord() {
            if (record == null) {
                record = new MicRecord(this);
            }
            if (!record.isMicRecordable()) {
                if (mIsMicAvailable) {
                    record.startScoAsync();
                }
            }
        }

        /**
         * Reached only from handleBond while mProxy is set, which is between openRecord and
         * closeRecord, so record is non-null here.
         */
        void doWhenMicAvailable() {
            record.startScoAsync();
        }

        void doWhenMicUnavailable() {
            record.stopScoAsync();
        }

        void closeRecord() {
            if (record != null) {
                record.destroy();
                record = null;
            }
        }

        boolean isMicRecordable() {
            return record != null && record.isMicRecordable();
        }

        /**
         * MicRecord reports recordable changes here, and they are forwarded to every listener.
         */
        @Override
        public void onMicRecordable(boolean recordable) {
            notifyMicRecordable(recordable);
        }

        @Override
        public boolean isMicAvailable() {
            return mIsMicAvailable;
        }
    }
}
