/*
 * Checks that CommonChartboost, configured from the activity's manifest meta-data, passes
 * Chartboost delegate callbacks on to its interstitial and rewarded listeners, and that it stays
 * unconfigured without an app id. Each test calls start, which seeds the meta-data before the SDK
 * is created and enabled. Results are then read back from Robolectric's captured log and from the
 * shared heard buffer.
 */
package com.sysafen.thirdparty.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.sysafen.enhance.Enhance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import fgl.com.chartboost.sdk.Chartboost;
import fgl.com.chartboost.sdk.ChartboostDelegate;

@RunWith(RobolectricTestRunner.class)
public class CommonChartboostTest {
	/**
	 * Both Heard listeners write here, so one string shows the order of every callback from either
	 * ad type.
	 */
	final StringBuilder heard = new StringBuilder();
	Activity activity;

	/**
	 * With withAppId false only the app id key is left out; the signature and the interstitial
	 * flag are still set, so the test turns on that one key.
	 */
	CommonChartboost start(boolean withAppId) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Robolectric's shadow package manager hands back the package info it keeps, so entries
		// put into this Bundle are what the app sees as its meta-data.
		Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		if (withAppId)
			metaData.putString("fgl.charboost.app_id", "id");
		metaData.putString("fgl.charboost.strAppSignature", "sig");
		metaData.putBoolean("fgl.chartboost.interstitials_enable", true);
		Enhance.setForegroundActivity(activity);
		// Cleared so that a CommonChartboost left by an earlier test does not carry over into this
		// one.
		CommonChartboost.m_instance = null;
		CommonChartboost sdk = new CommonChartboost();
		sdk.enable();
		sdk.setInterstitialsListener(new Heard("interstitial"));
		sdk.setRewardedAdsListener(new Heard("rewarded"));
		// This pause call is what adEventsReachTheListeners expects as the last Chartboost log
		// entry, "paused".
		sdk.activityOnPause(activity);
		return sdk;
	}

	@Test
	public void adEventsReachTheListeners() {
		assertTrue(start(true).isConfigured());
		assertEquals("paused", lastChartboostLog());
		// Calling the registered delegate directly plays the part of the ad network.
		ChartboostDelegate network = Chartboost.getDelegate();
		assertTrue(network.shouldRequestInterstitial("Default"));
		network.didCacheInterstitial("Default");
		network.didDisplayInterstitial("Default");
		network.didClickInterstitial("Default");
		network.didCloseInterstitial("Default");
		// This returns false and reaches no listener. The completed video below is heard only as a
		// reward, and its amount of 10 does not appear in the text.
		assertFalse(network.shouldDisplayRewardedVideo("Default"));
		network.didCompleteRewardedVideo("Default", 10);
		assertEquals("interstitial available, interstitial showing, interstitial clicked, interstitial closed, rewarded reward, ",
				heard.toString());
	}

	@Test
	public void notConfiguredWithoutAppId() {
		assertFalse(start(false).isConfigured());
		// Without an app id nothing is logged under the Chartboost tag, not even the pause.
		assertTrue(ShadowLog.getLogsForTag("Chartboost").isEmpty());
		assertEquals("@1.0: not configured", ShadowLog.getLogsForTag("fgl.sdk.chartboost").get(0).msg);
	}

	String lastChartboostLog() {
		// If the tag has no entries this fails with an index error, since size - 1 is then -1.
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Chartboost");
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Each callback appends the listener's name and the event with a trailing comma and space.
	 * Availability true reads as "available" and false as "gone".
	 */
	class Heard extends CommonChartboost.Listener {
		final String name;

		Heard(String name) { this.name = name; }

		@Override public void onAdAvailabilityChanged(boolean isAvailable) { heard.append(name + (isAvailable ? " available, " : " gone, ")); }
		@Override public void onAdShowing() { heard.append(name + " showing, "); }
		@Override public void onAdClicked() { heard.append(name + " clicked, "); }
		@Override public void onAdRewardGranted() { heard.append(name + " reward, "); }
		@Override public void onAdClosed() { heard.append(name + " closed, "); }
	}
}
