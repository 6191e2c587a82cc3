package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.zenletra.playing.MainActivity;

/**
 * The primary Facebook interstitial, as InterstitialAdHandler handles the secondary one, except
 * that a failed load shows the new-app dialog in the ad's place.
 */
public class FacebookInterstitialListener extends InterstitialAdHandler {

    public FacebookInterstitialListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
        MainActivity.callShowAppPromoDialog(activity);
    }
}
