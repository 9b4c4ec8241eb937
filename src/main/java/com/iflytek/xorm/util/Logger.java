/*
 * Routes Android logcat output and an append-only log file through one static switch that is off
 * by default. Each level wrapper adds the "Xorm_" prefix to the tag and forwards to the matching
 * android.util.Log method while the switch is on, and returns 0 without logging while it is off.
 * log2File obeys the same switch, echoes the message to logcat through d, and appends a
 * timestamped line to xorm.log in a folder on external storage.
 */
package com.iflytek.xorm.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日志控制类
 */
public class Logger {
	/**
	 * Shared by every caller in the process. Until setDebugable(true) is called, all methods here
	 * return early and write nothing.
	 */
	protected static boolean isDebugable = false;
	/**
	 * Computed once, at class initialization, from the external storage path. It ends in a slash
	 * so that a file name can be appended directly, as log2File does.
	 */
	public static final String DIR_EXT_VIAFLY= Environment.getExternalStorageDirectory().getPath()+"/xorm/";

	/**
	 * 设置是否启动日志输出
	 * @param debugable
	 */
	public static void setDebugable(boolean debugable){
		isDebugable = debugable;
	}
	
	public static boolean isDebugable(){
		return isDebugable;
	}
	
	public static void log2File(String tag, String msg){
		if(!isDebugable){
			return;
		}
		// d adds the "Xorm_" prefix itself, so the raw tag is passed here.
		d(tag, msg);
		File outdir = new File(DIR_EXT_VIAFLY);
		File log    = new File(DIR_EXT_VIAFLY+"xorm.log");
		try {
			if(!outdir.exists()){
				// The result of mkdirs is ignored. If the folder still does not exist, the
				// FileOutputStream constructor throws FileNotFoundException, which the catch below
				// handles.
				outdir.mkdirs();
			}
			// Append mode keeps earlier lines. Each call opens and closes the file once.
			final FileOutputStream outputStream = new FileOutputStream(log, true);
			try {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				outputStream.write(dateFormat.format(calendar.getTime()).getBytes());
				outputStream.write(':');
				// The resulting line is timestamp, ':', then "[Xorm_" + tag + "]" + msg and a
				// newline. For example, tag "Dao" and msg "open" give
				// "<timestamp>:[Xorm_Dao]open". getBytes uses the platform default charset.
				outputStream.write(("[Xorm_"+tag+"]"+msg).getBytes());
				outputStream.write('\n');
			} finally {
				// The finally block closes the stream even when a write throws. The resulting
				// IOException then reaches the catch below.
				outputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value of Log.v while logging is enabled and 0 otherwise. The other level
	 * wrappers follow the same pattern.
	 */
	public static int v(String tag, String msg){
		if(isDebugable){
			tag = "Xorm_"+tag;
			return Log.v(tag, msg);
		} else {
			return 0;
		}
	}

	public static int v(String tag, String msg, Throwable tr){
		if(isDebugable){
			tag = "Xorm_"+tag;
			return Log.v(tag, msg, tr);
		}else{
			return 0;
		}
	}

	public static int d(String tag, String msg){
		if(isDebugable){
			tag = "Xorm_"+tag;
			return Log.d(tag, msg);
		}else{
			return 0;
		}
	}

	public static int d(String tag, String msg, Throwable tr){
		if(isDebugable){
			tag = "Xorm_"+tag;
			return Log.d(tag, msg, tr);
		}else{
			return 0;
		}
	}

	public static int i(String tag, String msg){
		if(isDebugable){
			tag = "Xorm_"+tag;
			return Log.i(tag, msg);
		}else{
			return 0;
		}
	}

	public static int i(String tag, String msg, Throwable tr){
		if(isDebugable){
			tag= "Xorm_"+tag;
			return Log.i(tag, msg, tr);
		}else{
			return 0;
		}
	}

	public static int w(String tag, String msg){
		if(isDebugable){
			tag= "Xorm_"+tag;
			return Log.w(tag, msg);
		}else{
			return 0;
		}
	}

	public static int w(String tag, String msg, Throwable tr){
		if(isDebugable){
			tag= "Xorm_"+tag;
			return Log.w(tag, msg, tr);
		}else{
			return 0;
		}
	}

	public static int w(String tag, Throwable tr){
		if(isDebugable){
			tag= "Xorm_"+tag;
			return Log.w(tag, tr);
		}else{
			return 0;
		}
	}

	public static int e(String tag, String msg){
		if(isDebugable){
			tag= "Xorm_"+tag;
			return Log.e(tag, msg);
		}else{
			return 0;
		}
	}

	public static int e(String tag, String msg, Throwable tr){
		if(isDebugable){
			tag= "Xorm_"+tag;
			return Log.e(tag, msg, tr);
		}else{
			return 0;
		}
	}

}
