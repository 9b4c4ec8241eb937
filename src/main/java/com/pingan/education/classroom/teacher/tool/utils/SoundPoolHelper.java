/*
 * Wraps one SoundPool that loads raw sound resources and plays, pauses, resumes and unloads them
 * by resource id. It maps each resource id to its sample id and to the stream id of its latest
 * play. A single loaded flag gates every playback call: load clears it and any load-complete
 * callback sets it again. Each instance owns its pool, which destroy releases.
 */
package com.pingan.education.classroom.teacher.tool.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.annotation.RawRes;

import java.util.HashMap;

public class SoundPoolHelper {

    private SoundPool soundPool;

    private boolean loaded = false;

    HashMap<Integer,Integer> musicId=new HashMap<>();

    HashMap<Integer,Integer> streamId=new HashMap<>();

    public SoundPoolHelper(){
        // Allows up to 12 streams at once, played on the voice-call stream type.
        soundPool=new SoundPool(12, AudioManager.STREAM_VOICE_CALL, 5);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The flag is set by any sample's completion, whatever its status, so it does not
                // tell which sample finished.
                loaded = true;

            }
        });

    }

    /**
     * Each call builds a new helper with its own pool, so instances share no state.
     */
    public static SoundPoolHelper getInstance()
    {
        return new SoundPoolHelper();
    }

    /**
     * load sound by raw resource id
     * @param mContext context used to load the resource
     * @param resId raw resource id
     * @return the given resource id
    */
    public int load(Context mContext,@RawRes int resId)
    {
        loaded=false;
        musicId.put(resId,soundPool.load(mContext,resId,1));
        return resId;
    }

    /**
     * start play
     */
    public void startPlay(@RawRes int sourceid)
    {
        if (soundPool!=null&&loaded){
            // Resources never loaded here do not play; the returned stream id overwrites any
            // earlier one for that resource, so pause and resume reach only the latest play.
            if (musicId.get(sourceid)!=null)
            //参数：1、Map中取值 2、左声道音量 3、右声道音量 4、优先级 5、重复次数 6、播放速度
            streamId.put(sourceid,soundPool.play(musicId.get(sourceid),1,1,0,0,1));
        }
    }

    public void unload(@RawRes int sourceid)
    {
        if (soundPool!=null&&loaded){
            // Removing the mapping makes later play calls for this resource do nothing until it is
            // loaded again.
            if (musicId.get(sourceid)!=null)
            soundPool.unload(musicId.remove(sourceid));
        }
    }

    public  void pausePlay(@RawRes int sourceid)
    {
        if (soundPool != null && loaded) {
            if (streamId.get(sourceid) != null)
                soundPool.pause(streamId.get(sourceid));
        }
    }

    public void resumPlay(@RawRes int sourceid)
    {
        if (soundPool != null && loaded) {
            if (streamId.get(sourceid) != null)
                soundPool.resume(streamId.get(sourceid));
        }
    }

    public void pauseAllPlay() {
    if (soundPool != null && loaded) {
        // Pauses every active stream of this pool, not only those recorded in the map.
        soundPool.autoPause();
    }
    }

    public void ResumAllPlay()
    {
        if (soundPool != null && loaded) {
            soundPool.autoResume();
        }
    }
    public void destroy() {
        if (soundPool!=null)
        soundPool.release();
    }

}
