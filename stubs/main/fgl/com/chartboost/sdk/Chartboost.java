// Stands in for the Chartboost ad network SDK: keeps the app id, signature, delegate and lifecycle state; serves no ads.
package fgl.com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{
	static String appId;
	static String appSignature;
	static ChartboostDelegate delegate;
	static Activity activity;
	static String state;

	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		Chartboost.appId = appId;
		Chartboost.appSignature = appSignature;
		setState(activity, "started " + appId);
	}

	public static void setDelegate(ChartboostDelegate delegate)
	{
		Chartboost.delegate = delegate;
	}

	/** The delegate the ad network reports its ads to. */
	public static ChartboostDelegate getDelegate()
	{
		return delegate;
	}

	public static void onCreate(Activity activity) { setState(activity, "created"); }
	public static void onStart(Activity activity) { setState(activity, "started"); }
	public static void onResume(Activity activity) { setState(activity, "resumed"); }
	public static void onPause(Activity activity) { setState(activity, "paused"); }
	public static void onStop(Activity activity) { setState(activity, "stopped"); }
	public static void onDestroy(Activity activity) { setState(activity, "destroyed"); }

	public static boolean onBackPressed()
	{
		Log.d("Chartboost", "back pressed, no ad to close");
		// Always false here, since no ad is ever shown; the real SDK returns true when back closes
		// an ad.
		return false;
	}

	public static String getSDKVersion()
	{
		// A fixed value; the real SDK reports its own version.
		return "1.0";
	}

	static void setState(Activity activity, String state)
	{
		Chartboost.activity = activity;
		Chartboost.state = state;
		Log.d("Chartboost", state);
	}
}
