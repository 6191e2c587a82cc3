/*
 * Handles events for an interstitial ad shown from MainActivity. On load, it dismisses the loading
 * indicator, broadcasts an intent to hide the floating view and shows the ad. On dismissal, it
 * broadcasts that the floating view can return. On error, it destroys the ad and dismisses
 * loading.
 */
package unnamed;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zenletra.playing.MainActivity;

public class InterstitialAdHandler implements InterstitialAdListener{

	public final MainActivity activity;

	public InterstitialAdHandler(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		activity.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		MainActivity.getFacebookInterstitialAd(activity).destroy();
		MainActivity.callDismissLoading(activity);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		MainActivity.callDismissLoading(activity);
		// The hide broadcast goes out before show(), so the floating view is asked to hide before
		// the ad appears.
		activity.sendBroadcast(new Intent("action.mplaying.INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
		MainActivity.getFacebookInterstitialAd(activity).show();
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

}
