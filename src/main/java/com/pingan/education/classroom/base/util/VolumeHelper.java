/*
 * Wraps the system AudioManager in a lazily created singleton that reads, sets and steps stream
 * volumes, and turns the system volume-change broadcast into an RxJava stream for one stream type.
 * Every setter passes flags 0, so no volume UI or sound is shown. The AudioManager is taken from
 * CoreConfig's context when the singleton is first built, so that context must be set before
 * getHelper is first called.
 */
package com.pingan.education.classroom.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.utils.rxbroadcast.RxBroadcast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class VolumeHelper {

    /**
     * Action and extra names are given as literal strings because AudioManager does not expose
     * them as public constants.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";

    private AudioManager mAudioManager;

    private VolumeHelper() {
        mAudioManager = (AudioManager) CoreConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Holder idiom: INSTANCE is created on the first call to getHelper, and JVM class
     * initialization ensures it is created only once.
     */
    private static final class SingletonHolder {
        private static final VolumeHelper INSTANCE = new VolumeHelper();
    }

    public static VolumeHelper getHelper() {
        return VolumeHelper.SingletonHolder.INSTANCE;
    }

    /**
     * 获取系统设置中对应streamTypeId的最大值.
     *
     * @param streamTypeId 音量通道类型，AudioManager.XXXX
     */
    public int getMaxVolume(int streamTypeId) {
        return mAudioManager.getStreamMaxVolume(streamTypeId);
    }

    /**
     * 获取系统设置中对应streamTypeId的当前值.
     *
     * @param streamTypeId 音量通道类型，AudioManager.XXXX
     */
    public int getVolume(int streamTypeId) {
        return mAudioManager.getStreamVolume(streamTypeId);
    }

    public void setVolume(int streamTypeId, int volume) {
        mAudioManager.setStreamVolume(streamTypeId, volume, 0);
    }

    public void volumeUp(int streamTypeId) {
        int curVol = mAudioManager.getStreamVolume(streamTypeId);
        // Reads the current index, then writes it one step higher; volumeDown does the same one
        // step lower.
        mAudioManager.setStreamVolume(streamTypeId, ++curVol, 0);
    }

    public void volumeDown(int streamTypeId) {
        int curVol = mAudioManager.getStreamVolume(streamTypeId);
        mAudioManager.setStreamVolume(streamTypeId, --curVol, 0);
    }

    private IntentFilter getVolumeFilter() {
        return new IntentFilter(VOLUME_CHANGED_ACTION);
    }

    /**
     * 监听系统音量变化
     *
     * @param streamTypeId 音量通道类型，AudioManager.XXXX
     * @return 更改音量后对应的值
     */
    public Observable<Integer> listenVolume(final int streamTypeId) {
        Context context = CoreConfig.getContext();
        return RxBroadcast.from(context, getVolumeFilter())
                .filter(new Predicate<Intent>() {
                    @Override
                    public boolean test(Intent intent) throws Exception {
                        String action = intent.getAction();
                        // A missing stream type defaults to Integer.MIN_VALUE, which no requested
                        // stream matches, so such intents are dropped.
                        int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, Integer.MIN_VALUE);
                        return VOLUME_CHANGED_ACTION.equals(action) && streamType == streamTypeId;
                    }
                })
                .map(new Function<Intent, Integer>() {
                    @Override
                    public Integer apply(Intent intent) throws Exception {
                        // A missing volume value becomes -1 and is removed by the next filter, so
                        // subscribers only see values of 0 or more.
                        return intent.getIntExtra(EXTRA_VOLUME_STREAM_VALUE, -1);
                    }
                })
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return integer >= 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
