/*
 * Connects the Chartboost ad SDK to the app's lifecycle and turns Chartboost's ad callbacks into
 * calls on two listeners, one for interstitials and one for rewarded videos. The constructor reads
 * the app id and signature from metadata, starts Chartboost on the foreground activity and sets
 * m_configured. Each activity lifecycle override forwards to Chartboost only once m_configured is
 * true. The delegate from getDelegate reads the metadata flags and the listener fields when each
 * callback runs, so changes made after setup still take effect.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.Log;
import com.sysafen.enhance.sdks.implementation.CommonSdk;

import fgl.com.chartboost.sdk.Chartboost;
import fgl.com.chartboost.sdk.ChartboostDelegate;
import fgl.com.chartboost.sdk.Model.CBError;

public class CommonChartboost extends CommonSdk
{
	/**
	 * Holds the first instance ever constructed and is never reset, so getInstance returns null
	 * until a CommonChartboost has been created.
	 */
	static CommonChartboost m_instance;

	/**
	 * Becomes true only if Chartboost started without throwing. It gates every lifecycle forward.
	 */
	boolean m_configured;
	boolean m_created;
	boolean m_started;

	/**
	 * Both flags keep their default false unless setup reaches the metadata reads. They decide
	 * whether the delegate lets Chartboost request interstitials or show rewarded videos.
	 */
	boolean m_hasInterstitials;
	boolean m_hasRewardedAds;

	/**
	 * Each slot holds at most one listener. Setting a new one replaces the old, and while a slot
	 * is null its events are dropped.
	 */
	Listener m_interstitialsListener;
	Listener m_rewardedAdsListener;

	public static CommonChartboost getInstance() { return m_instance; }

	/**
	 * The methods have empty bodies, so a subclass overrides only the events it needs.
	 */
	static public abstract class Listener
	{
		public void onAdAvailabilityChanged(boolean isAvailable) {}
		public void onAdShowing() {}
		public void onAdClicked() {}
		public void onAdRewardGranted() {}
		public void onAdClosed() {}
	}

	public CommonChartboost()
	{
		// Only the first construction does setup. Any later instance keeps m_configured false, so
		// its lifecycle overrides do nothing.
		if (m_instance == null)
		{
			m_instance = this;

			final String strAppId = Enhance.getStringMetadata("fgl.charboost.app_id");
			final String strAppSignature = Enhance.getStringMetadata("fgl.charboost.strAppSignature");

			// If either metadata value is missing, setup is skipped and the object stays
			// unconfigured.
			if (strAppId != null && strAppSignature != null)
			{
				try
				{
					Activity adActivity = Enhance.getForegroundActivity();

					// initialize the ChartBoost ads APIs.
					logDebug("initialize SDK");
					Chartboost.startWithAppId(adActivity, strAppId, strAppSignature);
					Chartboost.setDelegate(getDelegate());
					// Takes the activity that is already in the foreground through create, start
					// and resume, bringing Chartboost level with the state that later lifecycle
					// overrides will report.
					Chartboost.onCreate(adActivity);
					Chartboost.onStart(adActivity);
					Chartboost.onResume(adActivity);

					// This is set only after every Chartboost call above has returned. If any of
					// them throws, the catch blocks below leave the SDK unconfigured.
					m_configured = true;

					m_hasInterstitials = Enhance.getBooleanMetadata("fgl.chartboost.interstitials_enable");
					m_hasRewardedAds = Enhance.getBooleanMetadata("fgl.chartboost.rewarded_enable");

					m_created = true;
					m_started = false;
				}
				catch (Exception ex) { logError("exception initializing Chartboost: " + ex.toString(), ex); }
				catch (Error er) { logError("error initializing Chartboost: " + er.toString(), er); }
			}
			else
			{
				// This log line calls getSdkVersion, and so Chartboost.getSDKVersion, even though
				// Chartboost was never started.
				logDebug("not configured");
			}
		}
	}

	/**
	 * The listener can be set before or after construction, because each delegate callback reads
	 * this field at the moment the event arrives.
	 */
	public void setInterstitialsListener(Listener listener)
	{
		m_interstitialsListener = listener;
	}

	public void setRewardedAdsListener(Listener listener)
	{
		m_rewardedAdsListener = listener;
	}

	/** Activity lifecycle callbacks for when an Activity is created or destroyed. @{ */

	@Override
	public void activityOnCreate(Activity activity, @Nullable Bundle savedInstanceState)
	{
		if (m_configured)
		{
			try
			{
				Chartboost.onCreate(activity);
			}
			catch (Exception ex) { logError("exception in Chartboost.onCreate: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onCreate: " + er.toString(), er); }
		}
	}

	@Override
	public void activityOnDestroy(Activity activity)
	{
		if (m_configured)
		{
			try
			{
				Chartboost.onDestroy(activity);
			}
			catch (Exception ex) { logError("exception in Chartboost.onDestroy: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onDestroy: " + er.toString(), er); }
		}
	}

	/** @} */

	/** Activity lifecycle callbacks for when an Activity is started or stopped. @{ */

	@Override
	public void activityOnStart(Activity activity)
	{
		if (m_configured)
		{
			try
			{
				Chartboost.onStart(activity);
			}
			catch (Exception ex) { logError("exception in Chartboost.onStart: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onStart: " + er.toString(), er); }
		}
	}

	@Override
	public void activityOnStop(Activity activity)
	{
		if (m_configured)
		{
			try
			{
				Chartboost.onStop(activity);
			}
			catch (Exception ex) { logError("exception in Chartboost.onStop: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onStop: " + er.toString(), er); }
		}
	}

	/** @} */

	/** Activity lifecycle callbacks for when an Activity pauses or resumes its execution. @{ */

	@Override
	public void activityOnPause(Activity activity)
	{
		if (m_configured)
		{
			try
			{
				Chartboost.onPause(activity);
			}
			catch (Exception ex) { logError("exception in Chartboost.onPause: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onPause: " + er.toString(), er); }
		}
	}

	@Override
	public void activityOnResume(Activity activity)
	{
		if (m_configured)
		{
			try
			{
				Chartboost.onResume(activity);
			}
			catch (Exception ex) { logError("exception in Chartboost.onResume: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onResume: " + er.toString(), er); }
		}
	}

	/** @} */

	/** Activity lifecycle callback for back pressed. @{ */

	@Override
	public void activityOnBackPressed(Activity activity)
	{
		if (m_configured)
		{
			try
			{
				// Chartboost.onBackPressed takes no activity, so the activity argument is not
				// forwarded.
				Chartboost.onBackPressed();
			}
			catch (Exception ex) { logError("exception in Chartboost.onBackPressed: " + ex.toString(), ex); }
			catch (Error er) { logError("error in Chartboost.onBackPressed: " + er.toString(), er); }
		}
	}

	/** @} */

	@Override
	public boolean isConfigured()
	{
		return m_configured;
	}

	@Override
	public String getSdkName()
	{
		return "Chartboost";
	}

	@Override
	public String getSdkVersion()
	{
		String sdkVersion;
		// The Sdk logging helpers put getSdkVersion into every message they write. Logging
		// failures here goes straight to Log.e with a fixed tag, so it does not re-enter this
		// method.
		try { sdkVersion = Chartboost.getSDKVersion(); }
		catch (Exception ex)
		{
			// If Chartboost cannot report its version, "0.0.0" is returned instead of null, so
			// string building in toString and the log helpers still works.
			sdkVersion = "0.0.0";
			Log.e("fgl.sdk.chartboost", "exception in Chartboost.getSDKVersion: " + ex.toString(), ex);
		}
		catch (Error er)
		{
			sdkVersion = "0.0.0";
			Log.e("fgl.sdk.chartboost", "error in Chartboost.getSDKVersion: " + er.toString(), er);
		}

		return sdkVersion;
	}

	@Override
	public String getSdkId()
	{
		return "chartboost";
	}

	/**
	 * Returns a new anonymous delegate each time it is called. The delegate shares this instance's
	 * flags and listener fields instead of copying them.
	 */
	ChartboostDelegate getDelegate()
	{
		return new ChartboostDelegate()
		{

			@Override
			public void didInitialize()
			{
				logDebug("didInitialize");
			}

			/**
			 * Interstitials are only cached when they are enabled in the metadata.
			 * <p>
			 * @param location The name of the interstitial which should be loaded.
			 */
			@Override
			public boolean shouldRequestInterstitial(String location)
			{
				logDebug("shouldRequestInterstitial (" + (location == null ? "null" : location) + "): " + m_hasInterstitials);

				// Returning false stops Chartboost from caching interstitials. In that case
				// didCacheInterstitial never fires and the listener never hears that an ad is
				// available.
				return m_hasInterstitials;
			}

			@Override
			public boolean shouldDisplayInterstitial(String location)
			{
				logDebug("shouldDisplayInterstitial: " + (location == null ? "null" : location));
				// Display is never blocked here. Whether any interstitial exists is already
				// limited by shouldRequestInterstitial.
				return true;
			}

			@Override
			public void didCacheInterstitial(String location)
			{
				logDebug("didCacheInterstitial: " + (location == null ? "null" : location));

				// Caching success and load failure both reach the listener as a single
				// availability flag: true after a cache, false after a failure.
				if (m_interstitialsListener != null)
					m_interstitialsListener.onAdAvailabilityChanged(true);
			}

			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
			{
				logDebug("didFailToLoadInterstitial: " + (location == null ? "null" : location) + " Error: " + error.name());

				if (m_interstitialsListener != null)
					m_interstitialsListener.onAdAvailabilityChanged(false);
			}

			@Override
			public void didDismissInterstitial(String location)
			{
				// Dismiss only logs. The listener hears about the end of an ad through
				// didCloseInterstitial.
				logDebug("didDismissInterstitial: " + (location == null ? "null" : location));
			}

			@Override
			public void didCloseInterstitial(String location)
			{
				logDebug("didCloseInterstitial: " + (location == null ? "null" : location));

				if (m_interstitialsListener != null)
					m_interstitialsListener.onAdClosed();
			}

			@Override
			public void didClickInterstitial(String location)
			{
				logDebug("didClickInterstitial: " + (location == null ? "null" : location));

				if (m_interstitialsListener != null)
					m_interstitialsListener.onAdClicked();
			}

			@Override
			public void didDisplayInterstitial(String location)
			{
				logDebug("didDisplayInterstitial: " + (location == null ? "null" : location));

				if (m_interstitialsListener != null)
					m_interstitialsListener.onAdShowing();
			}

			// "More Apps" content -- always ignore

	@Override
	public boolean shouldRequestMoreApps(String location)
	{
		// The More Apps callbacks request nothing, display nothing and ignore their events, so no
		// More Apps content reaches either listener.
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps(String location)
	{
		return false;
	}

	@Override
	public void didCacheMoreApps(String location)
	{
	}

	@Override
	public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error)
	{
	}

	@Override
	public void didDismissMoreApps(String location)
	{
	}

	@Override
	public void didCloseMoreApps(String location)
	{
	}

	@Override
	public void didClickMoreApps(String location)
	{
	}

	@Override
	public void didDisplayMoreApps(String location)
	{
	}

	// End "More Apps" content

	@Override
	public void didFailToRecordClick(String uri, CBError.CBClickError error)
	{

	}

	/**
	 * Rewarded videos are only shown when they are enabled in the metadata.
	 * <p>
	 * @param location The name of the rewarded video which would be shown.
	 */
	@Override
	public boolean shouldDisplayRewardedVideo(String location)
	{
		// Unlike interstitials, rewarded videos are gated at display time, not at request time.
		logDebug("shouldDisplayRewardedVideo (" + (location == null ? "null" : location) + ") : " + m_hasRewardedAds);

		return m_hasRewardedAds;
	}

	@Override
	public void didCacheRewardedVideo(String location)
	{
		logDebug("didCacheRewardedVideo: " + (location == null ? "null" : location));
		if (m_rewardedAdsListener != null)
			m_rewardedAdsListener.onAdAvailabilityChanged(true);
	}

	@Override
	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
	{
		logDebug("didFailToLoadRewardedVideo: " + (location == null ? "null" : location));
		if (m_rewardedAdsListener != null)
			m_rewardedAdsListener.onAdAvailabilityChanged(false);
	}

	@Override
	public void didDismissRewardedVideo(String location)
	{
		logDebug("didDismissRewardedVideo: " + (location == null ? "null" : location));
	}

	@Override
	public void didCloseRewardedVideo(String location)
	{
		logDebug("didCloseRewardedVideo: " + (location == null ? "null" : location));
		if (m_rewardedAdsListener != null)
			m_rewardedAdsListener.onAdClosed();
	}

	@Override
	public void didClickRewardedVideo(String location)
	{
		logDebug("didClickRewardedVideo: " + (location == null ? "null" : location));
		if (m_rewardedAdsListener != null)
			m_rewardedAdsListener.onAdClicked();
	}

	/**
	 * Called when a rewarded video has been watched to the end; grants the reward.
	 * <p>
	 * @param location The name of the rewarded video which was viewed.
	 */
	@Override
	public void didCompleteRewardedVideo(String location, int reward)
	{
		// The reward amount passed by Chartboost is dropped. The listener learns only that a
		// reward was earned.
		logDebug("didCompleteRewardedVideo: " + (location == null ? "null" : location));
		if (m_rewardedAdsListener != null)
			m_rewardedAdsListener.onAdRewardGranted();
	}

	@Override
	public void didDisplayRewardedVideo(String location)
	{
		logDebug("didDisplayRewardedVideo: " + (location == null ? "null" : location));
		if (m_rewardedAdsListener != null)
			m_rewardedAdsListener.onAdShowing();
	}

	@Override
	public void willDisplayVideo(String location)
	{
		// This callback only logs and notifies no listener.
		logDebug("willDisplayVideo: " + (location == null ? "null" : location));
	}};}}
