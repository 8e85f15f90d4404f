// Stands in for the Enhance framework's log: passes everything to android.util.Log.
package com.sysafen.enhance;

public class Log
{
	public static void d(String tag, String message) { android.util.Log.d(tag, message); }
	public static void e(String tag, String message) { android.util.Log.e(tag, message); }
	public static void e(String tag, String message, Throwable error) { android.util.Log.e(tag, message, error); }
	public static void i(String tag, String message) { android.util.Log.i(tag, message); }
	public static void w(String tag, String message) { android.util.Log.w(tag, message); }
	public static void v(String tag, String message) { android.util.Log.v(tag, message); }
	public static void wtf(String tag, String message) { android.util.Log.wtf(tag, message); }
}
