// Stands in for the Enhance host that loads the Chartboost connector, and for the ad network's calls to its delegate.
// Run: mvn -q test -Pdevice -Dtest=ChartboostExample
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.sysafen.enhance.Enhance;
import com.sysafen.thirdparty.common.CommonChartboost;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import fgl.com.chartboost.sdk.Chartboost;
import fgl.com.chartboost.sdk.ChartboostDelegate;

@RunWith(RobolectricTestRunner.class)
public class ChartboostExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;

		System.out.println("== with the app's Chartboost metadata");
		ActivityController<Activity> controller = start(true);
		// Only this test calls the delegate, in this fixed order and with a fixed reward of 10; no
		// ad is ever loaded or shown, where the real network calls the delegate on its own as its
		// ads load and play.
		ChartboostDelegate network = Chartboost.getDelegate();
		if (network.shouldRequestInterstitial("Default"))
			network.didCacheInterstitial("Default");
		if (network.shouldDisplayInterstitial("Default"))
			network.didDisplayInterstitial("Default");
		network.didClickInterstitial("Default");
		network.didCloseInterstitial("Default");
		network.didCacheRewardedVideo("Default");
		if (network.shouldDisplayRewardedVideo("Default")) {
			network.didDisplayRewardedVideo("Default");
			network.didCompleteRewardedVideo("Default", 10);
			network.didCloseRewardedVideo("Default");
		}
		finish(controller);

		System.out.println("== without fgl.charboost.app_id");
		finish(start(false));
	}

	ActivityController<Activity> start(boolean withAppId) throws Exception {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity activity = controller.get();
		Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		if (withAppId)
			metaData.putString("fgl.charboost.app_id", "example-app-id");
		else
			metaData.remove("fgl.charboost.app_id");
		metaData.putString("fgl.charboost.strAppSignature", "example-signature");
		metaData.putBoolean("fgl.chartboost.interstitials_enable", true);
		metaData.putBoolean("fgl.chartboost.rewarded_enable", true);

		// a new start of the app: the connector is made once per process
		Field instance = CommonChartboost.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		instance.set(null, null);

		Enhance.setForegroundActivity(activity);
		CommonChartboost sdk = new CommonChartboost();
		sdk.enable();
		System.out.println(sdk + " configured: " + sdk.isConfigured());
		sdk.setInterstitialsListener(new Heard("interstitial"));
		sdk.setRewardedAdsListener(new Heard("rewarded ad"));
		return controller;
	}

	void finish(ActivityController<Activity> controller) {
		Activity activity = controller.get();
		CommonChartboost sdk = CommonChartboost.getInstance();
		sdk.activityOnBackPressed(activity);
		controller.pause();
		sdk.activityOnPause(activity);
		controller.stop();
		sdk.activityOnStop(activity);
		controller.destroy();
		sdk.activityOnDestroy(activity);
		sdk.disable();
	}

	static class Heard extends CommonChartboost.Listener {
		final String name;

		Heard(String name) { this.name = name; }

		@Override public void onAdAvailabilityChanged(boolean isAvailable) { System.out.println("listener: " + name + (isAvailable ? " available" : " not available")); }
		@Override public void onAdShowing() { System.out.println("listener: " + name + " showing"); }
		@Override public void onAdClicked() { System.out.println("listener: " + name + " clicked"); }
		@Override public void onAdRewardGranted() { System.out.println("listener: " + name + " reward granted"); }
		@Override public void onAdClosed() { System.out.println("listener: " + name + " closed"); }
	}
}
