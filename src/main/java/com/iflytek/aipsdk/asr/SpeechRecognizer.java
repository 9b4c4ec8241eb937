package com.iflytek.aipsdk.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.aipsdk.common.InitListener;
import com.iflytek.aipsdk.common.SpeechUtility;
import com.iflytek.util.Logs;

import unnamed.AsrEngine;
import unnamed.SpeechBase;
import unnamed.UiHandler;

/**
 * Speech recognition. <br>
 * Recognize speech and transcribe it to text.
 *
 */
public final class SpeechRecognizer extends SpeechBase {

	/**
	 * recognition object (single instance mode)
	 */
	private static SpeechRecognizer mInstance = null;
	/**
	 * UI thread message processor
	 */
	private Handler mUiHandler = new UiHandler(this, Looper.getMainLooper());
	/**
	 * recognition engine 
	 */
	private AsrEngine mRecognizer = null;
	/**
	 * initialization listener
	 */
	public InitListener mInitListener = null;
	
	
	private static final String TAG = SpeechRecognizer.class.getSimpleName();
	
	
	/**
	 * new SpeechRecognizer instance
	 * @param context calling process or activity context.
	 * @param listener initial listener
	 */
	protected SpeechRecognizer(Context context, InitListener listener) {
		mInitListener = listener;
		mRecognizer = new AsrEngine( context );
		// Posts message 0 to the main-thread handler so the init listener is notified on the UI
		// thread after construction returns.
		Message.obtain(mUiHandler, 0, 0, 0, null).sendToTarget();
	}

	/**
	 * get recognize object.<br>
	 * If use create recognize,caller is responsible release listener. See {@link #destroy()}
	 * @param context caller process or activity context
	 * @param listener initial listener
	 * @return SpeechRecognizer object
	 */
	public synchronized static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		// Later calls return the existing instance and ignore the new context and listener.
		if (null == mInstance) {
			mInstance = new SpeechRecognizer(context, listener);
		}
		return mInstance;
	}

	/**
	 * get recognize object
	 * @return SpeechRecognizer object
	 */
	public static SpeechRecognizer getRecognizer() {
		return mInstance;
	}

	/**
	 * get version
	 * @return version string. Empty string in all cases.
	 */
	public String getVersion(String option) {
		if( null == mRecognizer )
			return "";
		else 
			return "";
	}

	/**
	 * start listening<br>
	 * Recognize result is received by listener.
	 * @param listener recognize listener
	 * @return 0-start successful. Error code could be checked at other results.
	 */
	public int startListening(RecognizerListener listener) {
		// 21001 is returned when no engine exists.
		if( null == mRecognizer )
			return 21001;

		// Session parameters are pushed to the engine on every start, so setParameter changes take
		// effect at the next start.
		mRecognizer.setParameter( mSessionParams);
		return mRecognizer.start(listener);
	}

	/**
	 * write audio data.
	 * @param data audio data
	 * @param offset offset position of data where audio starts
	 * @param length audio data length
	 * @return result code. 0:write successful. It can be checked if other results.
	 */
	public int writeAudio(byte[] data, int offset, int length) {
		// Audio is accepted only while a session is running; otherwise 21004 is returned without
		// touching the engine.
		if(null == mRecognizer || !mRecognizer.isRunning()) {
			Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][writeAudio] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] SpeechRecognizer writeAudio failed, is not running");
			Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][writeAudio] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] onError:" + 21004);
			return 21004;
		}

		return mRecognizer.write(data, offset, length);
	}

	/**
	 * stop listening<br>
	 * Recognize result is received by listener.
	 */
	public void stopListening() {
		if(  null != mRecognizer && mRecognizer.isRunning() ) {
			mRecognizer.stop();
		}
		else 
			Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][stopListening] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] SpeechRecognizer stopListening failed, is not running");
	}
	
	/**
	 * whether recognizing
	 * @return true: recognizing;false:not recognize
	 */
	public boolean isListening(){
		return null != mRecognizer && mRecognizer.isRunning();	
	}
	

	/**
	 * cancel recognize
	 */
	public void cancel() {
		// Cancelling only applies to a running session; otherwise it just logs.
		if( null != mRecognizer  && mRecognizer.isRunning() )
			mRecognizer.cancel( true );
		else 
			Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][cancel] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] SpeechRecognizer cancel failed, is not running");
	}

	/**
	 * set property.
	 */
	@Override
	public boolean setParameter(String key, String value) {
		return super.setParameter(key, value);
	}

	/**
	 * get property value
	 * @param key property name
	 */
	@Override
	public String getParameter(String key) {
		return super.getParameter(key);
	}
	
	/**
	 * release recognize engine
	 * @return true: destroy successful; false: destroy failed.
	 */
	public boolean destroy() {
		boolean destroyed = mRecognizer != null && mRecognizer.destroy();
		
		// Retries once if the engine reports failure; skipped when mRecognizer is null.
		if(!destroyed && mRecognizer != null) {
			destroyed = mRecognizer.destroy();
		}
		
		// Clearing the singleton lets the next createRecognizer build a fresh engine.
		if(destroyed)
			mInstance = null;
		
		if(SpeechUtility.getUtility() != null)
			Logs.d("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][destroy] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] Destory asr engine.");
		
		return destroyed;
	}
	
	/**
	 * get current session ID.
	 * @return session ID
	 */
	public String getSessionID () {
		if(null == mRecognizer)
			return "";
		else
			return mRecognizer.getSessionId();
	}
}
