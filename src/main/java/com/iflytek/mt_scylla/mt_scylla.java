/*
 * Declares the Java side of a JNI binding. Every method is native and implemented in the shared
 * library that the static block loads, so this class holds no state and does no work in Java. Java
 * arrays are passed by reference, so the native code can write into the int[] and byte[] arguments
 * and the caller sees those values next to the return value.
 */
package com.iflytek.mt_scylla;

/**
 * The class has no fields, but every native method is an instance method, so callers need an
 * instance to reach the library.
 */
public class mt_scylla {

	static {
		// Runs once, when the class is first initialized. If the library cannot be found,
		// loadLibrary throws UnsatisfiedLinkError, class initialization fails, and none of the
		// native methods below can be called.
		System.loadLibrary("mt_scylla");
	}

	public native int SCYMTUninitialize();

	public native int SCYMTUninitializeEx(String mt_params);

	/**
	 * ret is a plain int passed by value, so native code cannot hand a value back through it the
	 * way it can through the int[] ret parameters of the other methods.
	 */
	public native int SCYMTInitialize(String jsondata, String appid, int ret);

	public native int SCYMTInitializeEx(String mt_params);

	public native String SCYMTSessionBegin(String mt_params, int[] ret);

	public native String SCYMTSessionBeginEx(String mt_params, int[] ret,
			byte[] loginParam_ret);

	public native int SCYMTSessionEnd(String SessionId);

	public native int SCYMTSessionEndEx(String SessionId);

	/**
	 * Apart from the returned byte[], the caller's int[] arguments are the only way this call can
	 * hand values back, so pass arrays that hold at least one element.
	 */
	public native byte[] SCYMTAudioHandel(String SessionId, byte[] data,
			int dataLen, int[] oAsrStatus, int[] ret, int[] flag);

	public native int SCYMTAudioWrite(String SessionId, byte[] data,
			int dataLen, int write_Len, int[] status, int[] dst_data_len,
			int[] ret, byte[] byloginParam, int[] loginParam_len);

	public native String SCYMTAudioWriteEx(String SessionId, byte[] data,
			int dataLen, int write_Len, int[] status, int[] dst_data_len,
			int[] ret, byte[] data_json);

	public native int SCYMTAudioGet(String SessionId, byte[] data,
			int[] len_dst, int[] ret, int[] left_len);

	public native int SCYMTAudioGetEx(String SessionId, byte[] data,
			int[] len_dst, int[] ret, int[] left_len, byte[] data_json);

	public native int SCYMTTextPut(String SessionId, String data,
			int data_type);

	public native int SCYMTTextPutEx(String SessionId, String data,
			int data_type, byte[] data_json);

	public native int SCYMTTTS(String SessionId, int data_type, String data,
			byte[] data_dst, int[] dst_len);

	public native String SCYTTSGetParam(String SessionId, String KeyWord,
			int[] error);

	public native int SCYTTSSetParams(String SessionId, String KeyWord,
			int[] errorType, byte[] WillEndSuccess);

	public native int SCYMTTranslate(String SessionId, int data_type,
			String data, byte[] data_dst, int[] dst_len);

	public native String SCYMTTranslateEx(String SessionId, String data,
			int data_type, int[] errorid, byte[] data_dst);

	public native int SCYMTHWU(String SessionId, String data_json);

	public native int SCYMTNLP(String SessionId, String data,
			String data_json, int lang_type, String slot, byte[] data_dst,
			int[] data_len);

	public native String SCYMTNLPEx(String SessionId, String data,
			int lang_type, int[] ret, byte[] data_dst);

	public native String SCYMTGetResult(String SessionId, int[] result_type,
			int[] errorid);

	public native String SCYMTGetResultEx(String SessionId, int[] result_type,
			int data_type, int[] errorid, byte[] data_dst);

	public native byte[] SCYMTDownloadData(String SessionId, int[] ret,
			int[] data_type, byte[] data);

	public native int SCYMTUploadData(String SessionId, byte[] data_src,
			int data_len, byte[] data_type);

	public native String SCYMTVadDetect(byte[] audio_data, int audio_type,
			int audio_len, int[] ret, byte[] data);

	public native String SCYMTInitSession(String SessionId, String data,
			int[] ret);

	public native String SCYMTAudioCreate(String SessionId, int[] ret,
			byte[] data_json);

	public native int SCYMTAudioDestory(String SessionId);

	public native int SCYMTAuthLogin(String id, byte[] data);

	public native int SCYMTAuthLogout(String id, byte[] data);

	public native int SCYMTPersLogin(String id, byte[] data);

}
