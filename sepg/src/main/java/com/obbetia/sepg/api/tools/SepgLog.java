/*
 * Static logging helpers that write to the Android log under the fixed tag "Sepg", putting the
 * mutable tag field and an arrow before each message. logInfo and logDebug always write; the
 * IfEnabled variants write only when enabled is true.
 */
package com.obbetia.sepg.api.tools;

/**
 * 
 * @Description 日志工具
 */
final public class SepgLog{
	/**
	 * False by default, so every IfEnabled call stays silent until something sets it.
	 */
	public static boolean enabled = false;
	public static String tag = "SepgApi";
	/** 终端日志 */
	public static void logInfo(String log){
		android.util.Log.i("Sepg",tag + "-> " + log);
	}
	
	/** 终端日志 */
	public static void logDebug(String log){
		android.util.Log.d("Sepg",tag + "-> " + log);
	}
	
	/** 终端日志 error*/
	public static void logErrorIfEnabled(String log){
		if (enabled) android.util.Log.e("Sepg",tag + "-> " + log);
	}
	
	 
	/** 终端日志 warn*/
	public static void logWarnIfEnabled(String log){
		if (enabled) android.util.Log.w("Sepg",tag + "-> " + log);
	}  
	
	/** 终端日志  info*/
	public static void logInfoIfEnabled(String log){
		if (enabled) android.util.Log.i("Sepg",tag + "-> " + log); 
	} 
	
	/**终端日志   debug*/
	public static void logDebugIfEnabled(String log){
		if (enabled) android.util.Log.d("Sepg",tag + "-> " + log);
	}  
	
	/**终端日志   verbose*/
	public static void logVerboseIfEnabled(String log){
		if (enabled) android.util.Log.v("Sepg",tag + "-> " + log);
	}   
}
