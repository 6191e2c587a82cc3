package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.zenletra.playing.MainActivity;

/**
 * The secondary and search tab AdMob interstitials: shown once loaded with the floating player hidden,
 * which comes back when the ad closes. A failed load only closes the loading dialog.
 */
public class AdmobInterstitialFallbackListener extends AdListener {
    public final MainActivity activity;

    public AdmobInterstitialFallbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        MainActivity.callDismissLoading(activity);
        activity.sendBroadcast(new Intent("action.mplaying.INTENT_HIDE_FLOATING_FOR_SHOW_ADS"));
        MainActivity.getAdmobInterstitialAd(activity).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        MainActivity.callDismissLoading(activity);
    }

    @Override
    public void onAdClosed() {
        activity.sendBroadcast(new Intent("action.mplaying.INTENT_SHOW_FLOATING_AFTER_ADS_CLOSE"));
    }
}
