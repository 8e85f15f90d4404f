// Stands in for the Chartboost SDK's delegate: the ad events the network reports to the app.
package fgl.com.chartboost.sdk;

import fgl.com.chartboost.sdk.Model.CBError;

/**
 * Every method is abstract here, so a subclass must implement all of them; the SDK's delegate
 * gives defaults instead.
 */
public abstract class ChartboostDelegate
{
	public abstract void didInitialize();

	public abstract boolean shouldRequestInterstitial(String location);
	public abstract boolean shouldDisplayInterstitial(String location);
	public abstract void didCacheInterstitial(String location);
	public abstract void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	public abstract void didDismissInterstitial(String location);
	public abstract void didCloseInterstitial(String location);
	public abstract void didClickInterstitial(String location);
	public abstract void didDisplayInterstitial(String location);

	public abstract boolean shouldRequestMoreApps(String location);
	public abstract boolean shouldDisplayMoreApps(String location);
	public abstract void didCacheMoreApps(String location);
	public abstract void didFailToLoadMoreApps(String location, CBError.CBImpressionError error);
	public abstract void didDismissMoreApps(String location);
	public abstract void didCloseMoreApps(String location);
	public abstract void didClickMoreApps(String location);
	public abstract void didDisplayMoreApps(String location);

	public abstract void didFailToRecordClick(String uri, CBError.CBClickError error);

	public abstract boolean shouldDisplayRewardedVideo(String location);
	public abstract void didCacheRewardedVideo(String location);
	public abstract void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
	public abstract void didDismissRewardedVideo(String location);
	public abstract void didCloseRewardedVideo(String location);
	public abstract void didClickRewardedVideo(String location);
	public abstract void didCompleteRewardedVideo(String location, int reward);
	public abstract void didDisplayRewardedVideo(String location);
	public abstract void willDisplayVideo(String location);
}
