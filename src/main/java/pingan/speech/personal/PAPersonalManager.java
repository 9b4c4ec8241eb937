/*
 * Runs three per-user remote resource operations (upload, delete, download) through one shared
 * PersRes object. Each public method builds a login parameter string carrying the uid and an
 * operation parameter string, then starts a new thread that calls PersRes.login. The login
 * callback runs the requested operation only when errCode is 0; otherwise it passes the login
 * result straight to the caller's PAPersonalListener. Calls return at once, and results arrive on
 * whatever thread PersRes uses for its callbacks, so callers must not expect them on the calling
 * thread.
 */
package pingan.speech.personal;

import com.iflytek.aipsdk.personal.IPersResListener;
import com.iflytek.aipsdk.personal.PersRes;

import pingan.speech.login.LoginSDK;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.CipherUtil;

/**
 * describe: 个性化管理工具
 */
public class PAPersonalManager implements PAPersonalManagerInterface {
	private static final String logTag = PAPersonalManager.class.getSimpleName();

	/**
	 * One PersRes instance per manager, shared by all three operations and any threads they start,
	 * so overlapping calls on the same manager use the same object.
	 */
	private final PersRes persRes = new PersRes();
	/**
	 * The app id, engine URL and environment are read from LoginSDK once, when the manager is
	 * built, and each is passed through CipherUtil.transform with the same fixed key; env is only
	 * logged here.
	 */
	private final String appId = CipherUtil.transform(LoginSDK.getAPPID(), "PASpeechSDK98765");
	private final String engineUrl = CipherUtil.transform(LoginSDK.getEngineUrl(), "PASpeechSDK98765");
	private final String env = CipherUtil.transform(LoginSDK.getENV(), "PASpeechSDK98765");
	public PAPersonalManager() {
		PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---PAPersonalManager---appid:"+appId+",url:"+engineUrl+",env:"+env);

	}
    

	@Override
	public void uploadData(String uid, final byte[] data, final PAPersonalListener listener) {
		// Parameters are comma-separated key=value pairs; only the login string carries the uid,
		// so the operation relies on the session that the login sets up.
		final String loginParams = "appid="+appId+",url="+engineUrl+",uid="+uid;
		final String uploadParams = "res_type=0,subcmd=upload,appid="+appId+",url="+engineUrl;
		PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---uploadData---loginP:"+loginParams+",uploadP:"+uploadParams);
		// Login callback: it decides whether the upload runs, and it is the only place a login
		// failure reaches the caller.
		final IPersResListener listener1 = new IPersResListener() {

			@Override
			public void onLoginResult(final String result, final int errCode) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---upload-login---onLoginResult:"+result+",err:"+errCode);
				// Any nonzero errCode skips the upload, and the caller gets the login result
				// string and code through onUploadResult instead.
				if (errCode == 0 && null != persRes) {

					// Of the upload callback's three methods, only onUploadResult reaches the
					// caller; its login and download callbacks are only logged.
					persRes.upload(uploadParams, data, null, new IPersResListener() {

						@Override
						public void onLoginResult(String arg0, int arg1) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---upload---onLoginResult,type2,result:"+arg0+",err:"+arg1);
						}

						@Override
						public void onUploadResult(String s, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---upload---onUploadResult:"+s+",err:"+i);
							if (null != listener){
								listener.onUploadResult(s, i);
								PALogUtil.w(logTag, "listener.onUploadResult(s, i)---s:"+s+",err:"+i);
							}
						}

						@Override
						public void onDownloadResult(byte[] arg0, int errCode) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---upload---onDownloadResult--bytes:...,err:"+errCode);
						}
					});
				} else {
					if (null != listener){
						listener.onUploadResult(result, errCode);
						PALogUtil.w(logTag, "listener.onUploadResult(s, i)---s:"+result+",err:"+errCode);
					}

				}
			}

			@Override
			public void onUploadResult(String s, int i) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---upload-login---onUploadResult:"+s+",err:"+i);
			}

			@Override
			public void onDownloadResult(byte[] arg0, int errCode) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---upload-login---onDownloadResult...,err:"+errCode);
			}
		};
		// Login is started off the calling thread; the upload itself is then issued from inside
		// the login callback.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (null != persRes) {
					persRes.login(loginParams, null, listener1);
				}
			};
		});
		thread.start();
	}

	@Override
	public void deleteData(String uid, final byte[] data, final PAPersonalListener listener) {
		final String loginParams = "appid="+appId+",url="+engineUrl+",uid="+uid;
		// Deletion sends the data through persRes.upload with subcmd=delete, so its outcome comes
		// back through onUploadResult just like an upload.
		final String deleteParams = "res_type=0,subcmd=delete,appid="+appId+",url="+engineUrl;
		PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---deleteData---loginP:"+loginParams+",deleteP:"+deleteParams);
		final IPersResListener listener1 = new IPersResListener() {

			@Override
			public void onLoginResult(final String result, final int errCode) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---del-login---onLoginResult:"+result+",err:"+errCode);
				if (errCode == 0 && null != persRes) {
					// As in uploadData, this runs only after a successful login, and only
					// onUploadResult is forwarded to the caller.
					persRes.upload(deleteParams, data, null, new IPersResListener() {

						@Override
						public void onLoginResult(String s, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---del---onLoginResult:"+s+",err:"+i);
						}

						@Override
						public void onUploadResult(String s, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---del---onUploadResult:"+s+",err:"+i);
							if (null != listener){
								listener.onUploadResult(s, i);
								PALogUtil.w(logTag, "listener.onUploadResult(s, i)---s:"+s+",err:"+i);
							}
						}

						@Override
						public void onDownloadResult(byte[] bytes, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---del---onDownloadResult:...,err:"+i);
						}
					});
				} else {
					if (null != listener){
						listener.onUploadResult(result, errCode);
						PALogUtil.w(logTag, "listener.onUploadResult(s, i)---s:"+result+",err:"+errCode);
					}

				}
			}

			@Override
			public void onUploadResult(String s, int i) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---del-login---onUploadResult:"+s+",err:"+i);
			}

			@Override
			public void onDownloadResult(byte[] bytes, int i) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---del-login---onDownloadResult:...,err:"+i);
			}
		};
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (null != persRes) {
					persRes.login(loginParams, null, listener1);
				}
			};
		});
		thread.start();
	}

	@Override
	public void downloadData(String uid,final PAPersonalListener listener) {
		final String loginParams = "appid="+appId+",url="+engineUrl+",uid="+uid;
		// Download takes no data: the result bytes come back through onDownloadResult of the
		// listener passed to persRes.download.
		final String downloadParams = "res_type=0,subcmd=download,appid="+appId+",url="+engineUrl;
		PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---downloadData---loginP:"+loginParams+",downP:"+downloadParams);
		final IPersResListener listener1 = new IPersResListener() {

			@Override
			public void onLoginResult(final String result, final int errCode) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---down-login---onLoginResult:"+result+",err:"+errCode);

				if (errCode == 0 && null != persRes) {
					// The third argument to download is its own listener; only its
					// onDownloadResult reaches the caller.
					persRes.download(downloadParams, null, new IPersResListener() {

						@Override
						public void onLoginResult(String s, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---down---onLoginResult:"+s+",err:"+i);
						}

						@Override
						public void onUploadResult(String s, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---down---onUploadResult:"+s+",err:"+i);
						}

						@Override
						public void onDownloadResult(byte[] bytes, int i) {
							PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---down---onDownloadResult:...,err:"+i);
							if (null != listener){
								// A null payload is turned into the bytes of "no data" with code
								// -1, so the caller never receives null bytes, even if the engine
								// reported 0.
								if(bytes == null) {
									PALogUtil.w(logTag, "no bytes");
									bytes = "no data".getBytes();
									i = -1;
								}
								listener.onDownloadResult(bytes, i);
								PALogUtil.w(logTag, "listener.onDownloadResult(bytes, i)"+new String(bytes)+",err:"+i);
							}
						}
					});
				} else {
					if (null != listener){
						byte[] bytes;
						// When login fails, the caller still gets bytes: the login result string,
						// or "error" when it is empty or null. For example, a failed login with
						// result "" gives the bytes of "error" along with the login errCode.
						if("".equals(result) || result == null){
							bytes = "error".getBytes();
						}else {
							bytes = result.getBytes();
						}
						listener.onDownloadResult(bytes, errCode);
						PALogUtil.w(logTag, "listener.onDownloadResult(bytes, i)"+new String(bytes)+",err:"+errCode);
					}
				}
			}

			@Override
			public void onUploadResult(String s, int i) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---down-login---onUploadResult:"+s+",err:"+i);
			}

			@Override
			public void onDownloadResult(byte[] bytes, int i) {
				PALogUtil.w(logTag, "Thread:"+Thread.currentThread().getName()+"---down-login---onDownloadResult:...,err:"+i);
			}
		};
		// Same pattern as the other two operations: a fresh thread per call that only starts the
		// login.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (null != persRes) {
					persRes.login(loginParams, null, listener1);
				}
			};
		});
		thread.start();
	}


}
