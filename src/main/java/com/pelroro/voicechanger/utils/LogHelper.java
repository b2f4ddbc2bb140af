/*
 * Debug and error logging tagged with the caller's class name, written only while Constant.isDebug
 * is true.
 */
package com.pelroro.voicechanger.utils;

import android.util.Log;

public class LogHelper {
	public static void logPrint(Class own,String context){
		if(Constant.isDebug){
			Log.d(own.getName(),context);
		}
	}
	public static void errorPrint(Class own,String context){
		if(Constant.isDebug){
			Log.e(own.getName(),context);
		}
	}
}
