package com.sysafen.enhance.sdks.implementation.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.Log;

/**
 * Base for one integrated SDK. Enabling and disabling are idempotent, and each real change of
 * state registers or unregisters the SDK and runs its hook exactly once.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class Sdk
{
	private boolean enabled = false;

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void enable()
	{
		// Only the off-to-on change acts, so repeated enable() calls never re-register the SDK or
		// rerun sdkOnEnable().
		if (!enabled)
		{
			// The flag is set first, so isEnabled() already returns true inside registerSdk and
			// sdkOnEnable(). If either throws, the flag stays true.
			enabled = true;
			Enhance.registerSdk(this);
			sdkOnEnable();
		}
	}

	public final void disable()
	{
		if (enabled)
		{
			// The flag is cleared before unregistering, the mirror of enable(). A throwing hook
			// leaves the SDK marked disabled.
			enabled = false;
			Enhance.unregisterSdk(this);
			sdkOnDisable();
		}
	}

	protected void sdkOnEnable()
	{
		/* empty */
	}

	protected void sdkOnDisable()
	{
		/* empty */
	}

	public abstract boolean autoEnable();
	public abstract String getSdkName();
	public abstract String getSdkVersion();
	public abstract String getSdkId();
	public abstract String getSdkType();

	@Override
	public final String toString()
	{
		// With name "X", type "ads", version "1.0" and id "x", this gives "X (ads) v1.0 (id=x)".
		return getSdkName() + " (" + getSdkType() + ") v" + getSdkVersion() + " (id=" + getSdkId() + ")";
	}

	protected void logDebug(String message)
	{
		// With id "x" and version "1.0", the tag is "fgl.sdk.x" and the text is "@1.0: " followed
		// by the message. Every log line calls getSdkVersion(), so that method must not log
		// through these helpers.
		Log.d("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logError(String message)
	{
		Log.e("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logError(String message, Exception exception)
	{
		Log.e("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message, exception);
	}

	protected void logError(String message, Error error)
	{
		Log.e("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message, error);
	}

	// The Exception and Error overloads are picked at compile time when they fit better. All three
	// produce the same output.
	protected void logError(String message, Throwable error)
	{
		Log.e("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message, error);
	}

	protected void logInfo(String message)
	{
		Log.i("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logWarning(String message)
	{
		Log.w("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logVerbose(String message)
	{
		Log.v("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	protected void logWtf(String message)
	{
		Log.wtf("fgl.sdk." + getSdkId(), "@" + getSdkVersion() + ": " + message);
	}

	/** Activity lifecycle callback for when an Activity is created.
	 *
	 * @param activity Calling activity
	 */
	public void activityOnCreate(Activity activity, @Nullable Bundle savedInstanceState)
	{ /* empty */ }

	/** Activity lifecycle callback for when an Activity is started.
	 *
	 * @param activity Calling activity
	 */
	public void activityOnStart(Activity activity)
	{ /* empty */ }

	/** Activity lifecycle callback for when an Activity resumes its execution.
	 *
	 * @param activity Calling activity
	 */
	public void activityOnResume(Activity activity)
	{ /* empty */ }

	/** Activity lifecycle callback for when an Activity pauses its execution.
	 *
	 * @param activity Calling activity
	 */
	public void activityOnPause(Activity activity)
	{ /* empty */ }

	/** Activity lifecycle callback for when an Activity is stopping its execution.
	 *
	 * @param activity Calling activity
	 */
	public void activityOnStop(Activity activity)
	{ /* empty */ }

	public void activityOnRestart(Activity activity)
	{ /* empty */ }

	public void activityOnDestroy(Activity activity)
	{ /* empty */ }

	public void activityOnBackPressed(Activity activity)
	{ /* empty */ }

	public void activityOnResult(Activity activity, int requestCode, int resultCode, Intent data)
	{ /* empty */ }

	/** Application lifecycle callback for when an Application is started.
	 *
	 * @param application The application that was started.
	 */
	public void applicationOnStart(Application application)
	{ /* empty */ }

	/** Advertising ID callback for when it is available.
	 *
	 * @param advertisingId The Advertising ID
	 */
	public void advertisingIdObtained(String advertisingId)
	{ /* empty */ }

	/** Connector state refresh callback. */
	public void refreshConnectorState()
	{ /* empty */ }
}
