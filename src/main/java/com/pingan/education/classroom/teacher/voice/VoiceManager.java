/*
 * Keeps one shared VoiceController behind a lazily built singleton and collects the raw
 * recognition text it reports. init runs only once: it sets up the controller and TransitionView,
 * adds a listener that parses each raw text string as JSON and appends it to a buffer, and
 * registers a ResourceHandler on a background thread. uploadRawText2Server sends the whole buffer
 * as one caption request and then empties it. The audio methods pass straight through to the
 * controller.
 */
package com.pingan.education.classroom.teacher.voice;

import android.content.Context;

import com.pingan.education.classroom.base.data.api.UploadCaption;
import com.pingan.education.classroom.teacher.voice.handler.ResourceHandler;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.log.ELog;
import com.pingan.education.voice_control.core.VoiceController;
import com.pingan.education.voice_control.view.TransitionView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceManager {
    private static final String TAG = VoiceManager.class.getSimpleName();
    private VoiceController mController;
    private boolean mIsInit;
    private JSONArray mRawTextArray;
    /**
     * Strings that are not valid JSON are dropped after the stack trace is printed. The buffer is
     * created on first use, so it is null again after each upload until new text arrives.
     */
    private VoiceController.OnRawTextListener mRawTextListener = new VoiceController.OnRawTextListener() {
        @Override
        public void onRawTextReceive(String s) {
            ELog.i(TAG,String.format( "onRawTextReceive: %s",s));
            try {
                JSONObject json = new JSONObject(s);
                if (mRawTextArray == null) {
                    mRawTextArray = new JSONArray();
                }
                mRawTextArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The holder class is loaded on the first call, and JVM class initialisation builds INSTANCE
     * exactly once.
     */
    public static VoiceManager getManager() {
        return SingletonHolder.INSTANCE;
    }

    private VoiceManager() {
        mController = VoiceController.getController();
    }

    public void init(Context context) {
        // Later calls return at once, so the listener and the callback are added only on the first
        // call.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        mController.init(context);
        TransitionView.get().init(context);
        mController.addRawTextListener(mRawTextListener);
        // The observable never emits anything. Subscribing with no handlers only runs
        // registerCallback on an io scheduler thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                registerCallback();
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe();
    }


    public void uploadRawText2Server(){
        // A null or empty buffer means nothing has arrived since the last upload.
        if (mRawTextArray == null || mRawTextArray.length() == 0) {
            ELog.i(TAG, "uploadRawText2Server: length=0");
            return;
        }
        ApiSubscriber callback = new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                ELog.i(TAG, "uploadRawText2Server onNext: ");
            }

            @Override
            public void onError(Throwable t) {
                ELog.i(TAG, "uploadRawText2Server onError: " + t.toString());
            }
        };
        ELog.i(TAG, "uploadRawText2Server: " +mRawTextArray.toString());
        ApiExecutor.execute(new UploadCaption(mRawTextArray.toString()).build(), callback);
        // The buffer is cleared as soon as the request starts, without waiting for onNext or
        // onError, so the next batch starts empty.
        mRawTextArray = null;
    }

    private void registerCallback() {
        mController.registerCallback(new ResourceHandler());
    }


    public void prepareVoice(){
        mController.prepare();
    }

    /**
     * audioData, offset and len are handed to the controller unchanged.
     */
    public void startWrite(byte[] audioData,int offset, int len){
        mController.startWrite(audioData,offset,len);
    }

    public void stopWrite(){
        mController.stopWrite();
    }

    private static final class SingletonHolder {
        private static final VoiceManager INSTANCE = new VoiceManager();
    }
}
