// Stands in for the Enhance ad framework: keeps the enabled connectors and reads the app's <meta-data>.
package com.sysafen.enhance;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

import java.util.ArrayList;
import java.util.List;

public class Enhance
{
	static final List<Sdk> sdks = new ArrayList<Sdk>();
	static Activity foregroundActivity;

	public static void registerSdk(Sdk sdk)
	{
		sdks.add(sdk);
	}

	public static void unregisterSdk(Sdk sdk)
	{
		sdks.remove(sdk);
	}

	/** Set by the host as its activities come to the foreground. */
	public static void setForegroundActivity(Activity activity)
	{
		foregroundActivity = activity;
	}

	public static Activity getForegroundActivity()
	{
		return foregroundActivity;
	}

	public static String getStringMetadata(String name)
	{
		Bundle metaData = getMetadata();
		return metaData == null ? null : metaData.getString(name);
	}

	public static boolean getBooleanMetadata(String name)
	{
		Bundle metaData = getMetadata();
		return metaData != null && metaData.getBoolean(name);
	}

	static Bundle getMetadata()
	{
		if (foregroundActivity == null)
			return null;
		try
		{
			return foregroundActivity.getPackageManager().getApplicationInfo(foregroundActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		}
		catch (PackageManager.NameNotFoundException ex) { return null; }
	}
}
