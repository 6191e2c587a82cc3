package unnamed;

import com.zenletra.playing.MainActivity;

/**
 * The primary AdMob interstitial: as AdmobInterstitialFallbackListener, except that a failed load
 * shows the new-app dialog in the ad's place.
 */
public class AdmobInterstitialListener extends AdmobInterstitialFallbackListener {

    public AdmobInterstitialListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        MainActivity.callShowAppPromoDialog(activity);
    }
}
